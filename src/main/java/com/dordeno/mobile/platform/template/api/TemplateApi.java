package com.dordeno.mobile.platform.template.api;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.template.api.model.AudioClassListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoClassListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListWithFuzzyMatchResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoRecommendListResponse;
import com.dordeno.mobile.platform.template.api.model.CheckTextResponse;
import com.dordeno.mobile.platform.template.api.model.CustomCaptionsResp;
import com.dordeno.mobile.platform.template.api.model.FavoriteTemplateInfoResponse;
import com.dordeno.mobile.platform.template.api.model.GroupsReportResponse;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateInfoResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateInfoV2Response;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateRollResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateBaseResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateByTTidResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateClassListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupClassResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupNewCountResp;
import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response;
import com.dordeno.mobile.platform.template.api.model.TemplatePackageListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateRollListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchKeyRecommendResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchRecommendResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchResponse1;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchV2Response;
import com.dordeno.mobile.platform.template.api.model.TemplatesRuleResponse;
import com.dordeno.mobile.platform.template.api.model.UpdateAudioResponse;

import d70.a_2;
import d70.f_2;
import d70.o_2;
import d70.u_2;
import d70.x_2;

import e40.i0_2;

import java.util.Map;

import l10.z_2;

public interface TemplateApi {

    /**
     * Some paths start with "/" and some do not. If the base URL has a path of its own, a relative
     * path keeps that base path while a leading "/" replaces it, so do not add or remove the slash
     * on one side only.
     */
    String GET_TEMPLATE_RULE = "/api/rest/tc/getTemplatesRule";
    String GET_CREATOR_TEMPLATE_LIST = "/api/rest/tc/getCreatorTemplateList";
    /**
     * This path has no leading slash. Its request resolves against the full base URL rather than
     * the host root.
     */
    String TEMPLATE_ROLL_LIST = "api/rest/tc/getTemplateRollList";
    String SPECIFIC_TEMPLATE_ROLL = "api/rest/tc/getSpecificTemplateRoll";
    String TEMPLATE_INFO_LIST_V3 = "api/rest/tc/getTemplateInfoListV3";
    String SPECIFIC_TEMPLATE_INFO_V2 = "/api/rest/tc/getSpecificTemplateInfoV2";
    String SPECIFIC_TEMPLATE_INFO = "api/rest/tc/getSpecificTemplateInfo";
    String TEMPLATE_CLASS_LIST = "api/rest/tc/getTemplateClassList";
    String TEMPLATE_GROUP_LIST = "api/rest/tc/getTemplateGroupList";
    String TEMPLATE_GROUP_CLASS_LIST = "/api/rest/tc/getGroupClassListByModel";
    String SPECIFIC_TEMPLATE_GROUP = "api/rest/tc/getSpecificTemplateGroup";
    String SPECIFIC_TEMPLATE_GROUP_V2 = "/api/rest/tc/getSpecificTemplateGroupV2";
    /**
     * The ...Cache path is a separate endpoint with the same response type as
     * SPECIFIC_TEMPLATE_GROUP_V2. Callers choose between the two, and the client does not switch
     * on its own.
     */
    String SPECIFIC_TEMPLATE_GROUP_V2_CACHE = "/api/rest/tc/getSpecificTemplateGroupV2Cache";
    String TEMPLATE_GROUP_LIST_V2 = "/api/rest/tc/getTemplateGroupListV2";
    String TEMPLATE_GROUP_LIST_V2_CACHE = "/api/rest/tc/getTemplateGroupListV2Cache";
    String GET_GROUP_TEMPLATE_LIST = "/api/rest/tc/getGroupTemplateList";
    String GET_RECOMMEND_TEMPLATE = "/api/rest/tc/getRecommendTemplate";
    String USER_FOLLOW_TEMPLATE_LIST = "/api/rest/tc/queryCreatorsTemplate";
    /**
     * Favorite save and delete are under /ac/, not /tc/. If the service instance is chosen by
     * path, these go through a different route.
     */
    String FAVORITE_TEMPLATE = "/api/rest/ac/template/favorite/save";
    String CANCEL_FAVORITE_TEMPLATE = "/api/rest/ac/template/favorite/delete";
    String GET_FAVORITE_LIST = "/api/rest/ac/template/favorite/getFavoriteList";
    String GET_TEMPLATE_BASE = "/api/rest/tc/getTemplateBase";
    String GET_RELATION_TEMPLATE = "/api/rest/tc/getRelationTemplatePost";
    String TEMPLATE_GROUP_NEW_COUNT = "/api/rest/tc/getTemplateGroupNewCount";
    String TEMPLATE_BY_TTID = "/api/rest/tc/getTemplateByTtid";
    String SEARCH_TEMPLATE_V2 = "/api/rest/tc/searchTemplateV2";
    /**
     * This detail endpoint returns SpecificTemplateInfoV2Response, the same type as
     * SPECIFIC_TEMPLATE_INFO_V2.
     */
    String GET_ACTIVITY_TEMPLATE_DETAIL = "/api/rest/acc/template/detail";

