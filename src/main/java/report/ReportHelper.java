/*
 * Builds report payloads and posts them to three report endpoints through the HTTP core.
 * buildCommonParams assembles a JSON object from an optional caller key/value, OS and device model
 * details, and device identifiers. reportSourceWithParams builds that object on an IO thread when
 * subscribed and chains into reportSource. Each post method logs the content, asks DordeNoHttpCore
 * for a ReportService bound to the endpoint path, wraps the content with PostParamsBuilder for
 * that same path, and subscribes on the IO scheduler. Setup failures come back as error streams
 * rather than thrown exceptions.
 */
package report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.mediasource.MediaSourceManager;

import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;

import deviceinfo.DeviceIds;

import app.identity.DeviceFingerprint;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Function;

import app.httpcore.HttpCoreLogger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    /**
     * Prefix for log messages, joined with the endpoint path.
     */
    public static final String logTag = "b";

    /**
     * Example: key "a" with value "b" gives {"a":"b","uaIp":{...},"deviceInfo":{...}}. An empty or
     * null key or value leaves out the caller entry, while uaIp and deviceInfo are still built.
     */
    public static JSONObject buildCommonParams(String key, String value) {
        JSONObject paramsObj = new JSONObject();
        Context context = DordeNoHttpCore.getHttpContext();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // Values for these two keys are parsed as JSON and nested as objects; a value that
            // does not parse is logged, and the key is left out rather than sent as a plain
            // string.
            if (key.equals("tiktok") || key.equals("tiktokB")) {
                try {
                    JSONObject jsonValueObject = new JSONObject(value);
                    paramsObj.put(key, jsonValueObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    paramsObj.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // One try covers both sub-objects, so a JSONException here stops the remaining puts and
        // returns the object built so far.
        try {
            JSONObject uaIp = new JSONObject();
            uaIp.put("system", "Android");
            uaIp.put("systemVersion", Build.VERSION.RELEASE);
            String deviceBrand = Build.BRAND;
            String deviceModel = Build.MODEL;
            uaIp.put("deviceName", deviceBrand + " " + deviceModel);
            uaIp.put("deviceBrand", deviceBrand);
            uaIp.put("deviceModel", deviceModel);
            paramsObj.put("uaIp", uaIp);

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("bundleId", context.getPackageName());
            // Identifiers are added only while MediaSourceManager.enabled is set. The advertising
            // and Android ids are both skipped when no advertising id is available, while uuid is
            // added regardless.
            if (MediaSourceManager.enabled) {
                String advertisingId = DeviceIds.getAdvertisingId(context);
                if (!TextUtils.isEmpty(advertisingId)) {
                    deviceInfo.put("adid", advertisingId);
                    deviceInfo.put("androidId", DeviceIds.getAndroidId(context));
                }
                deviceInfo.put("uuid", DeviceFingerprint.getFingerprint(context));
            }
            paramsObj.put("deviceInfo", deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    public static Single<ReportSourceResponse> reportHw(@NonNull JSONObject content) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", logTag + "->" + ReportService.hwPath + "->content=" + content);
        try {
            // The service path and the body path must name the same endpoint. Any exception in
            // service lookup or body building becomes Single.error, so callers see it in onError
            // instead of as a throw.
            return DordeNoHttpCore.getServiceInstance(ReportService.class, ReportService.hwPath).postHw(PostParamsBuilder.buildRequestBody(ReportService.hwPath, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", logTag + "->" + ReportService.hwPath + "->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    public static Observable<ReportSourceResponse> reportSourceWithParams(String key, String value) {
        // Observable.create defers building the parameters until subscription, and subscribeOn
        // moves that work, including reading device ids, off the calling thread.
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<JSONObject> emitter) throws Exception {
                // Emits once and then completes, so the returned stream ends when the inner
                // request stream ends.
                emitter.onNext(buildCommonParams(key, value));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<JSONObject, ObservableSource<ReportSourceResponse>>() {
                    @Override
                    public ObservableSource<ReportSourceResponse> apply(@NotNull JSONObject paramsObj) throws Exception {
                        return reportSource(paramsObj);
                    }
                });
    }

    /**
     * Unlike the other two posts, this returns an Observable, matching postSourceReport's declared
     * type, so it can feed flatMap directly.
     */
    public static Observable<ReportSourceResponse> reportSource(JSONObject content) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", logTag + "->" + ReportService.sourceReportPath + "->content=" + content.toString());
        try {
            return DordeNoHttpCore.getServiceInstance(ReportService.class, ReportService.sourceReportPath).postSourceReport(PostParamsBuilder.buildRequestBody(ReportService.sourceReportPath, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", logTag + "->" + ReportService.sourceReportPath + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Same pattern as reportHw, but against the link record endpoint with its own response type.
     */
    public static Single<ReportThirdtResponse> reportLinkRecord(@NonNull JSONObject content) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", logTag + "->" + ReportService.linkRecordPath + "->content=" + content);
        try {
            return DordeNoHttpCore.getServiceInstance(ReportService.class, ReportService.linkRecordPath).postLinkRecord(PostParamsBuilder.buildRequestBody(ReportService.linkRecordPath, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", logTag + "->" + ReportService.linkRecordPath + "->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }
}
