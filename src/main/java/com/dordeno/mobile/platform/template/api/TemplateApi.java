/*
 * Declares a Retrofit service for template, audio, search, favorite and caption requests. Each
 * method binds one path constant to an HTTP verb and returns an RxJava Observable of the parsed
 * response model. Query-style calls are GETs whose Map is expanded into query parameters through
 * @QueryMap. Write and search calls are POSTs that send a caller-built okhttp3 RequestBody as is.
 * Retrofit generates the implementation, so the declared return type is all that tells the
 * converter how to parse each reply.
 */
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import okhttp3.RequestBody;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Paths come in two forms. Constants starting with "/" resolve from the host root and replace any
 * path on the base URL. Those without it are appended to the base URL's path, so the two forms can
 * reach different locations when the base URL carries a path.
 */
public interface TemplateApi {

    /**
     * Constants used in annotations must stay compile-time constant Strings, because Java
     * annotation values accept only constant expressions.
     */
    String GET_TEMPLATE_RULE = "/api/rest/tc/getTemplatesRule";
    String GET_CREATOR_TEMPLATE_LIST = "/api/rest/tc/getCreatorTemplateList";
    /**
     * This path has no leading slash, so it resolves relative to the base URL's path, unlike the
     * root-based GET_TEMPLATE_RULE above.
     */
    String TEMPLATE_ROLL_LIST = "api/rest/tc/getTemplateRollList";
    String SPECIFIC_TEMPLATE_ROLL = "api/rest/tc/getSpecificTemplateRoll";
    String TEMPLATE_INFO_LIST_V3 = "api/rest/tc/getTemplateInfoListV3";
    /**
     * The V2 info path starts with "/" while the older SPECIFIC_TEMPLATE_INFO does not, so the two
     * calls can land under different prefixes.
     */
    String SPECIFIC_TEMPLATE_INFO_V2 = "/api/rest/tc/getSpecificTemplateInfoV2";
    String SPECIFIC_TEMPLATE_INFO = "api/rest/tc/getSpecificTemplateInfo";
    String TEMPLATE_CLASS_LIST = "api/rest/tc/getTemplateClassList";
    String TEMPLATE_GROUP_LIST = "api/rest/tc/getTemplateGroupList";
    String TEMPLATE_GROUP_CLASS_LIST = "/api/rest/tc/getGroupClassListByModel";
    String SPECIFIC_TEMPLATE_GROUP = "api/rest/tc/getSpecificTemplateGroup";
    String SPECIFIC_TEMPLATE_GROUP_V2 = "/api/rest/tc/getSpecificTemplateGroupV2";
    /**
     * The Cache paths are separate endpoints with the same query map and response type as their
     * plain counterparts. This interface does no caching itself, so the only difference is the
     * path.
     */
    String SPECIFIC_TEMPLATE_GROUP_V2_CACHE = "/api/rest/tc/getSpecificTemplateGroupV2Cache";
    String TEMPLATE_GROUP_LIST_V2 = "/api/rest/tc/getTemplateGroupListV2";
    String TEMPLATE_GROUP_LIST_V2_CACHE = "/api/rest/tc/getTemplateGroupListV2Cache";
    String GET_GROUP_TEMPLATE_LIST = "/api/rest/tc/getGroupTemplateList";
    String GET_RECOMMEND_TEMPLATE = "/api/rest/tc/getRecommendTemplate";
    String USER_FOLLOW_TEMPLATE_LIST = "/api/rest/tc/queryCreatorsTemplate";
    /**
     * Favorite save and delete sit under the ac prefix rather than tc, and both are POSTs answered
     * with the shared BaseResponse.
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
     * Its reply is parsed with SpecificTemplateInfoV2Response, the same model as
     * SPECIFIC_TEMPLATE_INFO_V2, so both endpoints' replies must fit that one model.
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
     * This path sits under audio/country/search and backs the single-argument POST searchTemplate.
     * SEARCH_TEMPLATE below backs the GET overload, and the two return different response models.
     */
    String TEMPLATE_SEARCH = "api/rest/tc/audio/country/search";
    String CUT_TEMPLATE_CENTER_LIST = "/api/rest/getProjectTemplateList";


    /**
     * Used by the GET searchTemplate overload, whose TemplateSearchResponse differs from the
     * TemplateSearchResponse1 returned by both POST overloads.
     */
    String SEARCH_TEMPLATE = "/api/rest/tc/searchTemplate";

    String SEARCH_TEMPLATE_RECOMMEND = "/api/rest/tc/searchRecommend";

    String CUT_TEMPLATE_CENTER_CATEGORY = "/api/rest/sc/vcc/getTemplateClassificationList";

    String GET_TEMPLATE_GROUP_BY_CLASS = "/api/rest/tc/getGroupListByClass";

    String GET_SEARCH_KEYWORD = "/api/rest/tc/getSearchKeyword";

    String GET_SEARCH_KEYWORD_RECOMMEND = "/api/rest/tc/searchKeywordRecommend";

