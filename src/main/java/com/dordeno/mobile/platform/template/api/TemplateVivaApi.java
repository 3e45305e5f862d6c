package com.dordeno.mobile.platform.template.api;

import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateCenterResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateConfigResponse;

import d70.a_2;
import d70.f_2;
import d70.o_2;
import d70.u_2;

import e40.i0_2;

import java.util.Map;

import l10.z_2;

/**
 * Template-center endpoints, kept apart from TemplateApi. TemplateVivaApiProxy calls them.
 */
public interface TemplateVivaApi {

    /**
     * Template center by model. Every path here starts with "/".
     */
    String TEMPLATE_CENTER = "/api/rest/tc/getTemplateGroupListByModel";  //模板中心接口
    /**
     * Size-specific group V2. The Cache path below returns the same type.
     */
    String SPECIFIC_SIZE_TEMPLATE_GROUP_V2 = "/api/rest/tc/getSpecificSizeTemplateGroupV2";
    String SPECIFIC_SIZE_TEMPLATE_GROUP_V2_CACHE = "/api/rest/tc/getSpecificSizeTemplateGroupV2Cache";
    /**
     * No method in this interface uses this constant.
     */
    String SPECIFIC_SIZE_TEMPLATE_GROUP = "/api/rest/tc/getSpecificSizeTemplateGroup";
    /**
     * Template config. It is the only POST here.
     */
    String TEMPLATE_CONFIG = "/api/rest/tc/getTemplateConfig";

    /**
     * GET request whose Map becomes query parameters.
     */
    @f_2(TEMPLATE_CENTER)
    z_2<TemplateCenterResponse> getTemplateCenter(@u_2 Map<String, Object> requestData);

    /**
     * Size-specific group, V2.
     */
    @f_2(SPECIFIC_SIZE_TEMPLATE_GROUP_V2)
    z_2<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroupV2(@u_2 Map<String, Object> requestData);

    /**
     * Cached variant of getSpecificSizeTemplateGroupV2.
     */
    @f_2(SPECIFIC_SIZE_TEMPLATE_GROUP_V2_CACHE)
    z_2<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroupV2Cache(@u_2 Map<String, Object> requestData);

    /**
     * POST whose body is built by PostParamsBuilder.
     */
    @o_2(TEMPLATE_CONFIG)
    z_2<TemplateConfigResponse> getTemplateConfig(@a_2 i0_2 body);

}
