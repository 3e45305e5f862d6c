/*
 * Wraps the ReportApi endpoints in static methods that each take a JSON payload (or none), log the
 * call and return a ready Observable for the caller to subscribe to. In every method the ReportApi
 * path constant picks both the service instance from DordeNoHttpCore and the body that
 * PostParamsBuilder builds, so the two calls in a method must name the same constant. No state is
 * kept between calls beyond the TAG constant used in some log lines.
 */
package report2;

import androidx.annotation.NonNull;

import app.httpcore.HttpCoreLogger;

import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.report.api.model.AppsFlyerPushResponse;
import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse;
import com.dordeno.mobile.platform.report.api.model.ExposeRespone;
import com.dordeno.mobile.platform.report.api.model.ReportChannelResponse;
import com.dordeno.mobile.platform.report.api.model.ReportCrashResponse;
import com.dordeno.mobile.platform.report.api.model.ReportErrorResponse;
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;
import com.dordeno.mobile.platform.report.api.model.ReportUACResponse;
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call is built the same way: look up the service for an action path, build the body for
 * that same path, then apply subscribeOn(Schedulers.io()). A failure while building or sending is
 * logged and handed to Observable.error, so callers get an Observable rather than an exception.
 */
public class ReportApiProxy {
    /**
     * Prefix for the log lines of the source, link record, UAC and VCM methods; with a payload
     * {"a":1}, reportDrcSource logs b->api/rest/drc/sourceReport->content={"a":1}.
     */
    public static final String TAG = "b";

