package com.dordeno.mobile.platform.httpcore;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

/**
 * @Description: get 请求参数构造器
 */
public class GetParamsBuilder extends ParamsBuilder {

    /**
     * 构建 获取公共请求参数Map
     *
     * @param appKey appKey
     * @param header 请求内容
     * @return 参数Map
     * @throws IllegalArgumentException appKey 无效时抛出此异常
     */
    public static Map<String, Object> buildRequestBody(String appKey, JSONObject header)
            throws IllegalArgumentException, JSONException {
        // Delegates with token dependence requested.
        return buildRequestBody(appKey, header, true);
    }

    /**
     * 构建 获取公共请求参数Map
     *
     * @param appKey appKey
     * @param header 请求内容
     * @param isNeed 是否依赖user token
     * @return 参数Map
     * @throws IllegalArgumentException appKey 无效时抛出此异常
     * @deprecated 使用{@link PostParamsBuilder#buildRequestBody(String, JSONObject, CommonParam)}
     */
    @Deprecated
    public static Map<String, Object> buildRequestBody(String appKey, JSONObject header,
                                                       boolean isNeed)
            throws IllegalArgumentException, JSONException {
        Map<String, Object> requestParams = new HashMap<>();

        // The caller's header is stored under "content"; common fields added afterwards replace
        // any clashing keys.
        requestParams.put("content", header);

        JSONObject headJson = buildCommonRequestJSON(appKey, "GET", null);
        // The common JSON is turned into a map through a text round trip, so its fields become
        // top-level parameters next to "content".
        Map result = new Gson().fromJson(headJson.toString(),
                new TypeToken<HashMap<String, Object>>() {
                }.getType());
        // An empty or null parse leaves only "content" in the map.
        if (result != null && !result.isEmpty()) {
            requestParams.putAll(result);
        }
        return requestParams;
    }
}