    String GET_GROUPS_REPORT = "/api/rest/tc/getGroupsReport";

    String GET_CUSTOM_CAPTIONS = "/api/rest/tc/getCustomCaptions";

    //检验文字接口
    String CHECK_TEXT = "/api/rest/creator/checkText";

    /**
     * The scene template list is a POST, so callers must send a RequestBody, not a query map.
     */
    String GET_SCENE_TEMPLATE_LIST = "/api/rest/tc/scene/template/list";

    /**
     * Every GET here takes Map<String, Object>. Retrofit turns each entry into a query parameter
     * from the value's string form, so nested JSON is not expanded and must be flattened by
     * whoever builds the map. A null key or value makes Retrofit fail the request.
     */
    @GET(GET_TEMPLATE_RULE)
    Observable<TemplatesRuleResponse> getTemplatesRule(@QueryMap Map<String, Object> requestData);

    /**
     * 获取活动模板的详细信息
     */

    @GET(GET_ACTIVITY_TEMPLATE_DETAIL)
    Observable<SpecificTemplateInfoV2Response> getActivityTemplateDetail(@QueryMap Map<String, Object> requestData);

    /**
     * 获取模板的基础信息
     */
    @GET(GET_TEMPLATE_BASE)
    Observable<TemplateBaseResponse> getTemplateBase(@QueryMap Map<String, Object> requestData);

    @GET(SPECIFIC_TEMPLATE_INFO_V2)
    Observable<SpecificTemplateInfoV2Response> getSpecificTemplateInfoV2(@QueryMap Map<String, Object> requestData);

    /**
     * Group V2, its cache path, the group template list, the creator list and the POST recommend,
     * follow and relation calls all decode into SpecificTemplateGroupResponse. A change to that
     * model affects every one of them.
     */
    @GET(SPECIFIC_TEMPLATE_GROUP_V2)
    Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2(@QueryMap Map<String, Object> requestData);

    @GET(SPECIFIC_TEMPLATE_GROUP_V2_CACHE)
    Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2Cache(@QueryMap Map<String, Object> requestData);

    @GET(GET_GROUP_TEMPLATE_LIST)
    Observable<SpecificTemplateGroupResponse> getGroupTemplateList(@QueryMap Map<String, Object> requestData);

    @GET(GET_CREATOR_TEMPLATE_LIST)
    Observable<SpecificTemplateGroupResponse> getCreatorTemplateList(@QueryMap Map<String, Object> requestData);

    /**
     * The list V2 call and its cache variant share TemplateGroupListResponse; only the path
     * differs.
     */
    @GET(TEMPLATE_GROUP_LIST_V2)
    Observable<TemplateGroupListResponse> getTemplateGroupListV2(@QueryMap Map<String, Object> requestData);

    @GET(TEMPLATE_GROUP_NEW_COUNT)
    Observable<TemplateGroupNewCountResp> getTemplateGroupNewCount(@QueryMap Map<String, Object> requestData);

    @GET(TEMPLATE_GROUP_LIST_V2_CACHE)
    Observable<TemplateGroupListResponse> getTemplateGroupListV2Cache(@QueryMap Map<String, Object> requestData);

    /**
     * The unversioned info call returns SpecificTemplateInfoResponse, not the V2 model, so
     * switching between the two calls also means switching the response type.
     */
    @GET(SPECIFIC_TEMPLATE_INFO)
    Observable<SpecificTemplateInfoResponse> getSpecificTemplateInfo(@QueryMap Map<String, Object> requestData);

    /**
     * 通过TTID获取模板信息
     */
    @GET(TEMPLATE_BY_TTID)
    Observable<TemplateByTTidResponse> getTemplateByTtid(@QueryMap Map<String, Object> requestData);

    @GET(TEMPLATE_CLASS_LIST)
    Observable<TemplateClassListResponse> getTemplateClassList(@QueryMap Map<String, Object> requestData);

    @GET(TEMPLATE_GROUP_CLASS_LIST)
    Observable<TemplateGroupClassResponse> getTemplateGroupClassList(@QueryMap Map<String, Object> requestData);

    @GET(SPECIFIC_TEMPLATE_ROLL)
    Observable<SpecificTemplateRollResponse> getSpecificTemplateRoll(@QueryMap Map<String, Object> requestData);

    @GET(TEMPLATE_INFO_LIST_V3)
    Observable<TemplateInfoListV3Response> getTemplateInfoListV3(@QueryMap Map<String, Object> requestData);


    @GET(TEMPLATE_ROLL_LIST)
    Observable<TemplateRollListResponse> getTemplateRollList(@QueryMap Map<String, Object> requestData);


    /**
     * 获取配乐分类
     */
    @GET(AUDIO_INFO_CLASS_LIST)
    Observable<AudioInfoClassListResponse> getAudioInfoClassList(@QueryMap Map<String, Object> requestData);


