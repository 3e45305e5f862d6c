/*
 * Builds and launches a Play Billing purchase flow for one product. It first picks an offer token,
 * starting from the first subscription offer and replacing it with any offer whose first tag is
 * "promo20firsryear". It then wraps the product and that token in flow params and may add
 * subscription replacement data. Finally it hands the built params to the client together with the
 * stored Activity.
 */
package billing

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineScope

/**
 * Launches the billing flow for [details], preferring the offer tagged
 * "promo20firsryear" and otherwise the first subscription offer.
 */
class BillingPurchaseLambda(
    private val details: ProductDetails,
    private val isUpdate: Boolean,
    private val oldPurchaseToken: String?,
    private val isOfferPersonalized: Boolean,
    private val billingApiImpl: BillingApiImpl,
    private val mActivity: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This is an empty string when there are no subscription offers, as for a one-time
        // product, and that sends the flow down the no-offer branch below.
        var offerToken =
            if (details.subscriptionOfferDetails != null) (if ((details.subscriptionOfferDetails?.size
                    ?: 0) > 0
            )
                details.subscriptionOfferDetails?.get(0)?.offerToken
            else "") else ""

        if (details.subscriptionOfferDetails != null) {
            details.subscriptionOfferDetails?.forEach {
                if (it.offerTags != null
                    && it.offerTags.size > 0
                    && it.offerTags[0] == "promo20firsryear"
                ) {
                    // The loop has no break, so the last matching offer wins: with offers tagged
                    // [base], [promo20firsryear] and [promo20firsryear], the third offer's token
                    // is used.
                    offerToken = it.offerToken
                }
            }
        }

        val list = ArrayList<BillingFlowParams.ProductDetailsParams>()
        if (offerToken.isNullOrEmpty()) {
            list.add(
                BillingFlowParams.ProductDetailsParams
                    .newBuilder()
                    .setProductDetails(details)
                    .build()
            )
        } else {
            offerToken?.let { token ->
                list.add(
                    BillingFlowParams.ProductDetailsParams
                        .newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(token)
                        .build()
                )
            }
        }

        val builder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(list)
        builder.setIsOfferPersonalized(true)

        // Replacement is set up only when both values are present, so isUpdate with a null old
        // token launches as a plain new purchase.
        if (isUpdate && oldPurchaseToken != null) {
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setSubscriptionReplacementMode(
                        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE
                    )
                    .setOldPurchaseToken(oldPurchaseToken)
                    .build()
            )
        }

        // This call comes after the earlier one, so isOfferPersonalized decides the flag in the
        // built params.
        builder.setIsOfferPersonalized(isOfferPersonalized)

        billingApiImpl.billingClient.launchBillingFlow(mActivity, builder.build())
    }
}
