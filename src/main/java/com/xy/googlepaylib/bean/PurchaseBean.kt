package com.xy.googlepaylib.bean

import androidx.annotation.Keep

/**
 * Holds one purchase's state; endTimestamp is the expiry time for goods that expire, otherwise the
 * purchase time.
 */
@Keep
data class PurchaseBean(
    var id: String? = null, //商品id
    var name: String? = null, //商品名
    var isValid: Boolean = false, //是否购买了该商品并有效
    var isAutoRenewing: Boolean = false, //true表示如果在有效周期内，可是实现自动续费
    var endTimestamp: Long = 0, //支持过期，expirationDate; 不支持过期，表示购买时间
    var purchaseToken: String? = null, //本次购买的商品的凭证
    var purchaseState: Int = 0, //本次购买的状态
    var isAcknowledged: Boolean = false, //本次购买商品是否已经确认处理完成
    var isTrialPeriod: Boolean = false, //是否是免费试用
    var orderId: String? = null //购买订单号
)
