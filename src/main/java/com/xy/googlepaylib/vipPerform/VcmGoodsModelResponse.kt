/*
 * The goods list defaults to empty, each name field may be null, and discount reads 0 when the
 * server omits it.
 */
package com.xy.googlepaylib.vipPerform

import androidx.annotation.Keep

/**
 * Server reply with the promoted goods: each names the store product, its activity and the
 * discount factor (0.8 means 20% off).
 */
@Keep
class VcmGoodsModelResponse {
    var success: Boolean = false
    var code: Int = 0
    var message: String? = null
    var data: List<VcmGoodsModel> = emptyList()

    @Keep
    class VcmGoodsModel {
        var commodityName: String? = null
        var activityMid: String? = null
        var discount: Float = 0f
    }
}
