/*
 * Turns typed arguments into JSON bodies for the support endpoints and returns the Retrofit stream
 * for each, ready to subscribe. Each method handles optional inputs in its own way. Some drop a
 * value when it is null or empty, some when it is zero or negative, and list inputs become
 * JSONArray values. SupportCachedRequests reuses several of these methods and adds caching on top
 * of their streams. Nothing is sent until the returned stream is subscribed.
 */
package app.support;

import android.text.TextUtils;

import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.support.api.model.AbConfigResponse;
import com.dordeno.mobile.platform.support.api.model.AlgoModelResponse;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Req;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;
import com.dordeno.mobile.platform.support.api.model.AppInfoResponse;
import com.dordeno.mobile.platform.support.api.model.BannerConfig;
import com.dordeno.mobile.platform.support.api.model.HDConfigResponse;
import com.dordeno.mobile.platform.support.api.model.PageElementReq;
import com.dordeno.mobile.platform.support.api.model.PageElementResp;
import com.dordeno.mobile.platform.support.api.model.SnsConfigResponse;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.Observable;

import app.httpcore.HttpCoreLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.annotations.NonNull;

import brand.BrandConfig;

/**
 * Every method builds a JSON body, wraps it with PostParamsBuilder using the same path as the
 * service lookup, and subscribes on Schedulers.io(). A JSON or setup failure is logged and returned as
 * an error stream, never thrown.
 */
public class SupportRequestBuilder {

