/*
 * Declares the Retrofit endpoints of the support backend. Each method POSTs a caller-built
 * okhttp3.RequestBody to a fixed path and emits the parsed response model. Each path sits in a
 * String constant next to its method, so the builder classes can pass the same path to the service
 * lookup and to PostParamsBuilder. That keeps routing and body building tied to one key.
 */
package app.support;

import com.dordeno.mobile.platform.support.api.model.AbConfigResponse;
import com.dordeno.mobile.platform.support.api.model.AlgoModelResponse;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;
import com.dordeno.mobile.platform.support.api.model.AppInfoResponse;
import com.dordeno.mobile.platform.support.api.model.BannerConfig;
import com.dordeno.mobile.platform.support.api.model.HDConfigResponse;
import com.dordeno.mobile.platform.support.api.model.PageElementResp;
import com.dordeno.mobile.platform.support.api.model.SnsConfigResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Single;
import io.reactivex.Observable;

import brand.BrandConfig;

public interface SupportApi {

    String queryEfficacyPath = "/api/rest/support/efficacy/queryEfficacy";
    @POST(queryEfficacyPath)
    Observable<AppConfigResponse> queryEfficacy(@Body okhttp3.RequestBody body);

    /**
     * Unlike the other paths here, this one lives under /api/rest/abtc rather than
     * /api/rest/support.
     */
    String getAbConfigPath = "/api/rest/abtc/getAbConfig";
    @POST(getAbConfigPath)
    Observable<AbConfigResponse> queryAbConfig(@Body okhttp3.RequestBody body);


    String queryBannerPath = "/api/rest/support/appConfig/queryBanner";
    @POST(queryBannerPath)
    Observable<BannerConfig> queryBanner(@Body okhttp3.RequestBody body);

    String queryBrandPath = "/api/rest/support/appConfig/queryBrand";
    @POST(queryBrandPath)
    Observable<BrandConfig> queryBrand(@Body okhttp3.RequestBody body);

    String releaseContentPath = "/api/rest/support/content/release";
    @POST(releaseContentPath)
    Observable<AppContentResponse> queryAppContent(@Body okhttp3.RequestBody body);

    // 查询页面元素
    String queryElementPath = "/api/rest/support/app_page_info/query_element";

    /**
     * Unlike the other endpoints this one returns Single rather than Observable, so callers schedule it
     * with Single.subscribeOn instead of Observable.subscribeOn.
     */
    @POST(queryElementPath)
    Single<PageElementResp> queryPageElement(@Body okhttp3.RequestBody body);

    String queryHdConfigPath = "/api/rest/support/appConfig/queryHdConfig";
    @POST(queryHdConfigPath)
    Observable<HDConfigResponse> queryHdConfig(@Body okhttp3.RequestBody body);

    String queryAppInfoPath = "/api/rest/support/versionInfo/queryAppInfo";
    @POST(queryAppInfoPath)
    Observable<AppInfoResponse> queryAppInfo(@Body okhttp3.RequestBody body);

    String queryDialogPath = "/api/rest/support/appConfig/queryDialog";
    @POST(queryDialogPath)
    Observable<AppDialogResponse> queryAppDialog(@Body okhttp3.RequestBody body);

    String queryAlgoModelPath = "/api/rest/support/algoModel/query";
    @POST(queryAlgoModelPath)
    Observable<AlgoModelResponse> queryAlgoModel(@Body okhttp3.RequestBody body);

    /**
     * The v2 model query has its own path and response type. Its body is a list of per-algorithm
     * entries plus device fields, built in SupportRequestBuilder.queryAlgoModelV2, not the flat
     * fields sent to queryAlgoModel.
     */
    String queryAlgoModelV2Path = "/api/rest/support/algoModel/v2/query";
    @POST(queryAlgoModelV2Path)
    Observable<AlgoModelV2Response> queryAlgoModelV2(@Body okhttp3.RequestBody body);

    String querySnsConfigPath = "/api/rest/support/sns/querySnsConfig";
    @POST(querySnsConfigPath)
    Observable<SnsConfigResponse> querySnsConfig(@Body okhttp3.RequestBody body);
}
