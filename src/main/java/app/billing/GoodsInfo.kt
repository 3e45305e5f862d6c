/*
 * A plain holder of mutable defaults. A formatter writes the price texts, the numbers and the
 * trial days, and a goods row reads the title resource, tips, label, save text and type.
 */
package app.billing

/**
 * One product as the paywall shows it: the texts that app.parse.SubscriptionPriceFormatter works out
 * from a store product, and what a goods row (com.xy.googlepaylib.adapter.GoodsAdapter) binds.
 */
class GoodsInfo {
    /** String resources of the period name ("Weekly") and of the subscription length. */
    var period = 0
    var sub_title = 0
    /**
     * Text fields start empty and numbers start at zero, never null, so a row bound before they
     * are filled shows blanks.
     */
    var price = ""
    var priceText = ""
    var priceTextSmall = ""
    var priceLong = 0L
    var origPriceLong = 0L
    var priceNum = ""
    var priceId = ""
    var currencySymbol = ""
    var currencySymbolBefore = ""
    var unit = ""
    var monthlyValue = ""
    var savePercent = ""
    var saveText = ""
    var discountLabel = ""
    var continueText = ""
    var detailText = ""
    var tipText = ""
    var spText = ""
    var favorableText = ""
    var actionText = ""
    /** Days of the free trial. */
    var tp = 0

    /** What a goods row shows: the period title, a label, the saving badge and tip, its kind. */
    var titleResId = 0
    var tips = ""
    var label = ""
    var save = ""
    var type = 0
}
