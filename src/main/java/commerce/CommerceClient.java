/*
 * Wraps the in-app purchase, VIP, virtual coin and template-rights endpoints as static methods
 * that each return an RxJava Single. Each method builds a JSON body, either field by field or by
 * serialising a request entity with Gson. It then turns the body into a request body through
 * PostParamsBuilder and gets the IapApi service for the endpoint path. Overloads given a non-empty
 * URL prefix call a by-URL variant at the prefix plus the path instead. Every result passes
 * through handleResponse, which hands successful responses and HTTP error codes to all
 * ResponseListener instances in the shared static map before the caller sees them. An exception
 * thrown while building a request is caught and returned as a failed Single rather than thrown.
 */
package commerce;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.httpcore.CommonParam;
import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.iap.model.ChargeReq;
import com.dordeno.mobile.platform.iap.model.ChargeResp;
import com.dordeno.mobile.platform.iap.model.CoinLogQueryResp;
import com.dordeno.mobile.platform.iap.model.CoinModifyItemReq;
import com.dordeno.mobile.platform.iap.model.CoinQueryResp;
import com.dordeno.mobile.platform.iap.model.ConsumableReq;
import com.dordeno.mobile.platform.iap.model.ConsumableResp;
import com.dordeno.mobile.platform.iap.model.ModelConsumeResp;
import com.dordeno.mobile.platform.iap.model.ModelResp;
import com.dordeno.mobile.platform.iap.model.OrderQuery;
import com.dordeno.mobile.platform.iap.model.OrderReport;
import com.dordeno.mobile.platform.iap.model.OrderReportReq;
import com.dordeno.mobile.platform.iap.model.OrderReportResp;
import com.dordeno.mobile.platform.iap.model.OrderStatus;
import com.dordeno.mobile.platform.iap.model.OrderVipPerform;
import com.dordeno.mobile.platform.iap.model.PaymentReq;
import com.dordeno.mobile.platform.iap.model.RightTempResp;
import com.dordeno.mobile.platform.iap.model.SkuDetailQueryResp;
import com.dordeno.mobile.platform.iap.model.SkuDetailsQuery;
import com.dordeno.mobile.platform.iap.model.VipFuncStatusReq;
import com.dordeno.mobile.platform.iap.model.VipFuncStatusResp;
import com.dordeno.mobile.platform.iap.model.VipGoodsConfigResp;
import com.dordeno.mobile.platform.iap.model.VipGoodsReq;
import com.dordeno.mobile.platform.iap.model.VipGoodsReqV2;
import com.dordeno.mobile.platform.iap.model.VipNoticeGetReq;
import com.dordeno.mobile.platform.iap.model.VipNoticeGetResp;
import com.dordeno.mobile.platform.iap.model.VipNoticeSetReq;
import com.dordeno.mobile.platform.iap.model.VipNoticeSetResp;
import com.dordeno.mobile.platform.iap.model.VipPerformResp;
import com.dordeno.mobile.platform.iap.model.VipQueryResp;

import app.httpcore.HttpCoreLogger;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 内购模块sdk接口封装类
 */
public class CommerceClient {

    /**
     * Global registry of response listeners, keyed by the caller's cookie string. Every response
     * that passes through handleResponse is handed to all entries, so a listener also sees
     * responses from requests it did not start. It is one plain HashMap shared by all callers,
     * created with an initial capacity of four.
     */
    public static Map<String, ResponseListener> listeners = new HashMap<>(4);


    /**
     * 模板的uu消耗
     *
     * @param token     token
     * @param linkKey   模板标识
     * @param num       消耗的模板数量
     * @param consumeId 业务id
     */
    public static Single<ModelConsumeResp> consumeTemplateRights(String token, String linkKey, Integer num, String consumeId) {
        // Passing null for the prefix and the common parameters makes the full overload use the
        // default consume endpoint and build the body without an explicit CommonParam.
        return consumeTemplateRights(null, null, token, linkKey, num, consumeId);
    }

