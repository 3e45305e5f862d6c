/*
 * Turns a JSONObject, or for the config call two string lists, into the shape each TemplateVivaApi
 * endpoint expects. GetParamsBuilder produces the query map for the GETs, and PostParamsBuilder
 * produces the body for the POST. One path constant per method drives the log text, the
 * DordeNoHttpCore.getServiceInstance lookup and the params builder, so an endpoint change is made
 * only in TemplateVivaApi. Nothing here moves results back to the main thread, so callers that
 * update UI must add their own observeOn.
 */
package com.dordeno.mobile.platform.template.api;

import androidx.annotation.NonNull;

import app.httpcore.HttpCoreLogger;

import com.dordeno.mobile.platform.httpcore.GetParamsBuilder;
import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateCenterResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateConfigResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Static wrappers. Each one logs the request, builds the params, calls the service instance for
 * its path, and subscribes on Schedulers.io().
 */
public class TemplateVivaApiProxy {
    /**
     * Used only as a prefix inside log messages; the log category is always the fixed string
     * "DordeNoHttpCore".
     */
    private static final String TAG = TemplateVivaApiProxy.class.getSimpleName();
    /**
     * 模板中心
     */
    public static Observable<TemplateCenterResponse> getTemplateCenter(@NonNull JSONObject jsonObject) {
        // The full request content is logged before the try, so it is written even when building
        // or calling fails afterwards.
        HttpCoreLogger.logInfo("DordeNoHttpCore", "" + TAG + "->" + TemplateVivaApi.TEMPLATE_CENTER + "->content=" + jsonObject);
        try {
            // getServiceInstance and the params builder run eagerly here inside the try, so their
            // exceptions are caught. Failures of the network call itself arrive later through the
            // returned Observable instead.
            return DordeNoHttpCore.getServiceInstance(TemplateVivaApi.class, TemplateVivaApi.TEMPLATE_CENTER)
                    .getTemplateCenter(GetParamsBuilder.buildRequestBody(TemplateVivaApi.TEMPLATE_CENTER, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // Any exception thrown while building or calling is logged and turned into a failed
            // Observable. Callers always get a stream and never a thrown exception.
            HttpCoreLogger.logException("DordeNoHttpCore", "" + TAG + "->" + TemplateVivaApi.TEMPLATE_CENTER + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }


    /**
     * Follows the same steps as getTemplateCenter against the size-specific group V2 path, passing
     * the same false flag to the builder.
     */
    public static Observable<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroupV2(@NonNull JSONObject jsonObject) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", "" + TAG + "->" + TemplateVivaApi.SPECIFIC_SIZE_TEMPLATE_GROUP_V2 + "->content=" + jsonObject);
        try {
            return DordeNoHttpCore.getServiceInstance(TemplateVivaApi.class, TemplateVivaApi.SPECIFIC_SIZE_TEMPLATE_GROUP_V2)
                    .getSpecificSizeTemplateGroupV2(GetParamsBuilder.buildRequestBody(TemplateVivaApi.SPECIFIC_SIZE_TEMPLATE_GROUP_V2, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "" + TAG + "->" + TemplateVivaApi.SPECIFIC_SIZE_TEMPLATE_GROUP_V2 + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Identical to the previous wrapper except for the V2 cache path, which selects both the
     * service method's lookup and the builder input.
     */
    public static Observable<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroupV2Cache(@NonNull JSONObject jsonObject) {
        HttpCoreLogger.logInfo("DordeNoHttpCore", "" + TAG + "->" + TemplateVivaApi.SPECIFIC_SIZE_TEMPLATE_GROUP_V2_CACHE + "->content=" + jsonObject);
        try {
            return DordeNoHttpCore.getServiceInstance(TemplateVivaApi.class, TemplateVivaApi.SPECIFIC_SIZE_TEMPLATE_GROUP_V2_CACHE)
                    .getSpecificSizeTemplateGroupV2Cache(GetParamsBuilder.buildRequestBody(TemplateVivaApi.SPECIFIC_SIZE_TEMPLATE_GROUP_V2_CACHE, jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "" + TAG + "->" + TemplateVivaApi.SPECIFIC_SIZE_TEMPLATE_GROUP_V2_CACHE + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Unlike the GET wrappers, this method takes raw lists and builds the JSON itself. For lists
     * ["a"] and ["b"] the content becomes {"configKeyList":["a"],"templateCodeList":["b"]}.
     */
    public static Observable<TemplateConfigResponse> getTemplateConfig(List<String> configKeyList, List<String> templateCodeList) {
        Map<String, Object> rule = new HashMap<>();
        // Starts as an empty object so that, if building from the map throws, an empty JSON object
        // is still logged and posted rather than null.
        JSONObject jsonObject = new JSONObject();
        try {
            rule.put("configKeyList", configKeyList);
            rule.put("templateCodeList", templateCodeList);
            jsonObject = new JSONObject(rule);
        } catch (Exception e) {
            // The failure is only printed, and execution continues with the empty object instead
            // of returning an error Observable.
            e.printStackTrace();
        }
        HttpCoreLogger.logInfo("DordeNoHttpCore", "" + TAG + "->" + TemplateVivaApi.TEMPLATE_CONFIG + "->content=" + jsonObject);
        try {
            // The body comes from PostParamsBuilder rather than the GET map builder, matching the
            // @POST declaration of getTemplateConfig.
            return DordeNoHttpCore.getServiceInstance(TemplateVivaApi.class, TemplateVivaApi.TEMPLATE_CONFIG)
                    .getTemplateConfig(PostParamsBuilder.buildRequestBody(TemplateVivaApi.TEMPLATE_CONFIG, jsonObject))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "" + TAG + "->" + TemplateVivaApi.TEMPLATE_CONFIG + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

}