    /**
     * abTypeEnum, sceneCode and registerTime are always put, but org.json's put removes the key
     * when the value is null, so a null argument leaves that key out. The two deliver fields are
     * also skipped when empty.
     */
    public static Observable<AbConfigResponse> queryAbConfig(String abTypeEnum, String sceneCode, String deliverTypeEnum, String deliverDetail, String registerTime) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("abTypeEnum", abTypeEnum);
            postBody.put("sceneCode", sceneCode);
            if (!TextUtils.isEmpty(deliverTypeEnum)) {
                postBody.put("deliverTypeEnum", deliverTypeEnum);
            }
            if (!TextUtils.isEmpty(deliverDetail)) {
                postBody.put("deliverDetail", deliverDetail);
            }
            postBody.put("registerTime", registerTime);

            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.getAbConfigPath);
            // subscribeOn(Schedulers.io()) runs the network call off the subscribing thread; the
            // caller still chooses where results are observed.
            return api.queryAbConfig(PostParamsBuilder.buildRequestBody(SupportApi.getAbConfigPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The deliveryType parameter is written under the "infoType" key. modelCode is left out when
     * null or empty, so "" and null produce the same body.
     */
    public static Observable<BannerConfig> queryBanner(@NonNull String country, @NonNull String lang, @NonNull int deliveryType, String modelCode) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("country", country);
            postBody.put("lang", lang);
            postBody.put("infoType", deliveryType);
            if (!TextUtils.isEmpty(modelCode)) {
                postBody.put("modelCode", modelCode);
            }
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.queryBannerPath);
            return api.queryBanner(PostParamsBuilder.buildRequestBody(SupportApi.queryBannerPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Builds the same body as queryBanner minus the infoType field; modelCode is likewise dropped
     * when null or empty.
     */
    public static Observable<BrandConfig> queryBrand(@NonNull String country, @NonNull String lang, String modelCode) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("country", country);
            postBody.put("lang", lang);
            if (!TextUtils.isEmpty(modelCode)) {
                postBody.put("modelCode", modelCode);
            }
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.queryBrandPath);
            return api.queryBrand(PostParamsBuilder.buildRequestBody(SupportApi.queryBrandPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * userType is sent as 1 for true and 2 for false, and a deliveryType of 0 is treated as unset
     * and omitted. detailDelivery is checked only for null, so an empty string is still sent as
     * "". SupportCachedRequests.queryEfficacyCached repeats this body and must stay in step with
     * it.
     */
    public static Observable<AppConfigResponse> queryEfficacy(String country, String lang, int deliveryType, String detailDelivery, boolean userType) {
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
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.queryEfficacyPath);
            return api.queryEfficacy(PostParamsBuilder.buildRequestBody(SupportApi.queryEfficacyPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * A null pageElementReq throws inside the try and comes back as an error Single.
     */
    public static Single<PageElementResp> queryPageElement(PageElementReq pageElementReq) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("countryCode", pageElementReq.countryCode);
            postBody.put("deliveryType", pageElementReq.deliveryType);
            if (!TextUtils.isEmpty(pageElementReq.detailDelivery)) {
                postBody.put("detailDelivery", pageElementReq.detailDelivery);
            }
            // A null or zero-length pageKeys array leaves the key out entirely instead of sending
            // an empty array. For {"home", "mine"}, the body gets "pageKeys":["home","mine"].
            if (pageElementReq.pageKeys != null && pageElementReq.pageKeys.length > 0) {
                JSONArray array = new JSONArray();
                for (String key : pageElementReq.pageKeys) {
                    array.put(key);
                }
                postBody.put("pageKeys", array);
            }
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.queryElementPath);
            // Single.subscribeOn is used because this call returns Single, not Observable.
            return api.queryPageElement(PostParamsBuilder.buildRequestBody(SupportApi.queryElementPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "getPageElementConfig->e=" + e.getMessage(), e);
            // The failure is returned as a Single error to match the declared return type.
            return Single.error(e);
        }
    }

    /**
     * All five inputs are sent as given, with no defaults. A null modelVersion or country removes
     * that key, because org.json's put drops null values.
     */
    public static Observable<AlgoModelResponse> queryAlgoModel(int modelPlatform, int modelAccuracy, int algoType, String modelVersion, String country) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("modelPlatform", modelPlatform);
            postBody.put("modelAccuracy", modelAccuracy);
            postBody.put("algoType", algoType);
            postBody.put("modelVersion", modelVersion);
            postBody.put("country", country);
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.queryAlgoModelPath);
            return api.queryAlgoModel(PostParamsBuilder.buildRequestBody(SupportApi.queryAlgoModelPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "queryAlgoModel->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * A null req throws NullPointerException at the first put and is returned as an error stream.
     */
    public static Observable<AlgoModelV2Response> queryAlgoModelV2(AlgoModelV2Req req) {
        try {
            JSONObject postBody = new JSONObject();
            // Field names change on the wire: cpuName goes out as "cpu" and gpuName as "gpu".
            postBody.put("cpu", req.cpuName);
            postBody.put("gpu", req.gpuName);
            postBody.put("phoneModel", req.phoneModel);
            postBody.put("osVersion", req.osVersion);
            JSONArray jsonArray = new JSONArray();
            // A null typeList still produces "typeList":[], because the array is put
            // unconditionally after this block. queryPageElement, by contrast, omits an empty key
            // list.
            if (req.typeList != null) {
                for (AlgoModelV2Req.AlgoData algoData : req.typeList) {
                    JSONObject packageObject = new JSONObject();
                    packageObject.put("algoType", algoData.algoType);
                    packageObject.put("platform", algoData.platform);
                    // A negative value marks the field as unset: a modelAccuracy of -1 is omitted
                    // while 0 is sent. The same test applies to algoSupportVer.
                    if (algoData.modelAccuracy >= 0) {
                        packageObject.put("modelAccuracy", algoData.modelAccuracy);
                    }
                    if (algoData.algoSupportVer >= 0) {
                        packageObject.put("algoSupportVer", algoData.algoSupportVer);
                    }
                    jsonArray.put(packageObject);
                }
            }
            postBody.put("typeList", jsonArray);
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.queryAlgoModelV2Path);
            return api.queryAlgoModelV2(PostParamsBuilder.buildRequestBody(SupportApi.queryAlgoModelV2Path, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "queryAlgoModelV2->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The body holds only type and version. version is a long, so it is written as a JSON number
     * without narrowing to int.
     */
    public static Observable<AppContentResponse> queryAppContent(int type, long version) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("type", type);
            postBody.put("version", version);
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.releaseContentPath);
            return api.queryAppContent(PostParamsBuilder.buildRequestBody(SupportApi.releaseContentPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "queryAppInfo->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Sends only country and lang; unlike queryBanner, there is no type or model field.
     */
    public static Observable<AppDialogResponse> queryAppDialog(@NonNull String country, @NonNull String lang) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("country", country);
            postBody.put("lang", lang);
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.queryDialogPath);
            return api.queryAppDialog(PostParamsBuilder.buildRequestBody(SupportApi.queryDialogPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "queryAppDialog->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Observable<AppInfoResponse> queryAppInfo(String advertiseType, @NonNull String country, @NonNull String lang) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("advertiseType", advertiseType);
            postBody.put("country", country);
            postBody.put("lang", lang);
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.queryAppInfoPath);
            return api.queryAppInfo(PostParamsBuilder.buildRequestBody(SupportApi.queryAppInfoPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "queryAppInfo->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * A null engineVersion leaves the body as an empty object, since put removes null values.
     */
    public static Observable<HDConfigResponse> queryHdConfig(String engineVersion) {
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("engineVersion", engineVersion);
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.queryHdConfigPath);
            return api.queryHdConfig(PostParamsBuilder.buildRequestBody(SupportApi.queryHdConfigPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "queryHdConfig->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Observable<SnsConfigResponse> querySnsConfig(@NonNull List<Integer> pageTypeList) {
        try {
            JSONObject postBody = new JSONObject();
            // A null or empty list omits pageTypeList, while isNeedObject is still sent as true.
            // For example, [1, 3] gives {"pageTypeList":[1,3],"isNeedObject":true}.
            if(pageTypeList != null && pageTypeList.size() > 0){
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < pageTypeList.size(); i++) {
                    // The (int) cast unboxes each Integer, so a null element throws inside the try
                    // and turns the whole call into an error stream.
                    jsonArray.put((int)pageTypeList.get(i));
                }
                postBody.put("pageTypeList", jsonArray);
            }
            postBody.put("isNeedObject", true);
            SupportApi api = DordeNoHttpCore.getServiceInstance(SupportApi.class, SupportApi.querySnsConfigPath);
            return api.querySnsConfig(PostParamsBuilder.buildRequestBody(SupportApi.querySnsConfigPath, postBody)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }
}