    String AUDIO_CLASS_LIST = "api/rest/tc/getAudioClassList";           // 分类id获取配乐
    String AUDIO_INFO_CLASS_LIST = "api/rest/tc/getAudioInfoClassList";  // 获取配乐分类
    String AUDIO_INFO_LIST = "api/rest/tc/getAudioInfoList";             // 获取配乐列表
    String AUDIO_INFO_LIST_WITH_FUZZY_MATCH = "api/rest/tc/getAudioInfoListWithFuzzyMatch";  // 获取配乐列表(模糊匹配)
    //更新配乐索引
    String UPDATE_AUDIO_INFO_BYID = "/api/rest/tc/updateAudioInfoById"; // 更新配乐索引

    String AUDIO_INFO_RECOMMEND_LIST = "api/rest/tc/getAudioInfoRecommendList";  // 获取配乐推荐列表
    /**
     * Despite its name, this path is under audio/country. It is the fixed target of the
     * single-argument POST searchTemplate.
     */
    String TEMPLATE_SEARCH = "api/rest/tc/audio/country/search";
    /**
     * Of the paths starting with "/", this is one of the few not under /tc/.
     */
    String CUT_TEMPLATE_CENTER_LIST = "/api/rest/getProjectTemplateList";


    /**
     * This is a GET search path. It is separate from TEMPLATE_SEARCH and from the dynamic-url POST
     * search.
     */
    String SEARCH_TEMPLATE = "/api/rest/tc/searchTemplate";

    String SEARCH_TEMPLATE_RECOMMEND = "/api/rest/tc/searchRecommend";

    /**
     * This path is under /sc/vcc/. No method in this interface uses this constant or
     * CUT_TEMPLATE_CENTER_LIST.
     */
    String CUT_TEMPLATE_CENTER_CATEGORY = "/api/rest/sc/vcc/getTemplateClassificationList";

    String GET_TEMPLATE_GROUP_BY_CLASS = "/api/rest/tc/getGroupListByClass";

    String GET_SEARCH_KEYWORD = "/api/rest/tc/getSearchKeyword";

    String GET_SEARCH_KEYWORD_RECOMMEND = "/api/rest/tc/searchKeywordRecommend";

    String GET_GROUPS_REPORT = "/api/rest/tc/getGroupsReport";

    String GET_CUSTOM_CAPTIONS = "/api/rest/tc/getCustomCaptions";

    //检验文字接口
    String CHECK_TEXT = "/api/rest/creator/checkText";

    /**
     * Scene template list, sent as a POST body.
     */
    String GET_SCENE_TEMPLATE_LIST = "/api/rest/tc/scene/template/list";

    /**
     * GET request. Every entry in requestData becomes a query parameter.
     */
    @f_2(GET_TEMPLATE_RULE)
    z_2<TemplatesRuleResponse> getTemplatesRule(@u_2 Map<String, Object> requestData);

    /**
     * 获取活动模板的详细信息
     */

    @f_2(GET_ACTIVITY_TEMPLATE_DETAIL)
    z_2<SpecificTemplateInfoV2Response> getActivityTemplateDetail(@u_2 Map<String, Object> requestData);

    /**
     * 获取模板的基础信息
     */
    @f_2(GET_TEMPLATE_BASE)
    z_2<TemplateBaseResponse> getTemplateBase(@u_2 Map<String, Object> requestData);

    /**
     * V2 of the specific template info call. It uses the same response type as
     * getActivityTemplateDetail.
     */
    @f_2(SPECIFIC_TEMPLATE_INFO_V2)
    z_2<SpecificTemplateInfoV2Response> getSpecificTemplateInfoV2(@u_2 Map<String, Object> requestData);

    /**
     * Gets one group's templates. The V2 and V2Cache variants and getGroupTemplateList all share
     * SpecificTemplateGroupResponse.
     */
    @f_2(SPECIFIC_TEMPLATE_GROUP_V2)
    z_2<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2(@u_2 Map<String, Object> requestData);

