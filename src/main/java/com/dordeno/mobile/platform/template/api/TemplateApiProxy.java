/*
 * Wraps template, audio, search and favorite endpoints of the TemplateApi service as static
 * methods that each return an RxJava Observable. Each method names its endpoint path, looks up the
 * TemplateApi instance from DordeNoHttpCore for that path, encodes a JSONObject with
 * GetParamsBuilder or PostParamsBuilder, calls the matching service method, and moves subscription
 * onto the IO scheduler. Most methods log the content under the shared "DordeNoHttpCore" tag
 * before building the request. Exceptions thrown while building the request inside the try blocks
 * are logged and returned as Observable.error, so callers get them through onError and not as
 * thrown exceptions. A few methods first assemble the content themselves from a list or a request
 * object, and the only shared state is the TAG constant.
 */
package com.dordeno.mobile.platform.template.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.httpcore.CommonParam;
import com.dordeno.mobile.platform.httpcore.GetParamsBuilder;
import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.template.api.model.AudioClassListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoClassListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListWithFuzzyMatchResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoRecommendListResponse;
import com.dordeno.mobile.platform.template.api.model.CheckTextResponse;
import com.dordeno.mobile.platform.template.api.model.CustomCaptionsResp;
import com.dordeno.mobile.platform.template.api.model.FavoriteTemplateInfoResponse;
import com.dordeno.mobile.platform.template.api.model.GroupsReportResponse;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListRequest;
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

import androidx.annotation.Nullable;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONObject;

import app.httpcore.HttpCoreLogger;

import io.reactivex.schedulers.Schedulers;

/**
 * Holds only static request methods and one constant, so no call depends on an earlier call or on
 * setup order within this class.
 */
public class TemplateApiProxy {
    /**
     * Prefix for every log line here, combined as TAG, "->", the endpoint path, then the content
     * or the exception message, so one endpoint's traffic can be found by class and path together.
     */
    private static final String TAG = "TemplateApiProxy";

    /**
     * Uses the two-argument GetParamsBuilder form, without the false flag most GET-built calls in
     * this class pass. The content is annotated non-null and is both logged and encoded as given.
     */
    public static Observable<GroupsReportResponse> getGroupsReport(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getGroupsReport";
        // The log call sits before the try block, so the request content is recorded even when the
        // later lookup or body building fails.
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            // The same path string goes to the service lookup and to the request builder, so both
            // must change together if the endpoint moves.
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            // subscribeOn moves the subscription onto Schedulers.io(); no observeOn is applied, so
            // a subscriber that touches views must add its own observeOn.
            return service
                    .getGroupsReport(GetParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // Failures from the lookup or body building are logged with message and stack trace,
            // and only then turned into an error Observable.
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            // Returning Observable.error keeps the method's contract uniform: callers always get
            // an Observable and handle failure in onError.
            return Observable.error(e);
        }
    }

