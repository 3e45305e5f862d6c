package api

import com.xy.googlepaylib.vipPerform.BillingBackEligibilityResponse
import com.xy.googlepaylib.vipPerform.BillingCreditQueryDeviceResponse
import com.xy.googlepaylib.vipPerform.BillingOperateDeviceBean
import com.xy.googlepaylib.vipPerform.BillingOrderReportRequest
import com.xy.googlepaylib.vipPerform.BillingOrderReportResponse
import com.xy.googlepaylib.vipPerform.BillingVipPerformResponse
import io.reactivex.Single
import java.io.IOException

/**
 * Stand-in for the billing server API (credits, back eligibility, order report, VIP perform): no
 * billing server is reachable here, so every call fails with an IOException and nothing is granted,
 * unless a test's own call has put the device's credits in [credits].
 */
object BillingApi {

    /** The credits the server counts for this device; null (as the program leaves it) fails the query. */
    @JvmField
    var credits: Int? = null

    @JvmStatic
    fun queryCreditByDevice(): Single<BillingCreditQueryDeviceResponse> = credits?.let { left ->
        Single.just(BillingCreditQueryDeviceResponse().apply {
            success = true
            data = listOf(BillingCreditQueryDeviceResponse.CreditModel().apply { leftValue = left })
        })
    } ?: unavailable()

    @JvmStatic
    fun queryBackEligibility(): Single<BillingBackEligibilityResponse> = unavailable()

    @JvmStatic
    fun reportBillingOrder(request: BillingOrderReportRequest): Single<BillingOrderReportResponse> = unavailable()

    @JvmStatic
    fun performVip(orderIds: List<String>): Single<BillingVipPerformResponse> = unavailable()

    @JvmStatic
    fun operateDevice(bean: BillingOperateDeviceBean): Single<BillingCreditQueryDeviceResponse> = unavailable()

    private fun <T> unavailable(): Single<T> = Single.error(IOException("billing server not available"))
}
