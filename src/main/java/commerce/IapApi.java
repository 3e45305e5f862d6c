/*
 * Declares the HTTP endpoints of a commerce backend as a Retrofit service. The calls cover
 * commodity and foreign commodity lookup, prepay and order status, VIP and template-rights queries
 * with their perform or consume calls, virtual-coin accounts and logs, reminder settings, and
 * order or tracking reports. Every method is a POST whose body is a caller-built okhttp3
 * RequestBody, so the caller encodes the request and the response is converted into the declared
 * model type. Each call returns an RxJava Single that emits that one response or an error. The
 * ByUrl methods reuse the response types of fixed-path calls but take their address at run time.
 */
package commerce;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.iap.model.ChargeResp;
import com.dordeno.mobile.platform.iap.model.CoinLogQueryResp;
import com.dordeno.mobile.platform.iap.model.CoinQueryResp;
import com.dordeno.mobile.platform.iap.model.ConsumableResp;
import com.dordeno.mobile.platform.iap.model.ModelConsumeResp;
import com.dordeno.mobile.platform.iap.model.ModelResp;
import com.dordeno.mobile.platform.iap.model.OrderReportResp;
import com.dordeno.mobile.platform.iap.model.OrderStatus;
import com.dordeno.mobile.platform.iap.model.RightTempResp;
import com.dordeno.mobile.platform.iap.model.SkuDetailQueryResp;
import com.dordeno.mobile.platform.iap.model.VipFuncStatusResp;
import com.dordeno.mobile.platform.iap.model.VipGoodsConfigResp;
import com.dordeno.mobile.platform.iap.model.VipNoticeGetResp;
import com.dordeno.mobile.platform.iap.model.VipNoticeSetResp;
import com.dordeno.mobile.platform.iap.model.VipPerformResp;
import com.dordeno.mobile.platform.iap.model.VipQueryResp;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.reactivex.Single;

/**
 * Retrofit generates the implementation from these annotations, so the interface holds no state of
 * its own.
 */
public interface IapApi {

    // 获取商品信息
    String PATH_COMMODITY_QUERY = "api/rest/commerce/integrate/commodity/query";

    // 获取 Vip 信息
    String PATH_VIP_QUERY = "api/rest/commerce/integrate/vip/query";

    // 商品下单
    String PATH_APP_PREPAY = "api/rest/commerce/integrate/app/prepay";

    // 订单查询
    String PATH_ORDER_QUERY = "api/rest/commerce/integrate/order/query";

    // vip 功能查询
    String PATH_VIP_FUNCTION_QUERY = "api/rest/commerce/integrate/vip/function/query";

    // vip 权益履约
    String PATH_VIP_PERFORM = "/api/rest/commerce/integrate/vip/perform";

    // 订单消耗
    String PATH_ORDER_CONSUME = "/api/rest/commerce/integrate/order/consume";

    // 兑换码兑换
    String PATH_EXCHANGE_CODE = "/api/rest/commerce/integrate/consume/exchangeCode";

    // 查询国家商品
    String PATH_FOREIGN_COMMODITY_QUERY = "api/rest/commerce/integrate/commodity/foreign/query";

    // 可消耗商品履约
    String PATH_CONSUMABLE_PERFORM = "/api/rest/commerce/integrate/consumable/perform";

    // 订单上报
    String PATH_ORDER_REPORT = "/api/rest/commerce/integrate/order/report";

    // 虚拟币账户查询
    String PATH_VIRTUAL_ACCOUNT_QUERY = "/api/rest/commerce/integrate/virtual/account/query";

    // 积分记录查询
    String PATH_VIRTUAL_LOG_QUERY = "/api/rest/commerce/integrate/virtual/log/query";

    // 查询模型权益
    String PATH_TEMPLATE_RIGHTS_QUERY = "/api/rest/commerce/integrate/template/rights/query";

    // 消耗模型权益
    String PATH_TEMPLATE_RIGHTS_CONSUME = "/api/rest/commerce/integrate/template/rights/consume";

    // 用户权益查询
    String PATH_USER_RIGHTS_QUERY = "/api/rest/commerce/integrate/user/rights/query";

    // 积分变动批量修改
    String PATH_VIRTUAL_BALANCE_BATCH_MODIFY = "/api/rest/commerce/integrate/virtual/balance/batch/modify";

    // Vip 提醒接口
    String PATH_SUBSCRIBE_NOTICE_EXTEND_ACCEPT = "/api/rest/commerce/integrate/subscribe/accept/notice/extend";
    /**
     * This is the read side of the accept path above: queryVipNotice sends to it to fetch the
     * reminder setting that acceptVipNotice submits.
     */
    String PATH_SUBSCRIBE_NOTICE_EXTEND_QUERY = "/api/rest/commerce/integrate/subscribe/query/notice/extend";

    // Google 上报打点
    String PATH_BURIED_POINT_DYNAMIC = "api/rest/commerce/integrate/googleOrder/buriedPoint";


    /**
     * A path without a leading slash, like this one, resolves under the base URL's path. A path
     * starting with "/" resolves from the host root and drops any path segment of the base URL, so
     * the two forms reach the same address only when the base URL has no path.
     */
    @POST(PATH_COMMODITY_QUERY)
    Single<SkuDetailQueryResp> queryCommodity(@Body okhttp3.RequestBody body);