    /**
     * Same response type as getSpecificTemplateGroupV2, sent to the cache endpoint.
     */
    @f_2(SPECIFIC_TEMPLATE_GROUP_V2_CACHE)
    z_2<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2Cache(@u_2 Map<String, Object> requestData);

    /**
     * Group template list. It returns the same shape as the specific group calls.
     */
    @f_2(GET_GROUP_TEMPLATE_LIST)
    z_2<SpecificTemplateGroupResponse> getGroupTemplateList(@u_2 Map<String, Object> requestData);

    /**
     * Creator template list. It is sent as a GET even though its path is declared first among the
     * tc constants.
     */
    @f_2(GET_CREATOR_TEMPLATE_LIST)
    z_2<SpecificTemplateGroupResponse> getCreatorTemplateList(@u_2 Map<String, Object> requestData);

    /**
     * Group list V2. The ...Cache variant below returns the same type.
     */
    @f_2(TEMPLATE_GROUP_LIST_V2)
    z_2<TemplateGroupListResponse> getTemplateGroupListV2(@u_2 Map<String, Object> requestData);

    /**
     * Count of new templates per group.
     */
    @f_2(TEMPLATE_GROUP_NEW_COUNT)
    z_2<TemplateGroupNewCountResp> getTemplateGroupNewCount(@u_2 Map<String, Object> requestData);

    /**
     * Cached variant of getTemplateGroupListV2.
     */
    @f_2(TEMPLATE_GROUP_LIST_V2_CACHE)
    z_2<TemplateGroupListResponse> getTemplateGroupListV2Cache(@u_2 Map<String, Object> requestData);

    /**
     * Non-V2 specific template info. Its relative path resolves under the base URL.
     */
    @f_2(SPECIFIC_TEMPLATE_INFO)
    z_2<SpecificTemplateInfoResponse> getSpecificTemplateInfo(@u_2 Map<String, Object> requestData);

    /**
     * 通过TTID获取模板信息
     */
    @f_2(TEMPLATE_BY_TTID)
    z_2<TemplateByTTidResponse> getTemplateByTtid(@u_2 Map<String, Object> requestData);

    /**
     * Template class list. Its relative path resolves under the base URL.
     */
    @f_2(TEMPLATE_CLASS_LIST)
    z_2<TemplateClassListResponse> getTemplateClassList(@u_2 Map<String, Object> requestData);

    /**
     * Group classes fetched by model.
     */
    @f_2(TEMPLATE_GROUP_CLASS_LIST)
    z_2<TemplateGroupClassResponse> getTemplateGroupClassList(@u_2 Map<String, Object> requestData);

    /**
     * Specific template roll. Its relative path resolves under the base URL.
     */
    @f_2(SPECIFIC_TEMPLATE_ROLL)
    z_2<SpecificTemplateRollResponse> getSpecificTemplateRoll(@u_2 Map<String, Object> requestData);

    /**
     * Template info list V3. Its relative path resolves under the base URL.
     */
    @f_2(TEMPLATE_INFO_LIST_V3)
    z_2<TemplateInfoListV3Response> getTemplateInfoListV3(@u_2 Map<String, Object> requestData);


    /**
     * Template roll list. Its relative path resolves under the base URL.
     */
    @f_2(TEMPLATE_ROLL_LIST)
    z_2<TemplateRollListResponse> getTemplateRollList(@u_2 Map<String, Object> requestData);


    /**
     * 获取配乐分类
     */
    @f_2(AUDIO_INFO_CLASS_LIST)
    z_2<AudioInfoClassListResponse> getAudioInfoClassList(@u_2 Map<String, Object> requestData);


    /**
     * 获取配乐列表
     */
    @f_2(AUDIO_INFO_LIST)
    z_2<AudioInfoListResponse> getAudioInfoList(@u_2 Map<String, Object> requestData);

    /**
     * 获取配乐列表(模糊匹配)
     */
    @f_2(AUDIO_INFO_LIST_WITH_FUZZY_MATCH)
    z_2<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(@u_2 Map<String, Object> requestData);

    /**
     * 获取配乐推荐列表
     */
    @f_2(AUDIO_INFO_RECOMMEND_LIST)
    z_2<AudioInfoRecommendListResponse> getAudioInfoRecommendList(@u_2 Map<String, Object> requestData);

    /**
     * POST request. The i0_2 is sent as the whole body, so the caller builds and encodes it.
     */
    @o_2(GET_RECOMMEND_TEMPLATE)
    z_2<SpecificTemplateGroupResponse> getRecommendTemplate(@a_2 i0_2 requestData);

