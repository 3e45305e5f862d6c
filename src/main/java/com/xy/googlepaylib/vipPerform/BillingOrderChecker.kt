/*
 * A single call maps the purchases to order ids, sending a null id as an empty string, and asks
 * the server about them. Each entry of the server's reply becomes a bean marked valid.
 */
package com.xy.googlepaylib.vipPerform

import api.BillingApi
import billing.PurchaseUtils
import com.android.billingclient.api.Purchase
import com.xy.googlepaylib.bean.PurchaseBean

/**
 * Checks the store's unconsumed purchases with the billing server; each purchase the server knows
 * becomes a valid bean carrying the store's token and state.
 */
object BillingOrderChecker {

    fun checkPurchases(purchases: List<Purchase>) =
        BillingApi.performVip(purchases.map { it.orderId ?: "" })
            .map { response ->
                response.data.map { info ->
                    PurchaseBean(isValid = true, orderId = info.orderId).also {
                        // Purchases the server leaves out of its reply yield no bean at all.
                        PurchaseUtils.copyPurchaseState(purchases, info, it)
                    }
                }
            }
}
