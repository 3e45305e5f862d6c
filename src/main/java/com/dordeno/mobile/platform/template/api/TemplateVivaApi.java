/*
 * Declares a second Retrofit service for template center, size-specific group and template config
 * requests, separate from TemplateApi and called through TemplateVivaApiProxy. The three GETs take
 * query maps, and the config call is a POST with a prebuilt body.
 */
package com.dordeno.mobile.platform.template.api;

import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateCenterResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateConfigResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import okhttp3.RequestBody;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Every path here starts with "/", so each resolves from the host root of whatever base URL the
 * service instance uses.
 */
public interface TemplateVivaApi {

    String TEMPLATE_CENTER = "/api/rest/tc/getTemplateGroupListByModel";  //模板中心接口
    String SPECIFIC_SIZE_TEMPLATE_GROUP_V2 = "/api/rest/tc/getSpecificSizeTemplateGroupV2";
    String SPECIFIC_SIZE_TEMPLATE_GROUP_V2_CACHE = "/api/rest/tc/getSpecificSizeTemplateGroupV2Cache";
    String SPECIFIC_SIZE_TEMPLATE_GROUP = "/api/rest/tc/getSpecificSizeTemplateGroup";
    String TEMPLATE_CONFIG = "/api/rest/tc/getTemplateConfig";

    @GET(TEMPLATE_CENTER)
    Observable<TemplateCenterResponse> getTemplateCenter(@QueryMap Map<String, Object> requestData);

    @GET(SPECIFIC_SIZE_TEMPLATE_GROUP_V2)
    Observable<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroupV2(@QueryMap Map<String, Object> requestData);

    @GET(SPECIFIC_SIZE_TEMPLATE_GROUP_V2_CACHE)
    Observable<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroupV2Cache(@QueryMap Map<String, Object> requestData);

    @POST(TEMPLATE_CONFIG)
    Observable<TemplateConfigResponse> getTemplateConfig(@Body RequestBody body);

}
