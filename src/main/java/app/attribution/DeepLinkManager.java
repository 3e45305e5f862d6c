/*
 * Gathers deferred deep links from two sources and forwards each hit to MediaSourceManager as an
 * AttributionResult. loadIdFromContext and loadIdFromSdk each poll for an identifier and fall back
 * to an empty string. listenDeepLinks zips the two ids, hands them to fetchDeferred on an io
 * thread, and then starts the link service. handleAppLinks checks app links for an activity.
 * registerEventListener relays link events to MediaSourceManager's listener when one is set.
 */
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

import io.reactivex.Observer;
import io.reactivex.Observable;

import medialink.DeepLinkCallback;
import medialink.DeepLinkInfo;
import medialink.LinkEventListener;
import mediasource.link.MediaSourceLink;

import org.json.JSONException;

import io.reactivex.functions.Function;

public class DeepLinkManager {

    /**
     * Each attempt waits 100 ms, and 50 retries mean up to 51 attempts, roughly 5.1 s of delay,
     * before onErrorReturn yields "". The stream therefore always emits exactly one string.
     */
    public static Observable<String> loadIdFromContext(Context context) {

        // An empty id maps to null, which fails the stream so it is retried
        return Observable.just(true)
                .delay(100, TimeUnit.MILLISECONDS)
                .map(new Function<Boolean, String>() {
                    @Override
                    public String apply(Boolean aBoolean) {
                        // An exception thrown here fails the stream in the same way as an empty
                        // id, so it is retried too.
                        String advertisingId = DeviceIds.getAdvertisingId(context.getApplicationContext());
                        return TextUtils.isEmpty(advertisingId) ? null : advertisingId;
                    }
                })
                .retry(50)
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        return "";
                    }
                });

    }

    /**
     * Uses the same polling scheme as loadIdFromContext: a null from map fails the attempt, retry
     * resubscribes and repeats the 100 ms delay, and after 50 retries the result is "".
     */
    public static Observable<String> loadIdFromSdk() {

        return Observable.just(true)
                .delay(100, TimeUnit.MILLISECONDS)
                .map(new Function<Boolean, String>() {
                    @Override
                    public String apply(Boolean aBoolean) {
                        String qdid = SdkBridge.getSdkInfo();
                        return TextUtils.isEmpty(qdid) ? null : qdid;
                    }
                })
                .retry(50)
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) {
                        return "";
                    }
                });

    }


    /**
     * Declares JSONException, so callers must catch or rethrow it. Results are tagged From.applink
     * and Attribution.AppLink, which separates them from the zipped deferred lookup.
     */
    public static void handleAppLinks(Activity activity) throws JSONException {
        MediaSourceLink.Companion.getInstance().checkDeferred(activity, new DeepLinkCallback() {

            @Override
            public void onResult(boolean isDeepLink, DeepLinkInfo deepLinkInfo) {
                // A negative answer or a missing DeepLinkInfo produces no result at all.
                if (isDeepLink && null != deepLinkInfo) {
                    AttributionResult result = new AttributionResult();
                    result.setFrom(From.applink);
                    result.setAttribution(Attribution.AppLink);
                    DeepLinkConfigVO deepLinkConfigVO = new DeepLinkConfigVO();
                    // The link's vcmId string is converted to an int by NumberParser before it is
                    // stored in the config.
                    deepLinkConfigVO.vcmId = NumberParser.INSTANCE.toInt(deepLinkInfo.getVcmId());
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
     * Returns immediately: the zip runs asynchronously, so startService below is called before
     * either id has been loaded.
     */
    public static void listenDeepLinks(Context context) {

        Observable<String> googleObserver = DeepLinkManager.loadIdFromContext(context.getApplicationContext());
        Observable<String> sdkObserver = DeepLinkManager.loadIdFromSdk();

        // Zip combines the two single-item streams, so apply runs once, after both ids arrive;
        // either id may be "" when polling gave up.
        Observable.zip(googleObserver, sdkObserver, new io.reactivex.functions.BiFunction<String, String, Boolean>() {
            @Override
            public Boolean apply(String adId, String sdkId) {

                // The answer arrives through the callback rather than the zip's return value. Hits
                // are tagged From.qulink and Attribution.Change.
                MediaSourceLink.Companion.getInstance().fetchDeferred(adId, sdkId, new DeepLinkCallback() {

                    @Override
                    public void onResult(boolean isDeepLink, DeepLinkInfo deepLinkInfo) {
                        if (isDeepLink && null != deepLinkInfo) {
                            AttributionResult result = new AttributionResult();
                            result.setFrom(From.qulink);
                            result.setAttribution(Attribution.Change);
                            DeepLinkConfigVO deepLinkConfigVO = new DeepLinkConfigVO();
                            deepLinkConfigVO.vcmId = NumberParser.INSTANCE.toInt(deepLinkInfo.getVcmId());
                            deepLinkConfigVO.todocode = deepLinkInfo.getTodoCode();
                            deepLinkConfigVO.todocontent = deepLinkInfo.getTodoContent();
                            deepLinkConfigVO.extra = deepLinkInfo.getExtra();
                            result.setDeepLinkConfigVO(deepLinkConfigVO);
                            MediaSourceManager.getInstance().onAttributionResult(result);
                        }
                    }
                });

                // The returned value only completes the zip; the subscriber ignores it.
                return true;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only errors get any handling, printed here; the other handlers are
                        // empty.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }
                });

        MediaSourceLink.Companion.getInstance().startService(context);
    }

    public static void registerEventListener() {
        MediaSourceLink.Companion.getInstance().setListener(new LinkEventListener() {
            @Override
            public void onEvent(@NonNull String eventId, @NonNull HashMap<String, String> params) {
                // Events are dropped when no listener is registered on MediaSourceManager.
                if (MediaSourceManager.getInstance().listener == null) {
                    return;
                }

                MediaSourceManager.getInstance().listener.onEvent(eventId, params);
            }
        });
    }
}
