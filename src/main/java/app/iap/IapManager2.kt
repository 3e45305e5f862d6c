/*
 * Routes in-app payment calls to IapManager clients kept in a map keyed by ClientType. A client
 * must be added with registerClient before initClients or any other per-type call can find it.
 * Each per-type method looks up the client, logs, and delegates. When the type has no client, the
 * method returns false, null or a failed response, or does nothing. The analytics methods skip the
 * clients and send events through EventHub's listener. The listener, handler and config methods
 * forward to ListenerRegistry, CommerceClient and a held IapConfig2.
 */
package app.iap

import android.content.Context
import app.events.EventHub
import app.events.ListenerCallback
import app.events.ListenerRegistry
import appraisal.Appraiser
import appraisal.ResultFlow
import billing.product.PayInfo
import billing.product.PayInfo2
import billing.product.ProductInfo
import billing.product.PurchaseInfo
import com.dordeno.mobile.componnent.qviapservice.base.client.ClientType
import com.dordeno.mobile.platform.httpcore.BaseResponse
import commerce.CommerceClient
import commerce.ResponseListener
import iap.BillingConfig
import iap.Channel
import iap.ConsumeListener
import iap.FlowConsumeListener
import informer.Informer
import java.util.HashMap
import logging.Logger
import org.json.JSONArray
import paychannel.Identifier
import io.reactivex.Observable

object IapManager2 {

    /**
     * Holds at most one client per type; a second registerClient for the same type replaces the
     * first.
     */
    private val clients: MutableMap<ClientType, IapManager> = HashMap()

    /**
     * 新增支付客户端
     */
    fun registerClient(type: ClientType, iapClient: IapManager) {
        clients[type] = iapClient
        Logger.log("register $type ==> $iapClient")
    }

    /**
     * 初始化支付客户端
     */
    fun initClients(clientTypeList: List<ClientType>, iapContext: BillingConfig) {
        // Types with no registered client are skipped without logging, so only registered clients
        // receive init with the shared BillingConfig.
        clientTypeList.forEach { type ->
            findClient(type)?.let {
                Logger.log("init $type ==> $it")
                it.init(iapContext)
            }
        }
    }

    /**
     * 判断是否支持该支付渠道
     */
    fun isSupportPay(type: ClientType, @Identifier payChannelType: String): Boolean {
        // The answer comes from the client's isChannelAvailable; an unregistered type yields
        // false.
        findClient(type)?.let {
            Logger.log("isSupportPay $type ==> payChannel = $payChannelType")
            return it.isChannelAvailable(payChannelType)
        }
        return false
    }

    /**
     * 判断是否是VIP用户
     */
    fun isVip(type: ClientType): Boolean {
        // The result is the client's isConnected value, or false when no client is registered for
        // the type.
        findClient(type)?.let {
            Logger.log("isVip $type ==> ")
            return it.isConnected
        }
        return false
    }

    /**
     * 判断商品是否购买过
     * @param skuId 商品id
     */
    fun isPurchased(type: ClientType, skuId: String): Boolean {
        // The result is the client's isSupported check on skuId; an unregistered type yields
        // false.
        findClient(type)?.let {
            Logger.log("isPurchased $type ==> SkuId = $skuId")
            return it.isSupported(skuId)
        }
        return false
    }

    /**
     * 获取商品数据流
     * @return 商品数据流
     */
    fun getProviderGoods(type: ClientType): ResultFlow<ProductInfo>? {
        // Returns the client's getPayStateFlow, or null for an unregistered type, so callers must
        // handle null.
        findClient(type)?.let {
            Logger.log("getProviderGoods $type ==> ")
            return it.getPayStateFlow()
        }
        return null
    }

    /**
     * 获取订单数据流
     */
    fun getProviderPurchaseStream(type: ClientType): ResultFlow<PurchaseInfo>? {
        // Uses the client's getProductFlow; null when no client exists.
        findClient(type)?.let {
            Logger.log("getProviderPurchase $type ==> ")
            return it.getProductFlow()
        }
        return null
    }

    /**
     * 订单列表
     */
    fun getProviderPurchaseList(type: ClientType): List<PurchaseInfo>? {
        // A null return means no client for the type, which differs from an empty list returned by
        // a registered client.
        findClient(type)?.let {
            Logger.log("getProviderPurchase $type ==> ")
            return it.getProductList()
        }
        return null
    }

    /**
     * 开始购买
     * @param payChannelType 支付(平台)渠道
     * @param skuId 商品id
     */
    fun startPurchase(
        context: Context,
        type: ClientType,
        @Identifier payChannelType: String,
        skuId: String,
        informer: Informer,
        payInfo: PayInfo2?
    ) {
        // With no client registered, the call does nothing and the informer receives nothing from
        // here.
        findClient(type)?.let {
            Logger.log("purchase $type ==> SkuId = $skuId, payChannel = $payChannelType")
            it.payForSku(context, payChannelType, skuId, informer, payInfo)
        }
    }