    /**
     * 模板的uu消耗(支持自己上传CommonParam)
     *
     * @param url       url前缀
     * @param commParam 公共参数
     * @param token     token
     * @param linkKey   模板标识
     * @param num       消耗的模板数量
     * @param consumeId 业务id
     */
    public static Single<ModelConsumeResp> consumeTemplateRights(String url, CommonParam commParam, String token, String linkKey, Integer num, String consumeId) {
        JSONObject paramObject;
        String uri = "/api/rest/commerce/integrate/template/rights/consume";
        try {
            paramObject = new JSONObject();
            paramObject.put("token", token);
            paramObject.put("linkKey", linkKey);
            // num and consumeId are optional and their keys are left out when null. token and
            // linkKey are always put, though org.json drops a key whose value is null.
            if (num != null) {
                paramObject.put("num", num);
            }
            if (consumeId != null) {
                paramObject.put("consumeId", consumeId);
            }
            IapApi iapApi = DordeNoHttpCore.getServiceInstance(IapApi.class, uri);
            okhttp3.RequestBody requestBody = PostParamsBuilder.buildRequestBody(uri, paramObject, commParam);
            // A non-empty prefix sends the same body through consumeByUrl to the prefix followed
            // by the path. A null or empty prefix uses the endpoint bound in IapApi.
            Single<ModelConsumeResp> observable = (!TextUtils.isEmpty(url)) ? iapApi.consumeByUrl(url + uri, requestBody) : iapApi.consumeTemplateRights(requestBody);
            // Only subscribeOn is set here; delivery on the main thread comes from handleResponse.
            return handleResponse(observable.subscribeOn(Schedulers.io()));
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_user_coin->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Queries the user's rights page by page, using the default endpoint and the default common
     * parameters.
     */
    public static Single<RightTempResp> queryUserRights(String token, int pageNum, int pageSize, int[] typeList) {
        JSONObject paramObject;
        String uri = "/api/rest/commerce/integrate/user/rights/query";
        try {
            paramObject = new JSONObject();
            if (typeList != null) {
                // The int array is wrapped into a JSONArray, so {1, 3} becomes [1,3]. A null array
                // leaves typeList out of the body.
                paramObject.put("typeList", new JSONArray(typeList));
            }
            paramObject.put("token", token);
            // pageNum goes out as a JSON string such as "2", while pageSize stays a number such as
            // 20.
            paramObject.put("pageNum", String.valueOf(pageNum));
            paramObject.put("pageSize", pageSize);
            Single<RightTempResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryUserRights(PostParamsBuilder.buildRequestBody(uri, paramObject)).subscribeOn(Schedulers.io());
            return handleResponse(observable);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_user_right_temp->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Same query as the token overload, but the token is read from commParam.userToken, so
     * commParam must not be null. A null commParam throws inside the try and comes back as a
     * failed Single.
     */
    public static Single<RightTempResp> queryUserRights(String url, CommonParam commParam, int pageNum, int pageSize, int[] typeList) {
        JSONObject paramObject;
        String uri = "/api/rest/commerce/integrate/user/rights/query";
        try {
            paramObject = new JSONObject();
            if (typeList != null) {
                paramObject.put("typeList", new JSONArray(typeList));
            }
            paramObject.put("token", commParam.userToken);
            paramObject.put("pageNum", String.valueOf(pageNum));
            paramObject.put("pageSize", pageSize);
            IapApi iapApi = DordeNoHttpCore.getServiceInstance(IapApi.class, uri);
            okhttp3.RequestBody requestBody = PostParamsBuilder.buildRequestBody(uri, paramObject, commParam);
            // A non-empty prefix selects queryRightTempByUrl at the prefix plus the path;
            // otherwise the fixed endpoint is used.
            Single<RightTempResp> observable = (!TextUtils.isEmpty(url)) ? iapApi.queryRightTempByUrl(url + uri, requestBody) : iapApi.queryUserRights(requestBody);
            return handleResponse(observable.subscribeOn(Schedulers.io()));
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_user_right_temp->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }


    /**
     * Only the token goes in the body. The result is observed on the main thread both here and
     * again in handleResponse.
     */
    public static Single<VipQueryResp> queryUserVip(String token) {
        String uri = "api/rest/commerce/integrate/vip/query";
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("token", token);
            Single<VipQueryResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryVip(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return handleResponse(observable);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_user_vip->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Gson serialises the request entity and the string is parsed again into a JSONObject, so
     * PostParamsBuilder gets the same type as the hand-built bodies. Fields Gson leaves out by
     * default, such as nulls, are absent from the request.
     */
    public static Single<VipFuncStatusResp> queryVipFuncStatus(VipFuncStatusReq entity) {
        String uri = "api/rest/commerce/integrate/vip/function/query";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            Single<VipFuncStatusResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryVipFunction(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return handleResponse(observable);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_vip_func_status->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }


    /**
     * Takes the same Gson-to-JSONObject route as queryVipFuncStatus and posts the result to the
     * notice query endpoint.
     */
    public static Single<VipNoticeGetResp> getVipNotice(VipNoticeGetReq entity) {
        String uri = "/api/rest/commerce/integrate/subscribe/query/notice/extend";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            Single<VipNoticeGetResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryVipNotice(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return handleResponse(observable);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "setVipNotice->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Returns the listener that was stored under the cookie, or null when there was none. Once
     * removed, that listener gets no further responses.
     */
    public static ResponseListener removeListener(String cookie) {
        return listeners.remove(cookie);
    }

    /**
     * No scheduler is set on the call here. handleResponse subscribes on an io thread, so the
     * request still runs off the main thread. Failures are returned without logging.
     */
    public static Single<OrderReportResp> reportOrder(OrderReportReq entity) {
        String uri = "/api/rest/commerce/integrate/order/report";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            return handleResponse(DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .reportOrder(PostParamsBuilder.buildRequestBody(uri, paramObject)));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * 谷歌订单埋点上传
     *
     * @param entity 谷歌订单评估信息
     */
    public static Single<BaseResponse> reportGoogleOrderBuriedPoint(OrderReport entity) {
        // Sends the order assessment entity, serialised with Gson, to the buried-point endpoint.
        // The response reaches listeners like any other.
        String uri = "api/rest/commerce/integrate/googleOrder/buriedPoint";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            return handleResponse(DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .reportBuriedPoint(PostParamsBuilder.buildRequestBody(uri, paramObject)));
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "order_report->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Posts the notice acceptance entity. It mirrors getVipNotice except for the endpoint and the
     * API method.
     */
    public static Single<VipNoticeSetResp> setVipNotice(VipNoticeSetReq entity) {
        String uri = "/api/rest/commerce/integrate/subscribe/accept/notice/extend";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            Single<VipNoticeSetResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .acceptVipNotice(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return handleResponse(observable);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "setVipNotice->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Single entry point for responses. handleResponse uses it for both successes and HTTP errors,
     * and it is public, so other code can push a BaseResponse to the same listeners.
     */
    public static void dispatchResponse(BaseResponse response) {
        notifyListeners(response);
    }

    /**
     * @param cookie   key
     * @param listener listener
     */
    public static void addListener(String cookie, ResponseListener listener) {
        // A second add with the same cookie replaces the earlier listener, so each cookie holds at
        // most one listener. A null listener is stored but skipped when notifying.
        listeners.put(cookie, listener);
    }

    public static Single<ConsumableResp> performConsumable(ConsumableReq entity) {
        // Delegates with no prefix and no explicit common parameters.
        return performConsumable(null, null, entity);
    }

    public static Single<ConsumableResp> performConsumable(String url, CommonParam commParam, ConsumableReq entity) {
        String uri = "/api/rest/commerce/integrate/consumable/perform";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject bodyParam = new JSONObject(json);
            IapApi iapApi = DordeNoHttpCore.getServiceInstance(IapApi.class, uri);
            okhttp3.RequestBody requestBody = PostParamsBuilder.buildRequestBody(uri, bodyParam, commParam);
            Single<ConsumableResp> observable;
            // With a non-empty prefix the body goes to the prefix plus the path; otherwise it goes
            // to the fixed consumable endpoint.
            if (!TextUtils.isEmpty(url)) {
                observable = iapApi.performConsumableByUrl(url + uri, requestBody);
            } else {
                observable = iapApi.performConsumable(requestBody);
            }
            return handleResponse(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            return Single.error(e);
        }

    }

    /**
     * vip兑换码兑换
     */
    public static Single<BaseResponse> exchangeVipCode(String token, String exchangeCode) {
        // Posts the token and the exchange code. An HTTP failure reaches listeners as a
        // BaseResponse carrying the status code.
        String uri = "/api/rest/commerce/integrate/consume/exchangeCode";
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("token", token);
            paramObject.put("exchangeCode", exchangeCode);
            Single<BaseResponse> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .exchangeCode(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return handleResponse(observable);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "exchangeVipCode->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Wraps a request so its outcome is broadcast before the caller sees it. On success every
     * registered listener gets the response, then the caller does. On an HTTP error, listeners get
     * a new BaseResponse holding the status code and message (a 401 reply gives code 401), and the
     * original error still goes to the caller. Other errors, such as an IOException, reach only
     * the caller. Because the work runs inside Single.create, each subscription to the returned
     * Single subscribes to the request again.
     */
    public static <T extends BaseResponse> Single<T> handleResponse(Single<T> observable) {
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(SingleEmitter<T> emitter) throws Exception {
                observable.subscribe(new DisposableSingleObserver<T>() {
                    @Override
                    public void onSuccess(T response) {
                        // Listeners are told first, so any state they update is already set when
                        // the caller's onSuccess runs after the main-thread hop.
                        dispatchResponse(response);
                        emitter.onSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a Retrofit HttpException carries a status code to report; any other
                        // throwable skips the broadcast.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            BaseResponse response = new BaseResponse();
                            response.code = exception.code();
                            response.message = exception.message();
                            dispatchResponse(response);
                        }
                        // Reached for every error, so the caller always receives the original
                        // throwable, whether or not listeners were told.
                        emitter.onError(e);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests a prepay charge for the given entity, following the same pattern as the other
     * Gson-serialised calls.
     */
    public static Single<ChargeResp> getPayCharge(ChargeReq entity) {
        String uri = "api/rest/commerce/integrate/app/prepay";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            Single<ChargeResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .prepay(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return handleResponse(observable);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "get_pay_charge->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Queries foreign goods with the first request model. The VipGoodsReqV2 overload targets the
     * same endpoint and differs only in which entity Gson serialises.
     */
    public static Single<VipGoodsConfigResp> queryForeignGoods(VipGoodsReq entity) {
        String uri = "api/rest/commerce/integrate/commodity/foreign/query";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            Single<VipGoodsConfigResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryForeignCommodity(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return handleResponse(observable);
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    public static Single<VipGoodsConfigResp> queryForeignGoods(VipGoodsReqV2 entity) {
        String uri = "api/rest/commerce/integrate/commodity/foreign/query";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            Single<VipGoodsConfigResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryForeignCommodity(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return handleResponse(observable);
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * Like queryForeignGoods, but the handled Single is passed to the HTTP core's request proxy,
     * which may wrap it. Listeners are notified inside handleResponse, so any wrapping sits
     * outside that broadcast.
     */
    public static Single<VipGoodsConfigResp> queryForeignGoodsProxy(VipGoodsReq entity) {
        String uri = "api/rest/commerce/integrate/commodity/foreign/query";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            Single<VipGoodsConfigResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryForeignCommodity(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return DordeNoHttpCore.getRequestProxy().maybeWrapSingle(handleResponse(observable));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * VipGoodsReqV2 twin of the proxy variant above, with the same order of handling and wrapping.
     */
    public static Single<VipGoodsConfigResp> queryForeignGoodsProxy(VipGoodsReqV2 entity) {
        String uri = "api/rest/commerce/integrate/commodity/foreign/query";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            Single<VipGoodsConfigResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryForeignCommodity(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return DordeNoHttpCore.getRequestProxy().maybeWrapSingle(handleResponse(observable));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * Calls onResponse on each non-null listener in the HashMap's iteration order, which is not
     * insertion order. The boolean each listener returns is ignored. It runs on whichever thread
     * delivers the inner Single's result, not necessarily the main thread.
     */
    public static void notifyListeners(BaseResponse response) {
        for (ResponseListener listener : listeners.values()) {
            // Null values can occur because addListener stores whatever it is given.
            if (listener == null) {
                continue;
            }
            listener.onResponse(response);
        }
    }

    /**
     * items is serialised with Gson and put as a JSONArray. A null list leaves the field out.
     */
    public static Single<BaseResponse> modifyUserCoin(String token, int businessType, List<CoinModifyItemReq> items) {
        String uri = "/api/rest/commerce/integrate/virtual/balance/batch/modify";
        try {
            JSONObject bodyParam = new JSONObject();
            // businessType and token are always put; a null token drops its key under org.json
            // rules.
            bodyParam.put("businessType", businessType);
            bodyParam.put("token", token);
            // Items go through Gson and then JSONArray, so two CoinModifyItemReq objects become an
            // array of two objects named by their Gson fields.
            bodyParam.put("items", items == null ? null : new JSONArray(new Gson().toJson(items)));
            return handleResponse(DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .modifyVirtualBalance(PostParamsBuilder.buildRequestBody(uri, bodyParam))
                    .subscribeOn(Schedulers.io()));
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "modifyUserCoin->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Delegates with no prefix and no explicit common parameters; the entity must be non-null.
     */
    public static Single<BaseResponse> consumeOrder(@NonNull PaymentReq entity) {
        return consumeOrder(null, null, entity);
    }

    public static Single<BaseResponse> consumeOrder(String url, CommonParam commParam, @NonNull PaymentReq entity) {
        String uri = "/api/rest/commerce/integrate/order/consume";
        try {
            // The body is built by hand so that the order fields nest under an "order" object. A
            // null entity.order throws a NullPointerException, which is caught and returned as a
            // failed Single.
            JSONObject bodyParam = new JSONObject();
            bodyParam.put("payType", entity.payType);
            bodyParam.put("token", entity.token);
            JSONObject orderJsonObj = new JSONObject();
            // Any of these order values that is null removes its key, because org.json drops null
            // puts.
            orderJsonObj.put("signature", entity.order.signature);
            orderJsonObj.put("originalJson", entity.order.originalJson);
            orderJsonObj.put("revenue", entity.order.revenue);
            orderJsonObj.put("currency", entity.order.currency);
            orderJsonObj.put("extra", entity.order.extra);
            bodyParam.put("order", orderJsonObj);
            bodyParam.put("countryCode", entity.countryCode);
            bodyParam.put("msgTag", entity.msgTag);
            // The vcg fields are sent only when non-empty, so an empty string and null are treated
            // alike.
            if (!TextUtils.isEmpty(entity.vcgProductId)) {
                bodyParam.put("vcgProductId", entity.vcgProductId);
            }
            if (!TextUtils.isEmpty(entity.vcgUserId)) {
                bodyParam.put("vcgUserId", entity.vcgUserId);
            }
            if (!TextUtils.isEmpty(entity.vcgToken)) {
                bodyParam.put("vcgToken", entity.vcgToken);
            }
            IapApi iapApi = DordeNoHttpCore.getServiceInstance(IapApi.class, uri);
            okhttp3.RequestBody requestBody = PostParamsBuilder.buildRequestBody(uri, bodyParam, commParam);
            // With a prefix the body goes through reportByUrl to the prefix plus the path;
            // otherwise it goes to the consume endpoint.
            Single<BaseResponse> observable = (!TextUtils.isEmpty(url)) ? iapApi.reportByUrl(url + uri, requestBody) : iapApi.consumeOrder(requestBody);
            return handleResponse(observable.subscribeOn(Schedulers.io()));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    public static Single<VipPerformResp> performVip(OrderVipPerform entity) {
        String uri = "/api/rest/commerce/integrate/vip/perform";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            okhttp3.RequestBody requestBody;
            // A null or empty token switches to buildRequestBodyWithoutUser; any other token uses
            // the normal builder. Both builders get the same Gson-built JSON.
            if (TextUtils.isEmpty(entity.token)) {
                requestBody = PostParamsBuilder.buildRequestBodyWithoutUser(uri, paramObject);
            } else {
                requestBody = PostParamsBuilder.buildRequestBody(uri, paramObject);
            }
            // No scheduler is set here; handleResponse's subscribeOn moves the request to an io
            // thread.
            return handleResponse(DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .performVip(requestBody));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * Queries the order status for the given query; HTTP errors also reach listeners.
     */
    public static Single<OrderStatus> queryOrderStatus(OrderQuery entity) {
        String uri = "api/rest/commerce/integrate/order/query";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            Single<OrderStatus> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryOrder(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return handleResponse(observable);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_order_status->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    public static Single<SkuDetailQueryResp> querySkuDetails(SkuDetailsQuery entity) {
        String uri = "api/rest/commerce/integrate/commodity/query";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            return handleResponse(DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryCommodity(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_skuDetails_list->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Unlike the foreign goods proxy, the raw call is wrapped by the request proxy first and
     * handleResponse is applied last, so listeners see whatever the proxy emits. The schedulers
     * are applied to the wrapped Single.
     */
    public static Single<SkuDetailQueryResp> querySkuDetailsProxy(SkuDetailsQuery entity) {
        String uri = "api/rest/commerce/integrate/commodity/query";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            JSONObject paramObject = new JSONObject(json);
            Single<SkuDetailQueryResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryCommodity(PostParamsBuilder.buildRequestBody(uri, paramObject));
            return handleResponse(DordeNoHttpCore.getRequestProxy().maybeWrapSingle(observable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_skuDetails_list->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }


    /**
     * Resolves to the four-argument overload with no prefix, no explicit common parameters and no
     * currency code.
     */
    public static Single<CoinQueryResp> queryUserCoin(String token) {
        return queryUserCoin(token, null);
    }

    public static Single<CoinQueryResp> queryUserCoin(String url, CommonParam commParam, String token, String currencyCode) {
        String uri = "/api/rest/commerce/integrate/virtual/account/query";
        try {
            JSONObject paramObject = new JSONObject();
            // currencyCode is optional and is omitted when null.
            if (currencyCode != null) {
                paramObject.put("currencyCode", currencyCode);
            }
            paramObject.put("token", token);
            IapApi iapApi = DordeNoHttpCore.getServiceInstance(IapApi.class, uri);
            okhttp3.RequestBody requestBody = PostParamsBuilder.buildRequestBody(uri, paramObject, commParam);
            // With a prefix the call goes through queryCoinByUrl at the prefix plus the path;
            // otherwise it uses the fixed account endpoint.
            Single<CoinQueryResp> observable = (!TextUtils.isEmpty(url)) ? iapApi.queryCoinByUrl(url + uri, requestBody) : iapApi.queryVirtualAccount(requestBody);
            return handleResponse(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_user_coin->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Uses the default endpoint and common parameters, with an optional currency code.
     */
    public static Single<CoinQueryResp> queryUserCoin(String token, String currencyCode) {
        return queryUserCoin(null, null, token, currencyCode);
    }

    /**
     * Paged coin log for one business type. All four values are sent as given, with no range
     * check.
     */
    public static Single<CoinLogQueryResp> queryCoinLog(String token, int businessType, int pageNum, int pageSize) {
        String uri = "/api/rest/commerce/integrate/virtual/log/query";
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("token", token);
            paramObject.put("businessType", businessType);
            paramObject.put("pageNum", pageNum);
            paramObject.put("pageSize", pageSize);
            Single<CoinLogQueryResp> observable = DordeNoHttpCore.getServiceInstance(IapApi.class, uri)
                    .queryCoinLog(PostParamsBuilder.buildRequestBody(uri, paramObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return handleResponse(observable);
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_user_coin->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    public static Single<ModelResp> queryTemplateRights(String url, CommonParam commParam, String token, String linkKey, Integer type) {
        String uri = "/api/rest/commerce/integrate/template/rights/query";
        JSONObject paramObject;
        try {
            paramObject = new JSONObject();
            // linkKey and type are each optional and are left out of the body when null.
            if (linkKey != null) {
                paramObject.put("linkKey", linkKey);
            }
            if (type != null) {
                paramObject.put("type", type);
            }
            paramObject.put("token", token);
            IapApi iapApi = DordeNoHttpCore.getServiceInstance(IapApi.class, uri);
            okhttp3.RequestBody requestBody = PostParamsBuilder.buildRequestBody(uri, paramObject, commParam);
            // A non-empty prefix selects queryModelByUrl at the prefix plus the path; otherwise
            // the fixed template endpoint is used.
            Single<ModelResp> observable = (!TextUtils.isEmpty(url)) ? iapApi.queryModelByUrl(url + uri, requestBody) : iapApi.queryTemplateRights(requestBody);
            return handleResponse(observable.subscribeOn(Schedulers.io()));
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "query_user_coin->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    /**
     * Chains to the three-argument overload with a null type, which then calls the full overload
     * with no prefix or common parameters.
     */
    public static Single<ModelResp> queryTemplateRights(String token, String linkKey) {
        return queryTemplateRights(token, linkKey, null);
    }

    /**
     * Uses the default endpoint; a null type is omitted from the body.
     */
    public static Single<ModelResp> queryTemplateRights(String token, String linkKey, Integer type) {
        return queryTemplateRights(null, null, token, linkKey, type);
    }
}
