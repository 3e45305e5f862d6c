/*
 * requestAppConfig builds the JSON body, gets a Retrofit service for the config path and returns
 * its Single, which runs on the io scheduler once subscribed.
 */
package app.request;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The remote app config (vcm) request, built like the support requests: a signed JSON body
 * posted to the config path of the current route host; the answer is the config object.
 */
public class AppConfigRequest {

    interface AppConfigApi {
        /**
         * The one constant is the POST path and is also handed to getServiceInstance and
         * buildRequestBody.
         */
        String queryAppConfigPath = "/api/rest/support/vcm/queryConfig";

        @POST(queryAppConfigPath)
        Single<JsonObject> queryAppConfig(@Body okhttp3.RequestBody body);
    }

    public static Single<JsonObject> requestAppConfig(String appKey, String userId, String deviceId,
                                                      String countryCode, String lang, boolean test) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("appKey", appKey);
            postBody.put("userId", userId);
            postBody.put("duid", deviceId);
            postBody.put("countryCode", countryCode);
            postBody.put("lang", lang);
            postBody.put("test", test);
            AppConfigApi api = DordeNoHttpCore.getServiceInstance(AppConfigApi.class, AppConfigApi.queryAppConfigPath);
            // The body builder is given the path as well as the JSON.
            return api.queryAppConfig(PostParamsBuilder.buildRequestBody(AppConfigApi.queryAppConfigPath, postBody))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // A failure while building the body or the service comes back as an error Single,
            // never as a thrown exception.
            return Single.error(e);
        }
    }
}
