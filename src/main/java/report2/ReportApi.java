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

import d70.a_2;
import d70.o_2;

import e40.i0_2;

import l10.z_2;

/**
 * Each method sends one request body to the path named in its annotation; the response type
 * differs per path, and two paths share ReportSourceResponse.
 */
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
     * These last three paths start with a slash while the others don't; keep each constant as it
     * is, since the same string is also passed as the action in ReportApiProxy.
     */
    String CHANGE_DEEPLINK_PATH     = "/api/rest/report/change/deeplink";
    String APPSFLYER_PUSH_PATH      = "/api/rest/report/attribution/appflyer/push";
    String DRC_EXPOSE_PATH          = "/api/rest/drc/expose";

    /**
     * The constant here must be the same one the proxy passes to getServiceInstance and
     * buildRequestBody, or the request is built for one action and sent to another.
     */
    @o_2(DRC_SOURCE_REPORT_PATH)
    z_2<ReportSourceResponse> postDrcSourceReport(@a_2 i0_2 request);

    @o_2(LINK_RECORD_PATH)
    z_2<ReportThirdtResponse> postLinkRecord(@a_2 i0_2 request);

    @o_2(APPSFLYER_PUSH_PATH)
    z_2<AppsFlyerPushResponse> postAppsFlyerPush(@a_2 i0_2 request);

    @o_2(CRASH_PATH)
    z_2<ReportCrashResponse> postCrash(@a_2 i0_2 request);

    @o_2(CHANGE_DEEPLINK_PATH)
    z_2<ChangeLinkResponse> postChangeLink(@a_2 i0_2 request);

    @o_2(UAC_S2S_PATH)
    z_2<ReportUACResponse> postUacS2s(@a_2 i0_2 request);

    @o_2(APP_ERROR_PATH)
    z_2<ReportErrorResponse> postAppError(@a_2 i0_2 request);

    @o_2(SOURCE_REPORT_PATH)
    z_2<ReportSourceResponse> postSourceReport(@a_2 i0_2 request);

    @o_2(CHANNEL_PATH)
    z_2<ReportChannelResponse> postChannel(@a_2 i0_2 request);

    @o_2(VCM_DEEPLINK_PATH)
    z_2<ReportVCMResponse> postVcmDeeplink(@a_2 i0_2 request);

    @o_2(DRC_EXPOSE_PATH)
    z_2<ExposeRespone> postExpose(@a_2 i0_2 request);

}
