/*
 * Builds the JSONObject of shared fields that a caller then extends with its own.
 * buildCommonRequestJSON reads HttpConfig and the HttpClientProvider from DordeNoHttpCore, so init
 * must run first. Without a provider the identity fields are simply left out.
 */
package com.dordeno.mobile.platform.httpcore;

import com.dordeno.mobile.platform.httpcore.provider.HttpClientProvider;
import com.dordeno.mobile.platform.httpcore.provider.HttpConfig;
import com.dordeno.mobile.platform.httpcore.provider.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common part of every request: app key, method, time, the app's identity fields for the
 * request path and a "user" block (from the caller's CommonParam, else from the provider).
 */
public class ParamsBuilder {

    /**
     * Throws IllegalArgumentException unless init stored an 8-character key, so a 7-character key
     * fails here before any network call. The timestamp is taken per call, so the JSON is built
     * fresh for each request.
     */
    public static JSONObject buildCommonRequestJSON(String url, String method, CommonParam commonParams)
            throws IllegalArgumentException, JSONException {
        HttpConfig config = DordeNoHttpCore.getHttpConfig();
        if (config == null || config.appKey == null || config.appKey.length() != 8) {
            throw new IllegalArgumentException("AppKey wrong, call DordeNoHttpCore.init first");
        }
        JSONObject json = new JSONObject();
        json.put("appKey", config.appKey);
        json.put("method", method);
        json.put("timestamp", System.currentTimeMillis());

        HttpClientProvider provider = DordeNoHttpCore.getHttpClientProvider();
        RequestParams params = provider == null ? null : provider.getRequestParams(url);
        String userToken = null;
        Long userId = null;
        // putOpt skips null values, so a missing deviceId or language leaves no key instead of a
        // JSON null.
        if (params != null) {
            json.putOpt("deviceId", params.deviceId);
            json.putOpt("productId", params.productId);
            json.putOpt("countryCode", params.countryCode);
            json.putOpt("language", params.language);
            userToken = params.userToken;
            userId = params.userId;
        }
        // A non-null CommonParam overrides both user fields even with nulls. For example, a
        // CommonParam with a null token drops the provider's token.
        if (commonParams != null) {
            userToken = commonParams.userToken;
            userId = commonParams.userId;
            json.put("isPrivacy", commonParams.isPrivacy);
            json.putOpt("produceId", commonParams.produceId);
        }
        // The user block is added only when a token or an id remains. With both null, no user key
        // is sent. Example: provider userId 42 and no CommonParam gives user {userId: 42}.
        if (userToken != null || userId != null) {
            JSONObject user = new JSONObject();
            user.putOpt("token", userToken);
            user.putOpt("userId", userId);
            json.put("user", user);
        }
        return json;
    }
}