    /**
     * Same flow as getGroupsReport, but the body is built with the three-argument GetParamsBuilder
     * form with false.
     */
    public static Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getSpecificTemplateGroupV2";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getSpecificTemplateGroupV2(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Separate cache endpoint and service method, with content and encoding identical to
     * getSpecificTemplateGroupV2, so both emit SpecificTemplateGroupResponse and a caller can
     * switch between them without changing parsing.
     */
    public static Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2Cache(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getSpecificTemplateGroupV2Cache";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getSpecificTemplateGroupV2Cache(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    //用于查询group模版列表
    public static Observable<SpecificTemplateGroupResponse> getGroupTemplateList(@NonNull JSONObject content) {
        // Emits the same SpecificTemplateGroupResponse model as the group detail, creator,
        // recommend and relation calls.
        String path = "/api/rest/tc/getGroupTemplateList";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getGroupTemplateList(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    //用于查询创作者模版列表
    public static Observable<SpecificTemplateGroupResponse> getCreatorTemplateList(@NonNull JSONObject content) {
        // Unlike the group list call above, this uses the two-argument GetParamsBuilder form
        // without the false flag.
        String path = "/api/rest/tc/getCreatorTemplateList";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getCreatorTemplateList(GetParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Builds its own content instead of taking a JSONObject: templateCodes is sent as one string
     * and the int argument is sent under the key "version".
     */
    public static Observable<TemplateBaseResponse> getTemplateBase(String templateCodes, int i) {
        String path = "/api/rest/tc/getTemplateBase";
        try {
            // Building the content inside the try routes any JSONException from put into the error
            // Observable. It also means logging happens only after the content exists.
            JSONObject content = new JSONObject();
            // With org.json, putting a null value removes the key, so a null templateCodes yields
            // a request that carries only version.
            content.put("templateCodes", templateCodes);
            content.put("version", i);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getTemplateBase(GetParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }

    }

    /**
     * GET-built list request with the false flag, emitting TemplateGroupListResponse.
     */
    public static Observable<TemplateGroupListResponse> getTemplateGroupListV2(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getTemplateGroupListV2";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getTemplateGroupListV2(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Cache counterpart of getTemplateGroupListV2, with the same content, encoding and response
     * model but a different path and service method.
     */
    public static Observable<TemplateGroupListResponse> getTemplateGroupListV2Cache(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getTemplateGroupListV2Cache";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getTemplateGroupListV2Cache(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Emits TemplatePackageListResponse even though it is requested by class, so the result is not
     * the group list model.
     */
    public static Observable<TemplatePackageListResponse> getGroupListByClass(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getGroupListByClass";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getGroupListByClass(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The public name follows the path, getGroupClassListByModel.
     */
    public static Observable<TemplateGroupClassResponse> getGroupClassListByModel(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getGroupClassListByModel";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            // The service method called is getTemplateGroupClassList, which does not match the
            // public method name.
            return service
                    .getTemplateGroupClassList(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The public method getTemplateSearchV2 maps to the path searchTemplateV2 and the service
     * method of the same name.
     */
    public static Observable<TemplateSearchV2Response> getTemplateSearchV2(@NonNull JSONObject content) {
        String path = "/api/rest/tc/searchTemplateV2";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .searchTemplateV2(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }


    /**
     * The class adds no keys of its own here, so every parameter the endpoint needs must already
     * be in the caller's content.
     */
    public static Observable<SpecificTemplateInfoResponse> getSpecificTemplateInfo(@NonNull JSONObject content) {
        String path = "api/rest/tc/getSpecificTemplateInfo";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getSpecificTemplateInfo(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * SpecificTemplateInfoV2Response is also the model emitted by getActivityTemplateDetail,
     * although that call uses a different endpoint and encoding.
     */
    public static Observable<SpecificTemplateInfoV2Response> getSpecificTemplateInfoV2(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getSpecificTemplateInfoV2";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getSpecificTemplateInfoV2(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Single roll lookup that emits SpecificTemplateRollResponse. The list form is
     * getTemplateRollList below.
     */
    public static Observable<SpecificTemplateRollResponse> getSpecificTemplateRoll(@NonNull JSONObject content) {
        String path = "api/rest/tc/getSpecificTemplateRoll";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getSpecificTemplateRoll(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * GET-built with the false flag and emits TemplateRollListResponse.
     */
    public static Observable<TemplateRollListResponse> getTemplateRollList(@NonNull JSONObject content) {
        String path = "api/rest/tc/getTemplateRollList";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getTemplateRollList(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * 兼容ttid模版请求
     */
    public static Observable<TemplateByTTidResponse> getTemplateByTtid(@NonNull List<String> gid) {
        // The content is created outside the first try block so that the second block can log and
        // encode it.
        JSONObject content = new JSONObject();
        try {
            // Joins the ids with commas and no trailing separator. For [a, b, c], i is 2 at the
            // last item and the loop breaks before writing a comma, giving a,b,c. An empty list
            // never enters the loop and sends an empty string, and order and duplicates are kept
            // as given.
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            for (String item : gid) {
                stringBuilder.append(item);
                // The position counter is checked before it is incremented. It advances only after
                // a comma is written, which keeps it in step with the iterator.
                if (i == gid.size() - 1) {
                    break;
                } else {
                    stringBuilder.append(",");
                }
                i++;
            }
            // All ids travel as one comma-separated string under ttids, not as a JSON array.
            content.put("ttids", stringBuilder.toString());
        } catch (Exception e) {
            // A failure while joining or putting is returned as an error without a log entry,
            // unlike failures in the request-building block below.
            return Observable.error(e);
        }

        String path = "/api/rest/tc/getTemplateByTtid";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getTemplateByTtid(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The request object may be null. It is serialized with Gson and reparsed into a JSONObject,
     * so the POST body mirrors the object's field names.
     */
    public static Observable<SceneTemplateListResponse> getSceneTemplateList(
            @Nullable SceneTemplateListRequest sceneTemplateListRequest) {
        String path = "/api/rest/tc/scene/template/list";
        try {
            // By default Gson omits null fields, so unset request fields are missing from the
            // body. A null request serializes to the text null, and the JSONObject constructor
            // rejects it; that JSONException is caught below and returned as an error.
            String json = new Gson().toJson(sceneTemplateListRequest);
            JSONObject content = new JSONObject(json);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            // POST-built with the two-argument PostParamsBuilder form; logging comes first and
            // happens inside the try block, after parsing succeeds.
            return service
                    .getSceneTemplateList(PostParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }

    }


    /**
     * 获取模版规则列表
     */
    public static Observable<TemplatesRuleResponse> getTemplatesRule(@NonNull List<String> tcode) {
        // Logs only the path and not the content, because the content is built later inside the
        // try block.
        String path = "/api/rest/tc/getTemplatesRule";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path);

        try {
            JSONObject content = new JSONObject();
            StringBuilder stringBuilder = new StringBuilder();
            // Every code is appended followed by a comma, so [T1, T2] first becomes T1,T2, with a
            // trailing comma. A null element is appended as the text null by StringBuilder.
            for (String code : tcode) {
                stringBuilder.append(code).append(",");
            }

            // The last character is cut only when the text is non-empty, so T1,T2, becomes T1,T2.
            // An empty list sends an empty templateCodes value instead of calling substring with
            // end index -1, which would throw.
            content.put("templateCodes", (!TextUtils.isEmpty(stringBuilder.toString())) ?
                    stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1) :
                    stringBuilder.toString());


            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getTemplatesRule(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * GET-built with the false flag and emits TemplateGroupNewCountResp, a model that no other
     * call here uses.
     */
    public static Observable<TemplateGroupNewCountResp> getTemplateGroupNewCount(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getTemplateGroupNewCount";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getTemplateGroupNewCount(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Note that searchTemplate1 below also uses this same path for its lookup and request body.
     */
    public static Observable<TemplateClassListResponse> getTemplateClassList(@NonNull JSONObject content) {
        String path = "api/rest/tc/getTemplateClassList";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getTemplateClassList(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The audio endpoints share the template flow and the GET encoding with false. Only the path,
     * the service method and the response model differ between them.
     */
    public static Observable<AudioClassListResponse> getAudioClassList(@NonNull JSONObject content) {
        String path = "api/rest/tc/getAudioClassList";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getAudioClassList(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Emits AudioInfoClassListResponse, distinct from the AudioClassListResponse of
     * getAudioClassList.
     */
    public static Observable<AudioInfoClassListResponse> getAudioInfoClassList(@NonNull JSONObject content) {
        String path = "api/rest/tc/getAudioInfoClassList";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getAudioInfoClassList(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Plain audio list lookup. The recommend and fuzzy-match variants follow with their own
     * models.
     */
    public static Observable<AudioInfoListResponse> getAudioInfoList(@NonNull JSONObject content) {
        String path = "api/rest/tc/getAudioInfoList";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getAudioInfoList(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Recommended audio list, encoded the same way as getAudioInfoList.
     */
    public static Observable<AudioInfoRecommendListResponse> getAudioInfoRecommendList(@NonNull JSONObject content) {
        String path = "api/rest/tc/getAudioInfoRecommendList";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getAudioInfoRecommendList(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Fuzzy-match audio lookup. Any matching parameters come only from the caller's content.
     */
    public static Observable<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(@NonNull JSONObject content) {
        String path = "api/rest/tc/getAudioInfoListWithFuzzyMatch";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getAudioInfoListWithFuzzyMatch(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * GET-built with the false flag and emits TemplateInfoListV3Response.
     */
    public static Observable<TemplateInfoListV3Response> getTemplateInfoListV3(@NonNull JSONObject content) {
        String path = "api/rest/tc/getTemplateInfoListV3";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getTemplateInfoListV3(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }


    /**
     * Encoded with PostParamsBuilder's two-argument form instead of GetParamsBuilder, but emits
     * the same group response model as the GET-built group list calls.
     */
    public static Observable<SpecificTemplateGroupResponse> getRecommendTemplate(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getRecommendTemplate";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getRecommendTemplate(PostParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The public name getRelationTemplate maps to the path getRelationTemplatePost. The body is
     * built with the two-argument POST form.
     */
    public static Observable<SpecificTemplateGroupResponse> getRelationTemplate(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getRelationTemplatePost";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getRelationTemplate(PostParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Lives under the creator path and not the tc path. It is still served by the same TemplateApi
     * service type and emits CheckTextResponse.
     */
    public static Observable<CheckTextResponse> checkText(@NonNull JSONObject content) {
        String path = "/api/rest/creator/checkText";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .checkText(PostParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * GET-built with the false flag and emits CustomCaptionsResp.
     */
    public static Observable<CustomCaptionsResp> getCustomCaptions(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getCustomCaptions";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getCustomCaptions(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * GET-built search. TemplateApi also exposes searchTemplate overloads that take a pre-built
     * body and an explicit address, and searchTemplate1 uses those.
     */
    public static Observable<TemplateSearchResponse> searchTemplate(@NonNull JSONObject content) {
        String path = "/api/rest/tc/searchTemplate";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .searchTemplate(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Emits TemplateSearchResponse1. Both commonParam and subPath may be null, and subPath decides
     * which searchTemplate overload is called.
     */
    public static Observable<TemplateSearchResponse1> searchTemplate1(@NonNull JSONObject content, @Nullable CommonParam commonParam, @Nullable String subPath) {
        // This path drives the lookup, the logs and the body building even when subPath sends the
        // call to the country search address instead.
        String path = "api/rest/tc/getTemplateClassList";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            // The body is built once with the optional CommonParam and shared by whichever service
            // overload is chosen below.
            RequestBody requestBody = PostParamsBuilder.buildRequestBody(path, content, commonParam);
            Observable<TemplateSearchResponse1> searchTemplate;

            // TextUtils.isEmpty treats null and the empty string alike, so either one selects the
            // single-argument overload with no explicit address.
            if (TextUtils.isEmpty(subPath)) {
                searchTemplate = service
                        .searchTemplate(requestBody);
            } else {
                // Joins subPath and the search path with exactly one slash at the boundary. Prefix
                // x/ gives x/api/rest/tc/audio/country/search, and prefix x gives the same result
                // through the added slash.
                if (subPath.endsWith("/")) {
                    searchTemplate = service
                            .searchTemplate(subPath + "api/rest/tc/audio/country/search", requestBody);
                } else {

                    searchTemplate = service
                            .searchTemplate(subPath + "/api/rest/tc/audio/country/search", requestBody);
                }

            }

            // Scheduling is applied once after the branch, so both overloads subscribe on the IO
            // scheduler.
            return searchTemplate
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }


    //收藏和取消收藏
    public static Observable<BaseResponse> favoriteTemplate(@NonNull JSONObject content) {
        // POST-built through the three-argument builder with an explicit null CommonParam, and
        // emits a plain BaseResponse.
        String path = "/api/rest/ac/template/favorite/save";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .favoriteTemplate(PostParamsBuilder.buildRequestBody(path, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }


    }

    /**
     * Uses the same encoding as favoriteTemplate, including the null CommonParam. Only the delete
     * path and the service method differ.
     */
    public static Observable<BaseResponse> cancelFavoriteTemplate(@NonNull JSONObject content) {
        String path = "/api/rest/ac/template/favorite/delete";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .cancelFavoriteTemplate(PostParamsBuilder.buildRequestBody(path, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }


    }


    //获取收藏列表
    public static Observable<FavoriteTemplateInfoResponse> getFavoriteTemplateList(@NonNull JSONObject content) {
        // GET-built with the two-argument form and emits FavoriteTemplateInfoResponse.
        String path = "/api/rest/ac/template/favorite/getFavoriteList";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getFavoriteTemplateList(GetParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }


    }

    /**
     * Lives under the acc path and is GET-built with the two-argument form, yet emits the same
     * SpecificTemplateInfoV2Response model as getSpecificTemplateInfoV2.
     */
    public static Observable<SpecificTemplateInfoV2Response> getActivityTemplateDetail(@NonNull JSONObject content) {
        String path = "/api/rest/acc/template/detail";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getActivityTemplateDetail(GetParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * POST-built with the two-argument form and emits UpdateAudioResponse.
     */
    public static Observable<UpdateAudioResponse> updateAudioInfoById(@NonNull JSONObject content) {
        String path = "/api/rest/tc/updateAudioInfoById";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .updateAudioInfoById(PostParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * GET-built with the false flag. The keyword recommend call below uses POST encoding instead.
     */
    public static Observable<TemplateSearchKeyResponse> getSearchKeyWord(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getSearchKeyword";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getSearchKeyWord(GetParamsBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * POST-built with the two-argument form and emits TemplateSearchKeyRecommendResponse.
     */
    public static Observable<TemplateSearchKeyRecommendResponse> getSearchKeyWordRecommend(@NonNull JSONObject content) {
        String path = "/api/rest/tc/searchKeywordRecommend";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .getSearchKeyWordRecommend(PostParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * POST-built with the two-argument form and emits TemplateSearchRecommendResponse.
     */
    public static Observable<TemplateSearchRecommendResponse> searchTemplateRecommend(@NonNull JSONObject content) {
        String path = "/api/rest/tc/searchRecommend";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            return service
                    .searchTemplateRecommend(PostParamsBuilder.buildRequestBody(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The public name getUserFollowTemplateList maps to the path queryCreatorsTemplate. It emits
     * the shared group response model.
     */
    public static Observable<SpecificTemplateGroupResponse> getUserFollowTemplateList(@NonNull JSONObject content) {
        String path = "/api/rest/tc/queryCreatorsTemplate";
        HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + path + "->content=" + content);
        try {
            TemplateApi service = DordeNoHttpCore.getServiceInstance(TemplateApi.class, path);
            // Like the favorite calls, the body is built with the three-argument POST form and an
            // explicit null CommonParam.
            return service
                    .getUserFollowTemplateList(PostParamsBuilder.buildRequestBody(path, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }
}