    /**
     * 消耗品支付
     * @param payInfo 票据信息
     */
    fun consumePurchase(
        context: Context,
        type: ClientType,
        payInfo: PayInfo,
        listener: ConsumeListener
    ) {
        // Delegates to the client's pay; the listener is not called from here when the type has no
        // client.
        findClient(type)?.let {
            Logger.log("consumePurchase $type ==> SkuId = ${payInfo.skuId()}, payChannel = ${payInfo.payChannel()}")
            it.pay(context, payInfo, listener)
        }
    }

    /**
     * 消耗品支付
     * @param payChannelType 支付(平台)渠道
     * @param skuId 商品id
     * @param flowConsumePayResListener 支付结果监听
     */
    fun consumeFlowPurchase(
        context: Context,
        type: ClientType,
        @Identifier payChannelType: String,
        skuId: String,
        flowConsumePayResListener: FlowConsumeListener
    ) {
        // Delegates to the client's payAndConsume; the listener gets nothing from here for an
        // unregistered type.
        findClient(type)?.let {
            Logger.log("consumePurchase $type ==> SkuId = $skuId, payChannel = $payChannelType")
            it.payAndConsume(context, payChannelType, skuId, flowConsumePayResListener)
        }
    }

    /**
     * 恢复订阅
     */
    fun restorePurchase(type: ClientType) {
        // Delegates to the client's release; nothing happens for an unregistered type.
        findClient(type)?.let {
            Logger.log("restorePurchase $type ==> ")
            it.release()
        }
    }

    /**
     * 兑换
     */
    fun redeemCode(type: ClientType, redeemCode: String?): Observable<BaseResponse> {
        // If no client exists, run returns an Observable emitting one BaseResponse with success
        // set to false, so subscribers still get a single response in that case.
        return findClient(type)?.let {
            Logger.log("redeemCode $type ==> $redeemCode")
            it.redeem(redeemCode)
        } ?: kotlin.run {
            return Observable.just(BaseResponse().apply {
                success = false
            })
        }
    }

    /**
     * 获取评估器
     * @return 评估器
     */
    fun getAppraiser(type: ClientType): Appraiser? {
        findClient(type)?.let {
            Logger.log("getAppraiser $type ==> ")
            return it.getInformer()
        }
        return null
    }

    /**
     * 上报订阅行为点击
     * @param entrance 入口
     * @param skuId 商品id
     */
    fun reportSubscriptionClick(entrance: String, skuId: String, subPeriod: String) {
        // The event is dropped when EventHub has no listener set.
        EventHub.getInstanceLazy().eventListener?.let { sink ->
            sink.onEvent("subscription_clicks", HashMap<String, String>().apply {
                put("entrance", entrance)
                put("sku_id", skuId)
                put("subscribe_period", subPeriod)
            })
        }
    }

    /**
     * 上报订阅行为展示
     * @param entrance 入口
     * @param skuIds 商品id数组
     */
    fun reportSubscriptionViews(entrance: String, skuIds: Array<String>) {
        EventHub.getInstanceLazy().eventListener?.let { sink ->
            sink.onEvent("subscription_views", HashMap<String, String>().apply {
                put("entrance", entrance)
                // If building the JSON array throws, the stack trace is printed and sku_id is left
                // out, but the event still goes out with entrance only. For skuIds ["a", "b"] the
                // value is the string ["a","b"].
                try {
                    val jsonArray = JSONArray()
                    for (skuId in skuIds) {
                        jsonArray.put(skuId)
                    }
                    put("sku_id", jsonArray.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }
    }

    /**
     * 全局监听配置
     */
    fun addGlobalListener(callback: ListenerCallback?) {
        ListenerRegistry.register(callback)
    }

    fun removeGlobalListener(callback: ListenerCallback?) {
        ListenerRegistry.unregister(callback)
    }

    /**
     * 监听器
     */
    fun registerHandler(key: String?, handler: ResponseListener?) {
        CommerceClient.addHandler(key, handler)
    }

    /**
     * Returns the client's getIapConfig after logging it, or null when the type has no client.
     */
    fun getExtraOps(type: ClientType): IapConfig? {
        findClient(type)?.let {
            val extraOps = it.getIapConfig()
            Logger.log("getExtraOpsMgr $type ==> $extraOps")
            return extraOps
        }
        return null
    }

    /**
     * 配置数据
     */
    private var config = IapConfig2()

    /**
     * Returns the IapConfig2 created when this object initializes; nothing here reassigns it.
     */
    fun getConfig(): IapConfig2 = config

    /**
     * 添加支付拦截器
     */
    fun addInterceptors(type: ClientType, payInterceptors: List<Channel>) {
        // The interceptor list goes to the client's addPayInterceptors and is ignored for
        // unregistered types.
        findClient(type)?.let {
            Logger.log("addInterceptor $type ==> ")
            it.addPayInterceptors(payInterceptors)
        }
    }

    /**
     * Plain map lookup; null means registerClient was never called for this type.
     */
    private fun findClient(type: ClientType): IapManager? {
        return clients[type]
    }
}
