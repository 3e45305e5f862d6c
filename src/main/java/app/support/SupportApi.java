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

import d70.a_2;
import d70.o_2;

import l10.i0_2;
import l10.z_2;

import brand.BrandConfig;

/**
 * Each constant path is used twice, in the POST annotation and again when the request builder
 * picks the service instance and signs the body, so a route change needs only the constant.
 */
public interface SupportApi {

    String queryEfficacyPath = "/api/rest/support/efficacy/queryEfficacy";
    @o_2(queryEfficacyPath)
    z_2<AppConfigResponse> queryEfficacy(@a_2 e40.i0_2 body);

    String getAbConfigPath = "/api/rest/abtc/getAbConfig";
    @o_2(getAbConfigPath)
    z_2<AbConfigResponse> queryAbConfig(@a_2 e40.i0_2 body);


    String queryBannerPath = "/api/rest/support/appConfig/queryBanner";
    @o_2(queryBannerPath)
    z_2<BannerConfig> queryBanner(@a_2 e40.i0_2 body);

    String queryBrandPath = "/api/rest/support/appConfig/queryBrand";
    @o_2(queryBrandPath)
    z_2<BrandConfig> queryBrand(@a_2 e40.i0_2 body);

    String releaseContentPath = "/api/rest/support/content/release";
    @o_2(releaseContentPath)
    z_2<AppContentResponse> queryAppContent(@a_2 e40.i0_2 body);

    // 查询页面元素
    String queryElementPath = "/api/rest/support/app_page_info/query_element";

    /**
     * Unlike the other endpoints this one returns i0_2 rather than z_2, so callers schedule it
     * with c1 instead of J5.
     */
    @o_2(queryElementPath)
    i0_2<PageElementResp> queryPageElement(@a_2 e40.i0_2 body);

    String queryHdConfigPath = "/api/rest/support/appConfig/queryHdConfig";
    @o_2(queryHdConfigPath)
    z_2<HDConfigResponse> queryHdConfig(@a_2 e40.i0_2 body);

    String queryAppInfoPath = "/api/rest/support/versionInfo/queryAppInfo";
    @o_2(queryAppInfoPath)
    z_2<AppInfoResponse> queryAppInfo(@a_2 e40.i0_2 body);

    String queryDialogPath = "/api/rest/support/appConfig/queryDialog";
    @o_2(queryDialogPath)
    z_2<AppDialogResponse> queryAppDialog(@a_2 e40.i0_2 body);

    String queryAlgoModelPath = "/api/rest/support/algoModel/query";
    @o_2(queryAlgoModelPath)
    z_2<AlgoModelResponse> queryAlgoModel(@a_2 e40.i0_2 body);

    /**
     * The V2 endpoint takes a device description plus a list of algorithm entries, while the first
     * version takes one algorithm per request.
     */
    String queryAlgoModelV2Path = "/api/rest/support/algoModel/v2/query";
    @o_2(queryAlgoModelV2Path)
    z_2<AlgoModelV2Response> queryAlgoModelV2(@a_2 e40.i0_2 body);

    String querySnsConfigPath = "/api/rest/support/sns/querySnsConfig";
    @o_2(querySnsConfigPath)
    z_2<SnsConfigResponse> querySnsConfig(@a_2 e40.i0_2 body);
}