    /**
     * POST with a body. It returns templates from creators the user follows.
     */
    @o_2(USER_FOLLOW_TEMPLATE_LIST)
    z_2<SpecificTemplateGroupResponse> getUserFollowTemplateList(@a_2 i0_2 requestBody);

    /**
     * Saves a favorite. Only BaseResponse comes back, so check success through its fields.
     */
    @o_2(FAVORITE_TEMPLATE)
    z_2<BaseResponse> favoriteTemplate(@a_2 i0_2 requestBody);

    /**
     * Deletes a favorite. It mirrors favoriteTemplate.
     */
    @o_2(CANCEL_FAVORITE_TEMPLATE)
    z_2<BaseResponse> cancelFavoriteTemplate(@a_2 i0_2 requestBody);

    /**
     * Favorite list. This is a GET even though save and delete are POSTs.
     */
    @f_2(GET_FAVORITE_LIST)
    z_2<FavoriteTemplateInfoResponse> getFavoriteTemplateList(@u_2 Map<String, Object> requestBody);

    /**
     * Related templates, sent as a POST body. The response type matches the group calls.
     */
    @o_2(GET_RELATION_TEMPLATE)
    z_2<SpecificTemplateGroupResponse> getRelationTemplate(@a_2 i0_2 requestBody);

    /**
     * 根据分类Id获取配乐列表
     */
    @f_2(AUDIO_CLASS_LIST)
    z_2<AudioClassListResponse> getAudioClassList(@u_2 Map<String, Object> requestData);

    /**
     * 更新配乐索引
     */
    @o_2(UPDATE_AUDIO_INFO_BYID)
    z_2<UpdateAudioResponse> updateAudioInfoById(@a_2 i0_2 requestBody);

    /**
     * 搜索模板，请求地址由参数url动态指定
     */
    @o_2
    l10.i0_2<TemplateSearchResponse1> searchTemplate(@x_2 String url, @a_2 i0_2 requestData);

    /**
     * 搜索模板
     */
    @o_2(TEMPLATE_SEARCH)
    l10.i0_2<TemplateSearchResponse1> searchTemplate(@a_2 i0_2 requestData);

    /**
     * This third searchTemplate overload differs by parameter type only. A Map selects this GET,
     * and an i0_2 selects a POST.
     */
    @f_2(SEARCH_TEMPLATE)
    z_2<TemplateSearchResponse> searchTemplate(@u_2 Map<String, Object> requestData);

    /**
     * Search recommendations, sent as a POST body.
     */
    @o_2(SEARCH_TEMPLATE_RECOMMEND)
    z_2<TemplateSearchRecommendResponse> searchTemplateRecommend(@a_2 i0_2 body);

    /**
     * Search V2, sent as a GET.
     */
    @f_2(SEARCH_TEMPLATE_V2)
    z_2<TemplateSearchV2Response> searchTemplateV2(@u_2 Map<String, Object> requestData);

    /**
     * Group list by class.
     */
    @f_2(GET_TEMPLATE_GROUP_BY_CLASS)
    z_2<TemplatePackageListResponse> getGroupListByClass(@u_2 Map<String, Object> requestDara);

    /**
     * Search keywords.
     */
    @f_2(GET_SEARCH_KEYWORD)
    z_2<TemplateSearchKeyResponse> getSearchKeyWord(@u_2 Map<String, Object> requestDara);

    /**
     * Scene templates, sent as a POST body.
     */
    @o_2(GET_SCENE_TEMPLATE_LIST)
    z_2<SceneTemplateListResponse> getSceneTemplateList(@a_2 i0_2 requestBody);

    /**
     * Keyword recommendations, sent as a POST body.
     */
    @o_2(GET_SEARCH_KEYWORD_RECOMMEND)
    z_2<TemplateSearchKeyRecommendResponse> getSearchKeyWordRecommend(@a_2 i0_2 body);

    /**
     * Groups report.
     */
    @f_2(GET_GROUPS_REPORT)
    z_2<GroupsReportResponse> getGroupsReport(@u_2 Map<String, Object> requestDara);

    /**
     * Custom captions.
     */
    @f_2(GET_CUSTOM_CAPTIONS)
    z_2<CustomCaptionsResp> getCustomCaptions(@u_2 Map<String, Object> requestDara);

    /**
     * Text check, sent as a POST body.
     */
    @o_2(CHECK_TEXT)
    z_2<CheckTextResponse> checkText(@a_2 i0_2 body);

}
