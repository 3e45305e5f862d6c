package com.xy.googlepaylib.bean

import androidx.annotation.Keep

/**
 *
 * 需要购买商品所需的数据实体类
 *
 * @param skuId: 商品id；
 * @param autoConsume: 是否自动完成消耗保存到用户交易历史记录中，默认是not；
 * @param isUpgrade: 是否是升级；
 * @param oldPurchaseToken: 升级时需要传入老的token值，不是升级时默认为空；
 *
 */
@Keep
data class PayMessage(
    val skuId: String,
    val autoConsume: Boolean = false,
    val isUpgrade: Boolean = false, //不是升级给个默认值false,升级需要传入
    val oldPurchaseToken: String? = null, //不需要升级给个默认值null，升级时，需要传入老的token值
)
