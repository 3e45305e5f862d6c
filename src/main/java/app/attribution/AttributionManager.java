/*
 * Turns a test media-source setting into a static Attribution and reports it to a registered
 * listener. init stores the listener and reads the setting model. It then maps the setting's type
 * string to an Attribution, saves it through MediaSourceManager and notifies the listener. When a
 * vcmId is present, init schedules reportVcmId; on a successful response carrying data,
 * reportVcmId adds a deep-link config to the same AttributionResult and notifies the listener a
 * second time. All state is held in static fields, so the getters return defaults until init has
 * run.
 */
package app.attribution;

import android.content.Context;
import android.text.TextUtils;

import app.mediasource.MediaSourceListener;
import app.mediasource.MediaSourceManager;
import app.vivasetting.VivaSettingLoader;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;
import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO;
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse;
import com.dordeno.mobile.platform.viva_setting.TestMediaSource;
import com.dordeno.mobile.platform.viva_setting.VivaSettingModel;

import deviceinfo.NumberParser;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.annotations.NonNull;

import io.reactivex.disposables.Disposable;

import report2.ReportApiProxy;

import io.reactivex.functions.Action;

public class AttributionManager {

    /**
     * Set on every init call, before any early return; it must be non-null whenever the setting is
     * enabled, because init and reportVcmId call it without a check.
     */
    public static MediaSourceListener callback;
    public static TestMediaSource mediaSource;
    /**
     * Starts as ORGANIC; init only overwrites it when the type string matches one of its branches,
     * so an unmatched type keeps the current value.
     */
    public static Attribution attribution = Attribution.ORGANIC;

    public static TestMediaSource getMediaSource() {
        return mediaSource;
    }

    public static MediaSourceListener getCallback() {
        return callback;
    }

    public static Attribution getAttribution() {
        return attribution;
    }

    /**
     * Example: type "DouYin" with vcmId "12" sets DouYin, saves it, notifies the listener once,
     * and about 500 ms later posts {"vcmId":"12"} for a second notification.
     */
    public static void init(Context context, MediaSourceListener listener) {
        callback = listener;
        VivaSettingModel testModel = VivaSettingLoader.getSettingModel(context);

        // A null model leaves mediaSource as it was, which is null on the first call, so
        // isMediaSourceEnabled then returns false and init stops.
        if (testModel != null) {
            mediaSource = testModel.mediaSource;
        }

        if (!isMediaSourceEnabled()) {
            return;
        }

        // "organic" returns before any save or notification, so the listener hears nothing in that
        // case.
        if ("organic".equals(mediaSource.type)) {
            return;
        }

        // Matching uses exact, case-sensitive strings, so "Facebook" does not match "FaceBook".
        if ("FaceBook".equals(mediaSource.type)) {
            attribution = Attribution.Facebook;
        } else if ("DouYin".equals(mediaSource.type)) {
            attribution = Attribution.DouYin;
        } else if ("KuaiShou".equals(mediaSource.type)) {
            attribution = Attribution.KuaiShou;
        } else if ("Tiktok".equals(mediaSource.type)) {
            attribution = Attribution.TikTok;
        } else if ("UAC".equals(mediaSource.type)) {
            attribution = Attribution.UAC;
        } else if ("Firebase".equals(mediaSource.type)) {
            attribution = Attribution.Firebase;
        } else if ("LME".equals(mediaSource.type)) {
            attribution = Attribution.Lme;
        }

        // The delayed action captures this same result object, so the later deep-link notification
        // still carries the attribution set here.
        AttributionResult result = new AttributionResult();
        MediaSourceManager.getInstance().saveAttribution(attribution);
        result.setAttribution(attribution);
        callback.onAttributionChanged(result);

        // A null or empty vcmId ends init after the single notification above.
        if (TextUtils.isEmpty(mediaSource.vcmId)) {
            return;
        }

        new StringBuilder().append("MediaSourceTest sAttribution = ").append(attribution);
        new StringBuilder().append("MediaSourceTest vcmId = ").append(mediaSource.vcmId);

        // Waits 500 ms, then reports the vcmId once the delayed stream completes.
        Completable.complete()
                .delay(500, TimeUnit.MILLISECONDS)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        reportVcmId(result);
                    }
                }).subscribe();
    }

    /**
     * Returns false for a missing setting, an empty type or "turn-off"; every other type,
     * including "organic", counts as enabled.
     */
    public static boolean isMediaSourceEnabled() {
        if (mediaSource == null || TextUtils.isEmpty(mediaSource.type)) {
            return false;
        }
        return !"turn-off".equals(mediaSource.type);
    }

    /**
     * Reads vcmId from the static mediaSource, so init must have set it before this runs.
     */
    public static void reportVcmId(AttributionResult result) {
        JSONObject reportInfo = new JSONObject();
        try {
            reportInfo.put("vcmId", mediaSource.vcmId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The onSubscribe, onError and onComplete handlers are empty, so a failed request produces
        // no callback and the listener keeps only the first result.
        ReportApiProxy.reportVcmDeeplink(reportInfo).subscribe(new Observer<ReportVCMResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }

            @Override
            public void onNext(@NonNull ReportVCMResponse reportVCMResponse) {
                new StringBuilder().append("MediaSourceTest reportVCMResponse = ").append(new Gson().toJson(reportVCMResponse));
                // Both the success flag and a non-null data payload are required before a
                // deep-link config is built.
                if (reportVCMResponse.success && reportVCMResponse.data != null) {
                    DeepLinkConfigVO deepLinkConfigVO = new DeepLinkConfigVO();
                    // The vcmId string is converted to an int by NumberParser.
                    deepLinkConfigVO.vcmId = NumberParser.INSTANCE.toInt(getMediaSource().vcmId);
                    deepLinkConfigVO.todocode = reportVCMResponse.data.todocode;
                    deepLinkConfigVO.todocontent = reportVCMResponse.data.todocontent;
                    deepLinkConfigVO.extra = reportVCMResponse.data.extra;

                    result.setDeepLinkConfigVO(deepLinkConfigVO);
                    getCallback().onAttributionChanged(result);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
