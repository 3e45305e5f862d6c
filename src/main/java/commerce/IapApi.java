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

import l10.i0_2;

/**
 * Retrofit service for the commerce endpoints. Each path constant is resolved against the client's
 * base URL. Paths with no leading slash are appended to the base URL's path. Paths with a leading
 * slash replace the whole base path and keep only scheme and host. Keep this in mind before adding
 * or removing a slash.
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
     * Read side of the notice setting above. It uses the same leading slash form, so both resolve
     * to the same host-root prefix.
     */
    String PATH_SUBSCRIBE_NOTICE_EXTEND_QUERY = "/api/rest/commerce/integrate/subscribe/query/notice/extend";

    // Google 上报打点
    String PATH_BURIED_POINT_DYNAMIC = "api/rest/commerce/integrate/googleOrder/buriedPoint";


    /**
     * The relative path keeps any path segments the base URL carries.
     */
    @POST(PATH_COMMODITY_QUERY)
    i0_2<SkuDetailQueryResp> queryCommodity(@Body e40.i0_2 body);

    @POST
    i0_2<CoinQueryResp> queryCoinByUrl(@Url String url, @Body e40.i0_2 body);

    /**
     * Same response type as queryTemplateRights, but with a caller-chosen endpoint.
     */
    @POST
    i0_2<ModelResp> queryModelByUrl(@Url String url, @Body e40.i0_2 body);

    /**
     * Same response type as queryUserRights, but with a caller-chosen endpoint.
     */
    @POST
    i0_2<RightTempResp> queryRightTempByUrl(@Url String url, @Body e40.i0_2 body);

    /**
     * Same response type as consumeTemplateRights, but with a caller-chosen endpoint.
     */
    @POST
    i0_2<ModelConsumeResp> consumeByUrl(@Url String url, @Body e40.i0_2 body);

    /**
     * Only the base status fields are parsed from the reply.
     */
    @POST
    i0_2<BaseResponse> reportByUrl(@Url String url, @Body e40.i0_2 body);

    /**
     * Same response type as performConsumable, but with a caller-chosen endpoint.
     */
    @POST
    i0_2<ConsumableResp> performConsumableByUrl(@Url String url, @Body e40.i0_2 body);

    /**
     * The relative path, like the query paths, is appended under the base URL's path.
     */
    @POST(PATH_APP_PREPAY)
    i0_2<ChargeResp> prepay(@Body e40.i0_2 body);

    /**
     * Relative path, so it is resolved under the base URL's path, not from the host root.
     */
    @POST(PATH_ORDER_QUERY)
    i0_2<OrderStatus> queryOrder(@Body e40.i0_2 body);

    // 查询
    @POST(PATH_VIP_QUERY)
    i0_2<VipQueryResp> queryVip(@Body e40.i0_2 body);

    // 查询
    @POST(PATH_VIP_FUNCTION_QUERY)
    i0_2<VipFuncStatusResp> queryVipFunction(@Body e40.i0_2 body);

    // vip 权益履约
    @POST(PATH_VIP_PERFORM)
    i0_2<VipPerformResp> performVip(@Body e40.i0_2 body);

    // 订单消耗
    @POST(PATH_ORDER_CONSUME)
    i0_2<BaseResponse> consumeOrder(@Body e40.i0_2 body);

    // 兑换码兑换
    @POST(PATH_EXCHANGE_CODE)
    i0_2<BaseResponse> exchangeCode(@Body e40.i0_2 body);

    /**
     * Relative path. The reply type differs from the plain commodity query.
     */
    @POST(PATH_FOREIGN_COMMODITY_QUERY)
    i0_2<VipGoodsConfigResp> queryForeignCommodity(@Body e40.i0_2 body);

    /**
     * Leading slash, so this resolves from the host root.
     */
    @POST(PATH_CONSUMABLE_PERFORM)
    i0_2<ConsumableResp> performConsumable(@Body e40.i0_2 body);

    /**
     * Leading slash, so this resolves from the host root.
     */
    @POST(PATH_ORDER_REPORT)
    i0_2<OrderReportResp> reportOrder(@Body e40.i0_2 body);

    /**
     * 虚拟币相关接口
     */
    @POST(PATH_VIRTUAL_ACCOUNT_QUERY)
    i0_2<CoinQueryResp> queryVirtualAccount(@Body e40.i0_2 body);

    /**
     * Leading slash, so this resolves from the host root.
     */
    @POST(PATH_VIRTUAL_LOG_QUERY)
    i0_2<CoinLogQueryResp> queryCoinLog(@Body e40.i0_2 body);

    /**
     * 模型相关接口
     */
    @POST(PATH_TEMPLATE_RIGHTS_QUERY)
    i0_2<ModelResp> queryTemplateRights(@Body e40.i0_2 body);

    /**
     * Same reply type as consumeByUrl, so callers can switch between the two.
     */
    @POST(PATH_TEMPLATE_RIGHTS_CONSUME)
    i0_2<ModelConsumeResp> consumeTemplateRights(@Body e40.i0_2 body);

    /**
     * 用户权益
     */
    @POST(PATH_USER_RIGHTS_QUERY)
    i0_2<RightTempResp> queryUserRights(@Body e40.i0_2 body);

    /**
     * 修改积分余额
     */
    @POST(PATH_VIRTUAL_BALANCE_BATCH_MODIFY)
    i0_2<BaseResponse> modifyVirtualBalance(@Body e40.i0_2 body);

    /**
     * Vip 提醒设置
     */
    @POST(PATH_SUBSCRIBE_NOTICE_EXTEND_ACCEPT)
    i0_2<VipNoticeSetResp> acceptVipNotice(@Body e40.i0_2 body);

    /**
     * Vip 提醒设置结果查询
     */
    @POST(PATH_SUBSCRIBE_NOTICE_EXTEND_QUERY)
    i0_2<VipNoticeGetResp> queryVipNotice(@Body e40.i0_2 body);

    /**
     * Google 上报打点
     */
    @POST(PATH_BURIED_POINT_DYNAMIC)
    i0_2<BaseResponse> reportBuriedPoint(@Body e40.i0_2 body);
}
