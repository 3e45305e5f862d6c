package billing

/**
 * Supplies the product ids the app sells and the values a purchase is tagged with.
 */
interface SkuIdsListener {
    /** Subscription ids; purchases of these are subscriptions, the rest in-app. */
    val skuIds: List<String>?
    val inAppSkus: List<String>?
    val subsSkus: List<String>?
    val extraInAppSkus: List<String>?

    fun getZone(): String?

    fun getProfileTag(): String?
}