    @POST
    Single<CoinQueryResp> queryCoinByUrl(@Url String url, @Body okhttp3.RequestBody body);

    /**
     * This is the runtime-address twin of queryTemplateRights and parses the same ModelResp.
     */
    @POST
    Single<ModelResp> queryModelByUrl(@Url String url, @Body okhttp3.RequestBody body);

    /**
     * This is the runtime-address twin of queryUserRights and parses the same RightTempResp.
     */
    @POST
    Single<RightTempResp> queryRightTempByUrl(@Url String url, @Body okhttp3.RequestBody body);

    /**
     * This is the runtime-address twin of consumeTemplateRights and parses the same
     * ModelConsumeResp.
     */
    @POST
    Single<ModelConsumeResp> consumeByUrl(@Url String url, @Body okhttp3.RequestBody body);

    /**
     * The reply is parsed only as BaseResponse, the type also used by consumeOrder, exchangeCode
     * and modifyVirtualBalance.
     */
    @POST
    Single<BaseResponse> reportByUrl(@Url String url, @Body okhttp3.RequestBody body);

    /**
     * This is the runtime-address twin of performConsumable and parses the same ConsumableResp.
     */
    @POST
    Single<ConsumableResp> performConsumableByUrl(@Url String url, @Body okhttp3.RequestBody body);

    @POST(PATH_APP_PREPAY)
    Single<ChargeResp> prepay(@Body okhttp3.RequestBody body);

    @POST(PATH_ORDER_QUERY)
    Single<OrderStatus> queryOrder(@Body okhttp3.RequestBody body);

    // 查询
    @POST(PATH_VIP_QUERY)
    Single<VipQueryResp> queryVip(@Body okhttp3.RequestBody body);

    // 查询
    @POST(PATH_VIP_FUNCTION_QUERY)
    Single<VipFuncStatusResp> queryVipFunction(@Body okhttp3.RequestBody body);

    // vip 权益履约
    @POST(PATH_VIP_PERFORM)
    Single<VipPerformResp> performVip(@Body okhttp3.RequestBody body);

    // 订单消耗
    @POST(PATH_ORDER_CONSUME)
    Single<BaseResponse> consumeOrder(@Body okhttp3.RequestBody body);

    // 兑换码兑换
    @POST(PATH_EXCHANGE_CODE)
    Single<BaseResponse> exchangeCode(@Body okhttp3.RequestBody body);

    /**
     * The reply is parsed as VipGoodsConfigResp, not the SkuDetailQueryResp that queryCommodity
     * returns, so the two commodity queries hand callers different models.
     */
    @POST(PATH_FOREIGN_COMMODITY_QUERY)
    Single<VipGoodsConfigResp> queryForeignCommodity(@Body okhttp3.RequestBody body);

    @POST(PATH_CONSUMABLE_PERFORM)
    Single<ConsumableResp> performConsumable(@Body okhttp3.RequestBody body);

    /**
     * The reply is parsed as OrderReportResp, unlike reportByUrl, which reads only a BaseResponse.
     */
    @POST(PATH_ORDER_REPORT)
    Single<OrderReportResp> reportOrder(@Body okhttp3.RequestBody body);

    /**
     * 虚拟币相关接口
     */
    @POST(PATH_VIRTUAL_ACCOUNT_QUERY)
    Single<CoinQueryResp> queryVirtualAccount(@Body okhttp3.RequestBody body);

    @POST(PATH_VIRTUAL_LOG_QUERY)
    Single<CoinLogQueryResp> queryCoinLog(@Body okhttp3.RequestBody body);

    /**
     * 模型相关接口
     */
    @POST(PATH_TEMPLATE_RIGHTS_QUERY)
    Single<ModelResp> queryTemplateRights(@Body okhttp3.RequestBody body);

    @POST(PATH_TEMPLATE_RIGHTS_CONSUME)
    Single<ModelConsumeResp> consumeTemplateRights(@Body okhttp3.RequestBody body);

    /**
     * 用户权益
     */
    @POST(PATH_USER_RIGHTS_QUERY)
    Single<RightTempResp> queryUserRights(@Body okhttp3.RequestBody body);

    /**
     * 修改积分余额
     */
    @POST(PATH_VIRTUAL_BALANCE_BATCH_MODIFY)
    Single<BaseResponse> modifyVirtualBalance(@Body okhttp3.RequestBody body);

    /**
     * Vip 提醒设置
     */
    @POST(PATH_SUBSCRIBE_NOTICE_EXTEND_ACCEPT)
    Single<VipNoticeSetResp> acceptVipNotice(@Body okhttp3.RequestBody body);

    /**
     * Vip 提醒设置结果查询
     */
    @POST(PATH_SUBSCRIBE_NOTICE_EXTEND_QUERY)
    Single<VipNoticeGetResp> queryVipNotice(@Body okhttp3.RequestBody body);

    /**
     * Google 上报打点
     */
    @POST(PATH_BURIED_POINT_DYNAMIC)
    Single<BaseResponse> reportBuriedPoint(@Body okhttp3.RequestBody body);
}