    /**
     * 获取配乐列表
     */
    @GET(AUDIO_INFO_LIST)
    Observable<AudioInfoListResponse> getAudioInfoList(@QueryMap Map<String, Object> requestData);

    /**
     * 获取配乐列表(模糊匹配)
     */
    @GET(AUDIO_INFO_LIST_WITH_FUZZY_MATCH)
    Observable<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(@QueryMap Map<String, Object> requestData);

    /**
     * 获取配乐推荐列表
     */
    @GET(AUDIO_INFO_RECOMMEND_LIST)
    Observable<AudioInfoRecommendListResponse> getAudioInfoRecommendList(@QueryMap Map<String, Object> requestData);

    /**
     * POST request. The RequestBody is sent as the whole body, so the caller builds and encodes it.
     */
    @POST(GET_RECOMMEND_TEMPLATE)
    Observable<SpecificTemplateGroupResponse> getRecommendTemplate(@Body RequestBody requestData);

    /**
     * Follow-list, favorite, cancel and relation requests are POSTs whose bodies the caller
     * encodes, so the content type and format are fixed before the call reaches this interface.
     */
    @POST(USER_FOLLOW_TEMPLATE_LIST)
    Observable<SpecificTemplateGroupResponse> getUserFollowTemplateList(@Body RequestBody requestBody);

    @POST(FAVORITE_TEMPLATE)
    Observable<BaseResponse> favoriteTemplate(@Body RequestBody requestBody);

    @POST(CANCEL_FAVORITE_TEMPLATE)
    Observable<BaseResponse> cancelFavoriteTemplate(@Body RequestBody requestBody);

    /**
     * This read side of the favorite pair is a GET with query parameters, unlike the save and
     * delete POSTs. Although its parameter is named requestBody, it is a query map.
     */
    @GET(GET_FAVORITE_LIST)
    Observable<FavoriteTemplateInfoResponse> getFavoriteTemplateList(@QueryMap Map<String, Object> requestBody);

    @POST(GET_RELATION_TEMPLATE)
    Observable<SpecificTemplateGroupResponse> getRelationTemplate(@Body RequestBody requestBody);

    /**
     * 根据分类Id获取配乐列表
     */
    @GET(AUDIO_CLASS_LIST)
    Observable<AudioClassListResponse> getAudioClassList(@QueryMap Map<String, Object> requestData);

    /**
     * 更新配乐索引
     */
    @POST(UPDATE_AUDIO_INFO_BYID)
    Observable<UpdateAudioResponse> updateAudioInfoById(@Body RequestBody requestBody);

    /**
     * 搜索模板，请求地址由参数url动态指定
     */
    @POST
    Observable<TemplateSearchResponse1> searchTemplate(@Url String url, @Body RequestBody requestData);

    /**
     * 搜索模板
     */
    @POST(TEMPLATE_SEARCH)
    Observable<TemplateSearchResponse1> searchTemplate(@Body RequestBody requestData);

    /**
     * This third searchTemplate overload differs by parameter type only. A Map selects this GET,
     * and a RequestBody selects a POST.
     */
    @GET(SEARCH_TEMPLATE)
    Observable<TemplateSearchResponse> searchTemplate(@QueryMap Map<String, Object> requestData);

    /**
     * Search and keyword recommendations are POSTs, while the keyword list and V2 search are GETs,
     * so the payload style has to be checked per method.
     */
    @POST(SEARCH_TEMPLATE_RECOMMEND)
    Observable<TemplateSearchRecommendResponse> searchTemplateRecommend(@Body RequestBody body);

    @GET(SEARCH_TEMPLATE_V2)
    Observable<TemplateSearchV2Response> searchTemplateV2(@QueryMap Map<String, Object> requestData);

    /**
     * Class-based group lookup answers with TemplatePackageListResponse, not the
     * TemplateGroupListResponse used by the group list calls.
     */
    @GET(GET_TEMPLATE_GROUP_BY_CLASS)
    Observable<TemplatePackageListResponse> getGroupListByClass(@QueryMap Map<String, Object> requestDara);

    @GET(GET_SEARCH_KEYWORD)
    Observable<TemplateSearchKeyResponse> getSearchKeyWord(@QueryMap Map<String, Object> requestDara);

    @POST(GET_SCENE_TEMPLATE_LIST)
    Observable<SceneTemplateListResponse> getSceneTemplateList(@Body RequestBody requestBody);

    @POST(GET_SEARCH_KEYWORD_RECOMMEND)
    Observable<TemplateSearchKeyRecommendResponse> getSearchKeyWordRecommend(@Body RequestBody body);

    @GET(GET_GROUPS_REPORT)
    Observable<GroupsReportResponse> getGroupsReport(@QueryMap Map<String, Object> requestDara);

    @GET(GET_CUSTOM_CAPTIONS)
    Observable<CustomCaptionsResp> getCustomCaptions(@QueryMap Map<String, Object> requestDara);

    @POST(CHECK_TEXT)
    Observable<CheckTextResponse> checkText(@Body RequestBody body);

}
