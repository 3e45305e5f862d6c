package app.attribution;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.mediasource.MediaSourceManager;

import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;
import com.dordeno.mobile.platform.mediasource.model.From;
import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO;

import deviceinfo.DeviceIds;
import deviceinfo.NumberParser;
import deviceinfo.SdkBridge;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import l10.g0_2;
import l10.z_2;

import medialink.DeepLinkCallback;
import medialink.DeepLinkInfo;
import medialink.LinkEventListener;
import mediasource.link.MediaSourceLink;

import org.json.JSONException;

import t10.o_2;

public class DeepLinkManager {

    /**
     * Polls every 100 ms and retries up to 50 times on an empty id. After that the error handler
     * turns the failure into "", so subscribers always get a value.
     */
    public static z_2<String> loadIdFromContext(Context context) {

        // An empty id maps to null, which fails the stream so it is retried
        return z_2.m3(true)
                .x1(100, TimeUnit.MILLISECONDS)
                .A3(new o_2<Boolean, String>() {
                    @Override
                    public String apply(Boolean aBoolean) {
                        String advertisingId = DeviceIds.getAdvertisingId(context.getApplicationContext());
                        return TextUtils.isEmpty(advertisingId) ? null : advertisingId;
                    }
                })
                .N4(50)
                .h4(new o_2<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        return "";
                    }
                });

    }

    /**
     * Same polling and retry as loadIdFromContext, but reads the id from the SDK bridge. It also
     * gives up with "".
     */
    public static z_2<String> loadIdFromSdk() {

        return z_2.m3(true)
                .x1(100, TimeUnit.MILLISECONDS)
                .A3(new o_2<Boolean, String>() {
                    @Override
                    public String apply(Boolean aBoolean) {
                        String qdid = SdkBridge.getSdkInfo();
                        return TextUtils.isEmpty(qdid) ? null : qdid;
                    }
                })
                .N4(50)
                .h4(new o_2<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        return "";
                    }
                });

    }


    /**
     * Deep links from here are tagged applink with attribution AppLink. vcmId goes through
     * parseIntSafe, the same as in the other paths.
     */
    public static void handleAppLinks(Activity activity) throws JSONException {
        MediaSourceLink.Companion.getInstance().checkDeferred(activity, new DeepLinkCallback() {

            @Override
            public void onResult(boolean z, DeepLinkInfo deepLinkInfo) {
                if (z && null != deepLinkInfo) {
                    AttributionResult result = new AttributionResult();
                    result.setFrom(From.applink);
                    result.setAttribution(Attribution.AppLink);
                    DeepLinkConfigVO deepLinkConfigVO = new DeepLinkConfigVO();
                    deepLinkConfigVO.vcmId = NumberParser.INSTANCE.parseIntSafe(deepLinkInfo.getVcmId());
                    deepLinkConfigVO.todocode = deepLinkInfo.getTodoCode();
                    deepLinkConfigVO.todocontent = deepLinkInfo.getTodoContent();
                    deepLinkConfigVO.extra = deepLinkInfo.getExtra();
                    result.setDeepLinkConfigVO(deepLinkConfigVO);
                    MediaSourceManager.getInstance().onAttributionResult(result);
                }
            }

        });
    }

    /**
     * Zips the two id streams, so the deferred fetch starts only after both ids are known. Either
     * id can be "" if it never arrived. Both subscribe and observe run on the same scheduler.
     */
    public static void listenDeepLinks(Context context) {

        z_2<String> googleObserver = DeepLinkManager.loadIdFromContext(context.getApplicationContext());
        z_2<String> sdkObserver = DeepLinkManager.loadIdFromSdk();

        z_2.Y7(googleObserver, sdkObserver, new t10.c_2<String, String, Boolean>() {
            @Override
            public Boolean apply(String adId, String sdkId) {

                // Deep links from here are tagged qulink with attribution Change. Results that are
                // not deep links, or that have null info, are ignored.
                MediaSourceLink.Companion.getInstance().fetchDeferred(adId, sdkId, new DeepLinkCallback() {

                    @Override
                    public void onResult(boolean isDeepLink, DeepLinkInfo deepLinkInfo) {
                        if (isDeepLink && null != deepLinkInfo) {
                            AttributionResult result = new AttributionResult();
                            result.setFrom(From.qulink);
                            result.setAttribution(Attribution.Change);
                            DeepLinkConfigVO deepLinkConfigVO = new DeepLinkConfigVO();
                            deepLinkConfigVO.vcmId = NumberParser.INSTANCE.parseIntSafe(deepLinkInfo.getVcmId());
                            deepLinkConfigVO.todocode = deepLinkInfo.getTodoCode();
                            deepLinkConfigVO.todocontent = deepLinkInfo.getTodoContent();
                            deepLinkConfigVO.extra = deepLinkInfo.getExtra();
                            result.setDeepLinkConfigVO(deepLinkConfigVO);
                            MediaSourceManager.getInstance().onAttributionResult(result);
                        }
                    }
                });

                // The returned value is only used to complete the zip; the real result goes
                // through the callback.
                return true;
            }
        }).J5(l20.b_2.d())
                .b4(l20.b_2.d())
                .d(new g0_2<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(q10.c_2 d) {

                    }
                });

        // Started right after subscribing, without waiting for the id lookups to finish.
        MediaSourceLink.Companion.getInstance().startService(context);
    }

    /**
     * Events are dropped while MediaSourceManager has no listener. The listener is read again on
     * each event, so a later registration takes effect.
     */
    public static void registerEventListener() {
        MediaSourceLink.Companion.getInstance().setListener(new LinkEventListener() {
            @Override
            public void onEvent(@NonNull String s, @NonNull HashMap<String, String> hashMap) {
                if (MediaSourceManager.getInstance().listener == null) {
                    return;
                }

                MediaSourceManager.getInstance().listener.onEvent(s, hashMap);
            }
        });
    }
}
