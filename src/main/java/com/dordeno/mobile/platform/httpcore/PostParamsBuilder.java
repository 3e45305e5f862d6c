package com.dordeno.mobile.platform.httpcore;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: post json 请求参数构造器
 */

public class PostParamsBuilder extends ParamsBuilder {

    /**
     * 构建 公共请求参数
     *
     * @param appKey      appKey
     * @param contentJson 请求内容
     * @return 请求体
     * @throws IllegalArgumentException appKey 无效时抛出此异常
     */
    public static RequestBody buildRequestBody(String appKey, JSONObject contentJson)
            throws IllegalArgumentException, JSONException {
        return buildRequestBody(appKey, contentJson, true);
    }

    /**
     * 构建 公共请求参数
     *
     * @param appKey      appKey
     * @param contentJson 请求内容
     * @param isNeedToen  是否依赖user token
     * @return 请求体
     * @throws IllegalArgumentException appKey 无效时抛出此异常
     * @deprecated 使用{@link #buildRequestBody(String, JSONObject, CommonParam)}
     */
    @Deprecated
    public static RequestBody buildRequestBody(String appKey, JSONObject contentJson,
                                        boolean isNeedToen)
            throws IllegalArgumentException, JSONException {
        // The flag is ignored; this behaves as the overload with no common parameters.
        return buildRequestBody(appKey, contentJson, null);
    }

    /**
     * 构建 公共请求参数
     *
     * @param appKey       appKey
     * @param contentJson  请求内容
     * @param commonParams 公共参数修饰
     * @return 请求体
     * @throws IllegalArgumentException appKey 无效时抛出此异常
     */
    public static RequestBody buildRequestBody(String appKey, JSONObject contentJson,
                                        CommonParam commonParams)
            throws IllegalArgumentException, JSONException {
        JSONObject requestJson =
                buildCommonRequestJSON(appKey, "POST", commonParams);
        // A null content leaves the "content" key out of the body instead of sending null.
        if (contentJson != null) {
            requestJson.put("content", contentJson);
        }
        return RequestBody.create(MediaType.parse("application/json"), requestJson.toString());
    }

    /**
     * 构建 不带用户信息的公共请求参数
     *
     * @param appKey      appKey
     * @param contentJson 请求内容
     * @return 请求体
     * @throws IllegalArgumentException appKey 无效时抛出此异常
     */
    public static RequestBody buildRequestBodyWithoutUser(String appKey, JSONObject contentJson)
            throws IllegalArgumentException, JSONException {
        JSONObject requestJson =
                buildCommonRequestJSON(appKey, "POST", null);
        // Strips any user block the common builder added, so no user identity is sent.
        if (requestJson.has("user")) {
            requestJson.remove("user");
        }
        if (contentJson != null) {
            requestJson.put("content", contentJson);
        }
        return RequestBody.create(MediaType.parse("application/json"), requestJson.toString());
    }


}