    public static Observable<ChangeLinkResponse> changeDeepLink(JSONObject json) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", "[changeDeepLink]");
        // The try covers only the service lookup and body building done here. The HTTP request
        // runs when the returned Observable is subscribed, and subscribeOn places that work on the
        // io scheduler. Network failures therefore reach the subscriber through onError and are
        // not logged by this catch.
        try {
            return DordeNoHttpCore.getServiceInstance(ReportApi.class, ReportApi.CHANGE_DEEPLINK_PATH)
                    .postChangeLink(PostParamsBuilder.buildRequestBody(ReportApi.CHANGE_DEEPLINK_PATH, json))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "[changeDeepLink]", e);
            return Observable.error(e);
        }
    }

    public static Observable<ReportChannelResponse> getChannel() {
        // No payload is sent for the channel call: null is handed to buildRequestBody, so the body
        // holds whatever that builder produces for missing content.
        JSONObject content= null;
        // The message ends at content= with nothing appended, since there is no payload to show.
        HttpCoreLogger.logInfo("DordeNoHttpCore","MediaSourceApiProxy->channel->content=");
        try {
            String action = ReportApi.CHANNEL_PATH;
            return DordeNoHttpCore
                    .getServiceInstance(ReportApi.class, action)
                    .postChannel(PostParamsBuilder.buildRequestBody(action, content)
                    )
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // getMessage may be null, in which case the concatenation logs ...->e=null; the
            // exception itself is still passed along for the stack trace.
            HttpCoreLogger.logException("DordeNoHttpCore","MediaSourceApiProxy->channel->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Observable<ReportCrashResponse> reportCrash(JSONObject json) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", "[crash]");
        try {
            return DordeNoHttpCore.getServiceInstance(ReportApi.class, ReportApi.CRASH_PATH)
                    .postCrash(PostParamsBuilder.buildRequestBody(ReportApi.CRASH_PATH, json))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "[crash]", e);
            return Observable.error(e);
        }
    }

    public static Observable<ReportErrorResponse> reportError(JSONObject json) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", "[error]");
        try {
            return DordeNoHttpCore.getServiceInstance(ReportApi.class, ReportApi.APP_ERROR_PATH)
                    .postAppError(PostParamsBuilder.buildRequestBody(ReportApi.APP_ERROR_PATH, json))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "[error]", e);
            return Observable.error(e);
        }

    }

    /**
     * Unlike the other methods, only JSONException is caught here, so any other exception thrown
     * while fetching the service or building the body escapes to the caller instead of becoming
     * Observable.error. A checked exception can be caught only where the try block can throw it,
     * so one of those two calls declares JSONException.
     */
    public static Observable<ExposeRespone> reportExpose(JSONObject json) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", "[expose]");
        try {
            return DordeNoHttpCore.getServiceInstance(ReportApi.class, ReportApi.DRC_EXPOSE_PATH)
                    .postExpose(PostParamsBuilder.buildRequestBody(ReportApi.DRC_EXPOSE_PATH, json))
                    .subscribeOn(Schedulers.io());

        } catch (JSONException e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "[expose]", e);
            return Observable.error(e);
        }
    }

    public static Observable<AppsFlyerPushResponse> getAppsFlyerPushData(JSONObject json) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", "[getAppsFlyerPushData]");
        try {
            return DordeNoHttpCore.getServiceInstance(ReportApi.class, ReportApi.APPSFLYER_PUSH_PATH)
                    .postAppsFlyerPush(PostParamsBuilder.buildRequestBody(ReportApi.APPSFLYER_PUSH_PATH, json))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "[getAppsFlyerPushData]", e);
            return Observable.error(e);
        }
    }

    /**
     * Expects a non-null payload per its annotation; the whole JSON is written into the info log
     * through string concatenation, so the log line grows with the payload.
     */
    public static Observable<ReportSourceResponse> reportDrcSource(@NonNull JSONObject json) {

        HttpCoreLogger.logInfo("DordeNoHttpCore",TAG + "->api/rest/drc/sourceReport->content=" + json);
        try {
            String action = ReportApi.DRC_SOURCE_REPORT_PATH;
            return DordeNoHttpCore
                    .getServiceInstance(ReportApi.class, action)
                    .postDrcSourceReport(PostParamsBuilder.buildRequestBody(action, json)
                    )
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // The path in this log text is a literal rather than the action variable, so renaming
            // DRC_SOURCE_REPORT_PATH needs this string changed too to keep the logs matching.
            HttpCoreLogger.logException("DordeNoHttpCore",TAG + "->" + "api/rest/drc/sourceReport" + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Same flow as reportDrcSource but for the plain source-report path; both return
     * ReportSourceResponse, so callers tell the two results apart only by which method they
     * called.
     */
    public static Observable<ReportSourceResponse> reportSource(@NonNull JSONObject json) {

        HttpCoreLogger.logInfo("DordeNoHttpCore",TAG + "->api/rest/report/sourcereport->content=" + json);
        try {
            String action = ReportApi.SOURCE_REPORT_PATH;
            return DordeNoHttpCore
                    .getServiceInstance(ReportApi.class, action)
                    .postSourceReport(PostParamsBuilder.buildRequestBody(action, json)
                    )
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore",TAG + "->" + "api/rest/report/sourcereport" + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Logs and posts the payload to the link record path; its prefix
     * b->api/rest/report/link/record keeps these lines apart from the other TAG-prefixed calls.
     */
    public static Observable<ReportThirdtResponse> reportLinkRecord(@NonNull JSONObject json) {

        HttpCoreLogger.logInfo("DordeNoHttpCore",TAG + "->api/rest/report/link/record->content=" + json);
        try {
            String action = ReportApi.LINK_RECORD_PATH;
            return DordeNoHttpCore
                    .getServiceInstance(ReportApi.class, action)
                    .postLinkRecord(PostParamsBuilder.buildRequestBody(action, json)
                    )
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore",TAG + "->" + "api/rest/report/link/record" + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Targets the v3 path held in UAC_S2S_PATH; the log text hardcodes the same v3 string, so both
     * must change together.
     */
    public static Observable<ReportUACResponse> reportUacS2s(@NonNull JSONObject json) {

        HttpCoreLogger.logInfo("DordeNoHttpCore",TAG + "->api/rest/report/v3/uacs2s->content=" + json);
        try {
            String action = ReportApi.UAC_S2S_PATH;
            return DordeNoHttpCore
                    .getServiceInstance(ReportApi.class, action)
                    .postUacS2s(PostParamsBuilder.buildRequestBody(action, json)
                    )
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore",TAG + "->" + "api/rest/report/v3/uacs2s" + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Like the other TAG-logged methods, this logs the payload before the try, so a log line
     * appears even when building the body then fails.
     */
    public static Observable<ReportVCMResponse> reportVcmDeeplink(@NonNull JSONObject json) {

        HttpCoreLogger.logInfo("DordeNoHttpCore",TAG + "->api/rest/report/vcmdeeplink->content=" + json);
        try {
            String action = ReportApi.VCM_DEEPLINK_PATH;
            return DordeNoHttpCore
                    .getServiceInstance(ReportApi.class, action)
                    .postVcmDeeplink(PostParamsBuilder.buildRequestBody(action, json)
                    )
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore",TAG + "->" +"api/rest/report/vcmdeeplink" + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

}
