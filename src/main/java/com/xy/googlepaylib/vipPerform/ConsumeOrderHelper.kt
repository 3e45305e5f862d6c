/*
 * Keeps a persisted map of purchase JSON strings and replays them to the billing server. saveOrder
 * and removeOrder rewrite the whole map to SharedPreferences on each change.
 * startReportOrderToServer turns each stored entry back into a Purchase and passes it to
 * reportOrder. reportOrder posts the order, consumes the purchase when the server accepts it, then
 * refreshes the locally stored credit count. The reportingInProgress flag stops a second run from
 * starting while one is still active.
 */
package com.xy.googlepaylib.vipPerform

import android.content.Context
import api.BillingApi
import billing.BillingCacheMgr
import billing.BillingManager
import billing.PurchaseUtils
import billing.ResultCallback
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.xy.googlepaylib.db.entity.DBCreditInfo
import credit.CreditDatabase
import app.billing2.BillingFacade
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject
import billing.product.ProductInfo
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

object ConsumeOrderHelper {
    /**
     * Lazy caches its first result, so if no listener context exists on first access this stays
     * null and every later persistence call is skipped.
     */
    private val prefs by lazy {
        BillingFacade.billingDataListener?.context?.applicationContext?.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        )
    }
    const val PREFS_NAME = "Billing_Order_Report_SP"
    const val orderMapKey = "order_map"

    // Falls back to an empty map when nothing is stored or the stored JSON can't be read
    private val orderMap: ConcurrentHashMap<String, String> by lazy {
        try {
            val strJson = prefs?.getString(orderMapKey, null)
            val type = object : com.google.gson.reflect.TypeToken<ConcurrentHashMap<String, String>>() {}.type
            Gson().fromJson<ConcurrentHashMap<String, String>>(strJson, type)
        } catch (e: Exception) {
            ConcurrentHashMap()
        }
    }
    private var reportingInProgress = false

    @JvmStatic
    fun serializePurchase(purchase: Purchase): String? {
        val jsonObject: JSONObject
        try {
            jsonObject = JSONObject()
            jsonObject.put("originalJson", purchase.originalJson)
            jsonObject.put("signature", purchase.signature)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Zeroes the last four decimal digits, e.g. 1234567 becomes "123" + "0000" = 1230000; values
     * under four digits are returned unchanged, and a four-digit value such as 1234 becomes 0.
     */
    fun truncateRevenue(revenue: Long): Long {
        try {
            val c = revenue.toString()
            if (c.length < 4) {
                return revenue
            }
            val sc = c.substring(0, c.length - 4)
            return (sc + "0000").toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            return revenue
        }
    }


    /**
     * 上报一个消耗的订单
     * @param idfa idfa
     * @param purchase 谷歌支付后生成的订单
     * @param productInfo  商品的详细信息
     * @return 返回真和假
     */
    private fun reportOrder(
        idfa: String?,
        purchase: Purchase,
        productInfo: ProductInfo
    ): Single<Boolean> {
        "id:${purchase.orderId}"
        // Revenue is the cached product's intro price in micros after truncateRevenue.
        val request = BillingOrderReportRequest().apply {
            payType = 12
            this.idfa = idfa
            order = BillingOrderReportRequest.GPOrder().apply {
                originalJson = purchase.originalJson
                signature = purchase.signature
                currency = productInfo.offerToken
                revenue = truncateRevenue(productInfo.introPriceMicros).toString()
            }
        }
        // The report runs on the io scheduler, and the purchase is consumed only when the response
        // reports success.
        return BillingApi.reportBillingOrder(request).subscribeOn(
            io.reactivex.schedulers.Schedulers.io()
        ).map { (it as BillingOrderReportResponse).let {
            "reportOrderToServer: ${it.success}code:${it.code}:message:${it.message}"
            if (it.success) {
                BillingManager.consumePurchase(purchase)
            }
            it.success} }
            .flatMap {
                BillingApi.queryCreditByDevice()
            }.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map {
                (it as BillingCreditQueryDeviceResponse).let {
                    // Only the first returned entry's leftValue is used, and only the first stored
                    // credit row is overwritten.
                    if (it.success && it.data.isNotEmpty()) {
                        CreditDatabase.getInstance().getDao()?.getAllCredits().let { l ->
                            if (l != null && l.isNotEmpty()) {
                                l[0]!!.apply {
                                    creditCount = it.data[0].leftValue.toInt()
                                    CreditDatabase.getInstance().getDao()?.save(this)
                                }
                            } else {
                                // With no stored credit row, an empty DBCreditInfo is saved first,
                                // and its save result is passed into the row that holds the new
                                // count.
                                val data = CreditDatabase.getInstance().getDao()?.save(DBCreditInfo())
                                CreditDatabase.getInstance().getDao()?.save(
                                    DBCreditInfo(
                                        data,
                                        it.data[0].leftValue.toInt(), 0
                                    )
                                )
                            }

                        }
                    }
                }
                it.success
            }
    }

    /**
     * Ignores null or empty arguments; an existing entry with the same phoneFinger key is
     * replaced.
     */
    fun saveOrder(phoneFinger: String?, orderId: String?) {
        if (orderId?.isNotEmpty() == true && phoneFinger?.isNotEmpty() == true) {
            orderMap[phoneFinger] = orderId
            prefs?.edit()?.putString(orderMapKey, Gson().toJson(orderMap))?.apply()
        }
    }




    fun startReportOrderToServer(complete: ResultCallback? = null) {
        // Does nothing when the map is empty or a run has already set the flag.
        if (orderMap.isNotEmpty() && !reportingInProgress) {
            reportingInProgress = true
            PurchaseUtils.fetchGoogleAndroidId().map { adid: String ->
                if (adid.isEmpty()) {
                    reportingInProgress = false
                    return@map true
                }
                // Entries are reported concurrently through flatMap, and none are removed from the
                // map by this run.
                Observable.fromIterable(orderMap.values).flatMap { orderJson: String ->
                    try {
                        val jsonObject = JSONObject(orderJson)
                        val originalJson = jsonObject.optString("originalJson")
                        val signature = jsonObject.optString("signature")
                        val purchase = Purchase(originalJson, signature)
                        val listSkuDetail = BillingCacheMgr.getSkuDetailList()
                        // The last cached product whose id matches the purchase's first product is
                        // used; if none matches, the !! throws inside the try.
                        val productInfo = listSkuDetail.findLast { it.id == purchase.products[0] }
                        reportOrder(
                            adid,
                            purchase,
                            productInfo!!
                        ).toObservable()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A bad entry emits true, so it does not end the stream for the remaining
                        // entries; an error emitted by reportOrder itself still reaches onError.
                        Observable.just(true)
                    }
                }.subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Boolean) {
                    }

                    // Both terminal callbacks clear the flag so that a later call can start a new
                    // run.
                    override fun onError(e: Throwable) {
                        reportingInProgress = false
                        complete?.onFailure()
                    }

                    override fun onComplete() {
                        reportingInProgress = false
                        complete?.onSuccess()
                    }

                })
                // The outer Single emits as soon as the inner stream is subscribed, before any
                // report finishes; completion is signalled through complete instead.
                true
            }.subscribe(object : SingleObserver<Boolean> {
                override fun onSuccess(t: Boolean) {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }
            })

        }

    }




    fun hasPendingOrders(): Boolean {
        // Returns false while a run is active, even if the map still holds entries.
        return orderMap.isNotEmpty() && !reportingInProgress
    }

    /**
     * Removes by map key, which saveOrder sets to the phoneFinger argument; the remaining map is
     * persisted again.
     */
    fun removeOrder(orderId: String?) {
        if (orderId == null) return
        orderMap.remove(orderId)
        prefs?.edit()?.putString(orderMapKey, Gson().toJson(orderMap))?.apply()
    }
}
