/*
 * Retrofit declarations for the three report POST endpoints, each taking a prebuilt request body.
 * The path fields are compile-time constants, so they serve both in @POST and in ReportHelper's
 * service lookup and body building.
 */
package report;

import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportService {

    String linkRecordPath = "api/rest/drc/link/record";

    String sourceReportPath = "api/rest/drc/sourceReport";

    String hwPath = "/api/rest/drc/hw";

    @POST(sourceReportPath)
    Observable<ReportSourceResponse> postSourceReport(@Body RequestBody params);

    @POST(linkRecordPath)
    Single<ReportThirdtResponse> postLinkRecord(@Body RequestBody params);

    @POST(hwPath)
    Single<ReportSourceResponse> postHw(@Body RequestBody params);

}
