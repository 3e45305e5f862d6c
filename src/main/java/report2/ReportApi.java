/*
 * Declares the Retrofit service for report actions. Each method posts an already built okhttp
 * RequestBody to one path constant and returns an RxJava Observable of that endpoint's typed
 * response. ReportApiProxy passes the same constant both when fetching the service instance and
 * when building the body, so these constants are the shared key between the two files.
 */
package report2;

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

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import io.reactivex.Observable;

public interface ReportApi {

    String VCM_DEEPLINK_PATH        = "api/rest/report/vcmdeeplink";
    String UAC_S2S_PATH             = "api/rest/report/v3/uacs2s";
    String LINK_RECORD_PATH         = "api/rest/report/link/record";
    String SOURCE_REPORT_PATH       = "api/rest/report/sourcereport";
    String DRC_SOURCE_REPORT_PATH   = "api/rest/drc/sourceReport";
    String CHANNEL_PATH             = "api/rest/report/channel";
    String CRASH_PATH               = "api/rest/report/crash";
    String APP_ERROR_PATH           = "api/rest/report/app/error";
    /**
     * Retrofit resolves a path with a leading slash from the host root of the base URL, while the
     * unslashed paths above resolve relative to the base URL's own path. The two forms reach the
     * same place only when the base URL has no path below the root.
     */
    String CHANGE_DEEPLINK_PATH     = "/api/rest/report/change/deeplink";
    String APPSFLYER_PUSH_PATH      = "/api/rest/report/attribution/appflyer/push";
    String DRC_EXPOSE_PATH          = "/api/rest/drc/expose";

    /**
     * The DRC source report and the plain source report at SOURCE_REPORT_PATH both decode into
     * ReportSourceResponse, so a change to that model affects both endpoints.
     */
    @POST(DRC_SOURCE_REPORT_PATH)
    Observable<ReportSourceResponse> postDrcSourceReport(@Body RequestBody request);

    @POST(LINK_RECORD_PATH)
    Observable<ReportThirdtResponse> postLinkRecord(@Body RequestBody request);

    @POST(APPSFLYER_PUSH_PATH)
    Observable<AppsFlyerPushResponse> postAppsFlyerPush(@Body RequestBody request);

    @POST(CRASH_PATH)
    Observable<ReportCrashResponse> postCrash(@Body RequestBody request);

    @POST(CHANGE_DEEPLINK_PATH)
    Observable<ChangeLinkResponse> postChangeLink(@Body RequestBody request);

    @POST(UAC_S2S_PATH)
    Observable<ReportUACResponse> postUacS2s(@Body RequestBody request);

    @POST(APP_ERROR_PATH)
    Observable<ReportErrorResponse> postAppError(@Body RequestBody request);

    @POST(SOURCE_REPORT_PATH)
    Observable<ReportSourceResponse> postSourceReport(@Body RequestBody request);

    @POST(CHANNEL_PATH)
    Observable<ReportChannelResponse> postChannel(@Body RequestBody request);

    @POST(VCM_DEEPLINK_PATH)
    Observable<ReportVCMResponse> postVcmDeeplink(@Body RequestBody request);

    @POST(DRC_EXPOSE_PATH)
    Observable<ExposeRespone> postExpose(@Body RequestBody request);

}
