/*
 * Layers the request proxy's caching over support requests. The efficacy query builds its own body
 * and cache key and hands both to applyRequestModel. The algorithm-model, banner and HD-config
 * calls reuse SupportRequestBuilder streams and pass either no RequestModel or one supplied by the
 * caller. Because the builder already turns setup failures into error streams, the proxy receives
 * an Observable in every case.
 */
package app.support;

import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.lifecycle.RequestProxy;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.support.api.model.BannerConfig;
import com.dordeno.mobile.platform.support.api.model.HDConfigResponse;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import app.httpcore.HttpCoreLogger;

import app.infocache.CacheModel;

import org.json.JSONObject;

public class SupportCachedRequests {

    /**
     * The body matches SupportRequestBuilder.queryEfficacy: userType true becomes 1 and false
     * becomes 2, and a deliveryType of 0 or a null detailDelivery is left out. A change to one of
     * the two must be copied to the other.
     */
    public static Observable<AppConfigResponse> queryEfficacyCached(String country, String lang, int deliveryType, String detailDelivery, boolean userType) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("country", country);
            postBody.put("lang", lang);
            postBody.put("userType", (userType ? 1 : 2));
            if (deliveryType != 0) {
                postBody.put("deliveryType", deliveryType);
            }
            if(detailDelivery != null){
                postBody.put("detailDelivery", detailDelivery);
            }

            // 因为有设备ID，所以不同设备对应不同的缓存键
            StringBuilder builder = new StringBuilder();
            // The parts are joined with no separator, and a null detailDelivery appends the text
            // "null". For example, "US", "en", true, 3, null and device "D1" give the key
            // "USentrue3nullD1".
            builder.append(country).append(lang).append(userType)
                    .append(deliveryType).append(detailDelivery)
                    .append(DordeNoHttpCore.getHttpClientProvider().getRequestParams(SupportApi.queryEfficacyPath).getDeviceId());
            String cacheKey = builder.toString();
            HttpCoreLogger.logDebug("DordeNoHttpCore", "queryEfficacy->cacheKey=" + cacheKey);
            Observable<AppConfigResponse> xrpObservable = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.queryEfficacyPath).queryEfficacy(PostParamsBuilder.buildRequestBody(SupportApi.queryEfficacyPath, postBody))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
            // The cache model binds the key to AppConfigResponse under the name "appConfig", with
            // 5 * 60 * 1000L, which evaluates to 300000. The request is already set to subscribe
            // on Schedulers.io() before the proxy wraps it.
            return DordeNoHttpCore.getRequestProxy().applyRequestModel(xrpObservable,
                    new RequestProxy.RequestModel<>(false, new CacheModel<>(cacheKey, AppConfigResponse.class, "appConfig", 5 * 60 * 1000L)));
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Uses the one-argument applyRequestModel. queryAlgoModelV2Cached below builds the same
     * request but passes the caller's RequestModel to the two-argument form.
     */
    public static Observable<AlgoModelV2Response> queryAlgoModelV2(AlgoModelV2Req req) {
        Observable<AlgoModelV2Response> xrpObservable = SupportRequestBuilder.queryAlgoModelV2(req);
        return DordeNoHttpCore.getRequestProxy().applyRequestModel(xrpObservable);
    }

    public static Observable<AlgoModelV2Response> queryAlgoModelV2Cached(AlgoModelV2Req req, @NonNull RequestProxy.RequestModel<AlgoModelV2Response> config) {
        Observable<AlgoModelV2Response> xrpObservable = SupportRequestBuilder.queryAlgoModelV2(req);
        return DordeNoHttpCore.getRequestProxy().applyRequestModel(xrpObservable, config);
    }

    /**
     * The infoType argument is forwarded as the builder's deliveryType parameter and ends up under
     * the "infoType" key of the banner body.
     */
    public static Observable<BannerConfig> queryBannerCached(@io.reactivex.annotations.NonNull String country, @io.reactivex.annotations.NonNull String lang, @io.reactivex.annotations.NonNull int infoType, String modelCode,
                                                              @NonNull RequestProxy.RequestModel<BannerConfig> config) {
        Observable<BannerConfig> xrpObservable = SupportRequestBuilder.queryBanner(country, lang, infoType, modelCode);
        return DordeNoHttpCore.getRequestProxy().applyRequestModel(xrpObservable, config);
    }

    public static Observable<HDConfigResponse> queryHdConfig(String engineVersion) {
        Observable<HDConfigResponse> xrpObservable = SupportRequestBuilder.queryHdConfig(engineVersion);
        return DordeNoHttpCore.getRequestProxy().applyRequestModel(xrpObservable);
    }

    public static Observable<HDConfigResponse> queryHdConfigCached(String engineVersion, @NonNull RequestProxy.RequestModel<HDConfigResponse> config) {
        Observable<HDConfigResponse> xrpObservable = SupportRequestBuilder.queryHdConfig(engineVersion);
        return DordeNoHttpCore.getRequestProxy().applyRequestModel(xrpObservable, config);
    }
}
