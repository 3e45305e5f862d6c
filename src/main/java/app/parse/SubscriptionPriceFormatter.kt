/*
 * Builds display-ready GoodsInfo models for a subscription paywall from store ProductInfo data and
 * Android string resources. buildSkuDetail and buildPromoDetail each create a fresh GoodsInfo.
 * They fill the period and per-unit labels by product id, copy the intro or regular price fields,
 * then read the first offer's pricing phases to pick trial, discounted or recurring texts, and
 * later steps overwrite fields set earlier. applyVcmDiscount later mutates an existing GoodsInfo
 * with discount texts. Currency placement is inferred from the store's formatted price: a leading
 * non-digit run means the symbol goes before the number.
 */
package app.parse

import android.content.Context
import app.billing.GoodsInfo
import billing.product.ProductInfo
import com.dordeno.mobile.componnent.qviapservice.base.entity.PricingPhase
import com.xy.googlepaylib.R
import com.xy.googlepaylib.vipPerform.VcmGoodsModelResponse
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.regex.Pattern

/**
 * VIP订阅价格格式化器
 * 封装了复杂的价格格式化逻辑，包括：
 * - 周价/月价/年价计算与显示
 * - 多币种符号处理（前置/后置）
 * - 节省百分比计算
 * - 试用期文案生成
 */
object SubscriptionPriceFormatter {

    /**
     * Matches a digit run followed by any mix of ',', '|' or '.' and more digits, so "1,299.00" in
     * "US$1,299.00" is one match; replaceNumber swaps each match for new text.
     */
    const val DIGITS_PATTERN = "\\d+([,|.]*\\d*)*"

    // ==================== 主要公共方法 ====================

    /**
     * 构建SKU详情
     * @param product 产品信息
     * @param isPurchase 是否为购买模式
     * @param context 上下文
     * @param monthlyJson 用于对比的基准产品
     */
    @JvmStatic
    fun buildSkuDetail(
        product: ProductInfo,
        isPurchase: Boolean = true,
        context: Context,
        monthlyJson: ProductInfo? = null
    ): GoodsInfo {
        // Fields not assigned below keep whatever defaults GoodsInfo declares; ids not listed in
        // the when skip step 1 entirely.
        val detail = GoodsInfo()

        // 1. 设置产品类型和基础信息
        when (product.id) {
            "unlimited_export_yearly", "316_premium_normal_yearly" -> {
                detail.period = R.string.annually
                detail.sub_title = R.string.face_str_subscription_12_months

                // 年价折算为周价：priceMicros / 52周
                val weeklyPrice = (product.priceMicros / 1_000_000.0) / 52
                // Example: priceMicros 49_990_000 gives 49.99 / 52 = 0.9613, formatted "0.96";
                // with price "$49.99" the symbol is leading, so the label is "$0.96", while "49,99
                // €" would put the trailing " €" after the number.
                val weeklyPriceFormatted = if (hasLeadingSymbol(product.price)) {
                    "${extractCurrencySymbol(product.price)}${formatTwoDecimals(weeklyPrice)}"
                } else {
                    "${formatTwoDecimals(weeklyPrice)}${extractCurrencySymbol(product.price)}"
                }
                detail.priceText = String.format(context.getString(R.string.week_price), weeklyPriceFormatted)

                // 计算并设置折扣百分比
                if (monthlyJson != null) {
                    // The comparison uses the other product's full price against this product's
                    // weekly figure, not against its yearly total.
                    val monthlyPrice = monthlyJson.priceMicros / 1_000_000.0
                    val diff = monthlyPrice - weeklyPrice
                    // Example: monthly 9.99 and weekly 0.9613 give diff 9.0287, 90.38% of monthly,
                    // rounded to "90%".
                    val percent: String = "${Math.round(diff / monthlyPrice * 100)}%"
                    detail.savePercent = String.format(
                        context.getString(R.string.face_str_sku_price_percentage),
                        percent
                    )
                    detail.saveText = String.format(
                        context.getString(R.string.face_str_sku_price_percentage),
                        percent
                    )
                    // Truncates rather than rounds: diff 9.0287 becomes 902, so priceNum is
                    // "9.02".
                    val discount = (diff * 100).toInt()
                    detail.priceNum = String.format("%.2f", (discount / 100f))
                }
            }
            "316_premium_normal_weekly" -> {
                detail.period = R.string.weekly
                detail.sub_title = R.string.face_str_subscription_1_week
                detail.continueText = context.getString(R.string.upgrade_now)
                // An intro price takes precedence in the weekly label; otherwise the regular
                // formatted price is used unchanged.
                if (product.introPriceMicros > 0) {
                    detail.priceText =
                        String.format(
                            context.getString(R.string.week_price),
                            product.introPrice
                        )
                } else {
                    detail.priceText =
                        String.format(context.getString(R.string.week_price), product.price)
                }
            }
            "73_consumption_picexportonce", "unlock_once" -> {
                detail.period = R.string.one_time_export
                detail.detailText = context.getString(R.string.for_current_export)
            }
        }

        // 2. 设置价格信息
        if (product.introPriceMicros > 0) {
            // With an intro price, the display fields show the intro price while origPriceLong and
            // currencySymbolBefore keep the regular price for comparison; currencySymbol holds the
            // whole formatted price string, not only a symbol.
            detail.price = product.introPrice
            detail.priceTextSmall = product.introPrice
            detail.priceLong = product.introPriceMicros
            detail.currencySymbol = product.introPrice
            detail.origPriceLong = product.priceMicros
            detail.currencySymbolBefore = product.price
        } else {
            detail.price = product.price
            detail.priceTextSmall = product.price
            detail.priceLong = product.priceMicros
            detail.currencySymbol = product.price
        }

        // 3. 处理试用期信息和更新按钮文案
        if (product.name == "subs" &&
            product.offerDetails != null &&
            product.offerDetails!!.size > 0 &&
            product.offerDetails!![0] != null
        ) {

            // Only the first offer is read; later offers are ignored.
            val pricingPhases = product.offerDetails!![0].pricingPhases
            if (pricingPhases?.pricingPhaseList != null && pricingPhases.pricingPhaseList!!.isNotEmpty()) {
                val size = pricingPhases.pricingPhaseList!!.size
                // The first phase is treated as the trial and the last as the recurring phase;
                // with a single phase both names refer to the same object.
                val trialPhase = pricingPhases.pricingPhaseList!![0]
                val weekFreePhase =
                    pricingPhases.pricingPhaseList!![size - 1]

                // Phases with recurrence mode 2 go to the trial or discounted branches below; any
                // other mode uses the regular recurring text.
                if (trialPhase.recurrenceMode == 2) {
                    if (trialPhase.priceAmountMicros == 0L) {
                        // 免费试用
                        detail.tp = BillingPeriodParser.billingPeriodToDays(trialPhase.billingPeriod)
                        // tipText and savePercent both get the free-trial text, which overwrites
                        // any savePercent set in step 1 for yearly products.
                        detail.tipText = String.format(
                            context.getString(R.string.vip_day_free_trial),
                            detail.tp
                        )
                        detail.savePercent = String.format(
                            context.getString(R.string.vip_day_free_trial),
                            detail.tp
                        )
                        // Replaces the price set in step 2 with the recurring phase's price
                        // wrapped in a weekly or yearly template.
                        detail.price = formatPriceLabel(product.id, weekFreePhase.formattedPrice, context)
                        detail.continueText = getTrialActionText(
                            isPurchase,
                            context,
                            detail,
                            product
                        )
                        detail.spText = context.getString(R.string.limited_offer)
                        applyTrialFooter(detail, product, context)
                    } else {
                        // 非免费试用
                        detail.continueText = getContinueText("316_premium_normal_weekly" == product.id, isPurchase, context)
                        // Always true here, since the zero-price case was taken by the branch
                        // above.
                        if (trialPhase.priceAmountMicros > 0) {
                            detail.price = formatPriceLabel(product.id, trialPhase.formattedPrice, context)
                        }
                        applyPurchaseFooter(detail, product, weekFreePhase, context)
                    }
                } else {
                    // 周期性
                    detail.continueText = getContinueText("316_premium_normal_weekly" == product.id, isPurchase, context)
                    detail.price = formatPriceLabel(product.id, weekFreePhase.formattedPrice, context)
                    applyPurchaseFooter(detail, product, weekFreePhase, context)
                }

                // priceNum is the priceId text with every number run replaced by currencySymbol;
                // an empty or null result is stored as "".
                if (detail.priceId.isNotEmpty() && detail.currencySymbol.isNotEmpty()) {
                    detail.priceNum = replaceNumber(detail.priceId, detail.currencySymbol) ?: ""
                }
            }
        }

        return detail
    }

    /**
     * 构建促销详情
     * @param product 产品信息
     * @param isPurchase 是否为购买模式
     * @param context 上下文
     */
    @JvmStatic
    fun buildPromoDetail(
        product: ProductInfo,
        isPurchase: Boolean = true,
        context: Context
    ): GoodsInfo {
        // Unlike buildSkuDetail, intro prices are not consulted; step 2 below always uses the
        // regular price.
        val detail = GoodsInfo()

        // 根据产品ID设置周期和折扣信息
        when (product.id) {
            "73_premium_promo_yearly" -> {
                detail.period = R.string.annually
                // Divides by 365, so the label carries a per-day amount; example 49_990_000 micros
                // gives 0.1369, shown as "0.14".
                val yearlyPrice = (product.priceMicros / 1_000_000.0) / 365
                val discountLabel = if (hasLeadingSymbol(product.price)) {
                    "${extractCurrencySymbol(product.price)}${formatTwoDecimals(yearlyPrice)}"
                } else {
                    "${formatTwoDecimals(yearlyPrice)}${extractCurrencySymbol(product.price)}"
                }
                detail.discountLabel = String.format(
                    context.getString(R.string.face_str_limited_time_off),
                    discountLabel
                )
            }
            "unlimited_export_yearly", "316_premium_normal_yearly" -> {
                detail.period = R.string.annually
                val yearlyPrice = (product.priceMicros / 1_000_000.0) / 365
                val discountLabel = if (hasLeadingSymbol(product.price)) {
                    "${extractCurrencySymbol(product.price)}${formatTwoDecimals(yearlyPrice)}"
                } else {
                    "${formatTwoDecimals(yearlyPrice)}${extractCurrencySymbol(product.price)}"
                }
                detail.discountLabel = String.format(
                    context.getString(R.string.face_str_limited_time_off),
                    discountLabel
                )
            }
            "73_premium_promo_weekly", "316_premium_normal_weekly" -> {
                detail.period = R.string.weekly
                // Divides a weekly price by 7 for a per-day figure, for example 6_990_000 micros
                // giving "1.00".
                val weeklyPrice = (product.priceMicros / 1_000_000.0) / 7
                val discountLabel = if (hasLeadingSymbol(product.price)) {
                    "${extractCurrencySymbol(product.price)}${formatTwoDecimals(weeklyPrice)}"
                } else {
                    "${formatTwoDecimals(weeklyPrice)}${extractCurrencySymbol(product.price)}"
                }
                detail.discountLabel = String.format(
                    context.getString(R.string.face_str_limited_time_off),
                    discountLabel
                )
            }
        }

        // 设置价格信息
        detail.price = product.price
        detail.priceTextSmall = product.price
        detail.priceLong = product.priceMicros

        // 处理试用期信息和更新按钮文案
        if (product.name == "subs" &&
            product.offerDetails != null &&
            product.offerDetails!!.size > 0 &&
            product.offerDetails!![0] != null
        ) {

            // Same phase walk as buildSkuDetail; only the discounted-trial branch differs.
            val pricingPhases = product.offerDetails!![0].pricingPhases
            if (pricingPhases?.pricingPhaseList != null && pricingPhases.pricingPhaseList!!.isNotEmpty()) {
                val size = pricingPhases.pricingPhaseList!!.size
                val trialPhase = pricingPhases.pricingPhaseList!![0]
                val weekFreePhase =
                    pricingPhases.pricingPhaseList!![size - 1]

                if (trialPhase.recurrenceMode == 2) {
                    if (trialPhase.priceAmountMicros == 0L) {
                        // 免费试用
                        detail.tp = BillingPeriodParser.billingPeriodToDays(trialPhase.billingPeriod)
                        detail.tipText = String.format(
                            context.getString(R.string.vip_day_free_trial),
                            detail.tp
                        )
                        detail.savePercent = String.format(
                            context.getString(R.string.vip_day_free_trial),
                            detail.tp
                        )
                        // Free-trial handling is identical to buildSkuDetail, including
                        // overwriting the price from the recurring phase.
                        detail.price = formatPriceLabel(product.id, weekFreePhase.formattedPrice, context)
                        detail.continueText = getTrialActionText(
                            isPurchase,
                            context,
                            detail,
                            product
                        )
                        detail.spText = context.getString(R.string.limited_offer)
                        applyTrialFooter(detail, product, context)
                    } else {
                        // 促销价
                        detail.continueText = getContinueText("316_premium_normal_weekly" == product.id, isPurchase, context)
                        // Set first as a fallback; for the product ids listed in the when below it
                        // is overwritten with the trial phase's own formatted price.
                        detail.price = formatPriceLabel(product.id, weekFreePhase.formattedPrice, context)

                        when (product.id) {
                            "73_premium_promo_weekly", "316_premium_normal_weekly" -> {
                                // Per-day figure from the discounted first phase, while the
                                // currency symbol still comes from the regular product.price
                                // string.
                                val weeklyPrice = (trialPhase.priceAmountMicros / 1_000_000.0) / 7
                                // priceLong now holds the discounted phase amount instead of the
                                // regular priceMicros set earlier.
                                detail.priceLong = trialPhase.priceAmountMicros
                                val discountLabel = if (hasLeadingSymbol(product.price)) {
                                    "${extractCurrencySymbol(product.price)}${formatTwoDecimals(weeklyPrice)}"
                                } else {
                                    "${formatTwoDecimals(weeklyPrice)}${extractCurrencySymbol(product.price)}"
                                }
                                // Weekly ids use the week_price template here, whereas yearly ids
                                // below use the limited-time template.
                                detail.discountLabel = String.format(
                                    context.getString(R.string.week_price),
                                    discountLabel
                                )
                                detail.price = trialPhase.formattedPrice
                            }
                            "73_premium_promo_yearly", "316_premium_normal_yearly","unlimited_export_yearly" -> {
                                // Example: trial phase 29_990_000 micros gives 29.99 / 365 =
                                // 0.0822, formatted "0.08".
                                val yearlyPrice = (trialPhase.priceAmountMicros / 1_000_000.0) / 365
                                detail.priceLong = trialPhase.priceAmountMicros
                                val discountLabel = if (hasLeadingSymbol(product.price)) {
                                    "${extractCurrencySymbol(product.price)}${formatTwoDecimals(yearlyPrice)}"
                                } else {
                                    "${formatTwoDecimals(yearlyPrice)}${extractCurrencySymbol(product.price)}"
                                }
                                detail.discountLabel = String.format(
                                    context.getString(R.string.face_str_limited_time_off),
                                    discountLabel
                                )
                                detail.price = trialPhase.formattedPrice
                            }
                        }

                        // The footer uses the last phase, so a yearly footer shows the regular
                        // per-day price even when a discount applies.
                        applyPurchaseFooter(detail, product, weekFreePhase, context)
                    }
                } else {
                    // 常规定期价
                    detail.continueText = getContinueText("316_premium_normal_weekly" == product.id, isPurchase, context)
                    detail.price = formatPriceLabel(product.id, weekFreePhase.formattedPrice, context)
                    applyPurchaseFooter(detail, product, weekFreePhase, context)
                }

                // Same priceNum step as in buildSkuDetail; it applies to every subscription branch
                // above.
                if (detail.priceId.isNotEmpty() && detail.currencySymbol.isNotEmpty()) {
                    detail.priceNum = replaceNumber(detail.priceId, detail.currencySymbol) ?: ""
                }
            }
        }

        return detail
    }

    /**
     * 应用VCM商品折扣
     * @param context 上下文
     * @param vipGoodsDetail 要更新的GoodsInfo模型
     * @param vcm VCM折扣信息
     * @param monthlyJson 基础价格商品
     */
    fun applyVcmDiscount(
        context: Context,
        vipGoodsDetail: GoodsInfo,
        vcm: VcmGoodsModelResponse.VcmGoodsModel,
        monthlyJson: ProductInfo?
    ) {
        // Without a base product the model is left completely untouched, including continueText.
        val monthlyProduct = monthlyJson ?: return

        vipGoodsDetail.continueText = context.getString(R.string.face_str_continue)

        // 更新折扣百分比
        val discountPercent =
            "${Math.round((1 - vcm.discount) * 100)}%"
        // Example: discount 0.5 gives round(0.5 * 100) = "50%"; the discount is the fraction paid,
        // so the shown percent is the part saved.
        vipGoodsDetail.spText = context.getString(
            R.string.face_str_sku_price_percentage,
            discountPercent
        )
        // Copies the existing unit field into tipText, whatever value that field holds.
        vipGoodsDetail.tipText = vipGoodsDetail.unit

        // 计算并更新详情文案文本
        if (vcm.discount.toDouble() != 0.0) {
            // Whole-unit prices are shown as integers. Example: priceLong 20_000_000 with discount
            // 0.5 gives 2000 / 50 = 40, localized as "40".
            val priceDetail = if ((vipGoodsDetail.priceLong / 1_000_000.0) % 1 == 0.0) {
                localizeInt(
                    ((vipGoodsDetail.priceLong / 1_000_000.0) * 100 / (vcm.discount * 100).toInt()).toInt()
                )
            } else {
                // Fractional prices keep their cents. Example: priceLong 20_990_000 gives
                // fixedPart 20.99 and floatingPart 0.99.
                val fixedPart = Math.round((vipGoodsDetail.priceLong / 1_000_000.0) * 100) * 1f / 100
                val floatingPart = fixedPart % 1
                // Integer part of price divided by discount; 2099 / 50 = 41.98 truncates to 41,
                // then the cents are added back to give 41.99.
                val baseValue =
                    ((vipGoodsDetail.priceLong / 1_000_000.0) * 100 / (vcm.discount * 100).toInt()).toInt()
                localizeFloat(baseValue + floatingPart)
            }

            // Symbol placement follows the base product's formatted price, not the one being
            // updated.
            val priceWithCurrency = if (hasLeadingSymbol(monthlyProduct.price)) {
                "${extractCurrencySymbol(monthlyProduct.price)}${priceDetail}"
            } else {
                "${priceDetail}${extractCurrencySymbol(monthlyProduct.price)}"
            }
            vipGoodsDetail.detailText = priceWithCurrency
        }

        // 当折扣为0或1时，清空文案
        if (vcm.discount == 0f || vcm.discount == 1f) {
            // Runs after the calculation, so a discount of 1 computes detailText and then clears
            // it; a discount of 0 skipped the calculation and is cleared as well.
            vipGoodsDetail.spText = ""
            vipGoodsDetail.detailText = ""
        }
    }

    // ==================== 辅助方法 ====================

    /**
     * 规范化价格字符串
     */
    fun stripNonNumeric(input: String): String? {
        // Empty input returns null; other input keeps only digits, '.', '(' and ')', so "US$ 4.99"
        // becomes "4.99".
        if (input.isEmpty()) return null
        val pattern = Pattern.compile("[^(0-9).]")
        return pattern.matcher(input).replaceAll("").trim()
    }

    /**
     * 判断字符串是否有前置货币符号
     */
    fun hasLeadingSymbol(input: String): Boolean {
        // True when the text starts with at least one non-digit character, including a space or
        // minus; "$4.99" is true, "4,99 €" is false, and "" is false.
        return Regex("^[^\\d]+").containsMatchIn(input)
    }

    /**
     * 提取货币符号
     */
    fun extractCurrencySymbol(input: String): String? {
        // The end to search is chosen by hasLeadingSymbol, so "$4.99" yields "$" and "4,99 €"
        // yields " €" with the space kept.
        val matchResult: MatchResult?
        if (hasLeadingSymbol(input)) {
            matchResult = Regex("^([^\\d]+)").find(input)
        } else {
            matchResult = Regex("([^\\d]+)$").find(input)
        }
        // Null when the chosen end has no non-digit run, for example "499".
        return matchResult?.value
    }

    /**
     * 格式化为两位小数
     */
    fun formatTwoDecimals(value: Double): String {
        return try {
            // Rounds half up to cents through a Float, then formats with the default locale;
            // 0.9613 becomes 96 cents, giving "0.96".
            val rounded = Math.round(100 * value) * 1f / 100
            String.format("%.2f", rounded)
        } catch (e: Exception) {
            value.toString()
        }
    }

    /**
     * 格式化为两位小数（Float版本）
     */
    fun formatTwoDecimalsFloat(value: Float): String {
        return try {
            // Same cent rounding as formatTwoDecimals, applied directly to a Float.
            val rounded = Math.round(value * 100) * 1f / 100
            String.format("%.2f", rounded)
        } catch (e: Exception) {
            value.toString()
        }
    }

    /**
     * 计算单价
     */
    fun formatPerUnitPrice(billingPeriod: String, priceAmountMicros: Long): String {
        // Days come from BillingPeriodParser; a non-positive day count makes perUnitAmount return
        // 0.0, shown as "0.00".
        return formatTwoDecimals(
            perUnitAmount(
                BillingPeriodParser.billingPeriodToDays(billingPeriod),
                priceAmountMicros
            )
        )
    }

    /**
     * 计算单位金额
     */
    fun perUnitAmount(day: Int, priceAmountMicros: Long): Double {
        // Guards against dividing by zero or a negative number of days.
        if (day <= 0) return 0.0
        // Both divisions round down to two places: 49_990_000 micros with 365 days gives 49.99,
        // then 0.13.
        return BigDecimal.valueOf(priceAmountMicros)
            .divide(BigDecimal.valueOf(1_000_000L), 2, RoundingMode.DOWN)
            .divide(BigDecimal.valueOf(day.toLong()), 2, RoundingMode.DOWN)
            .toDouble()
    }

    /**
     * 格式化价格标签（根据产品类型区分周价/年价）
     */
    fun formatPriceLabel(productId: String, price: String, context: Context): String {
        // Only this one id gets the weekly template; every other id, including one-time products,
        // gets the yearly one.
        val template = if (productId == "316_premium_normal_weekly") {
            context.getString(R.string.week_price)
        } else {
            context.getString(R.string.year_price)
        }
        return String.format(template, price)
    }

    /**
     * 获取试用按钮文案
     */
    fun getTrialActionText(
        isPurchase: Boolean,
        context: Context,
        detail: GoodsInfo,
        monthlyJson: ProductInfo
    ): String {
        // In purchase mode only a short label is used; otherwise the trial days and the given
        // product's regular price fill the start_free_trial template.
        return if (isPurchase) {
            context.getString(R.string.try_it_free)
        } else {
            String.format(
                context.getString(R.string.start_free_trial),
                detail.tp,
                monthlyJson.price
            )
        }
    }

    /**
     * 获取继续文案
     */
    fun getContinueText(isWeekly: Boolean, isPurchase: Boolean, context: Context): String {
        return context.getString(R.string.face_str_continue)
    }

    /**
     * 应用试用期尾注文案
     */
    fun applyTrialFooter(
        detail: GoodsInfo,
        product: ProductInfo,
        context: Context
    ) {
        // Requires detail.tp to be set first, as the free-trial branches do before calling this.
        detail.favorableText = String.format(
            context.getString(R.string.yearly_free_trail_then),
            detail.tp,
            product.price
        )
        detail.actionText = context.getString(R.string.try_it_now)

    }

    /**
     * 应用购买期尾注文案
     */
    fun applyPurchaseFooter(
        detail: GoodsInfo,
        product: ProductInfo,
        weekFreePhase: PricingPhase,
        context: Context
    ) {
        // Only the two listed yearly ids get a per-day footer; other products get just the action
        // text.
        if (product.id == "316_premium_normal_yearly"|| product.id == "unlimited_export_yearly") {
            // The second argument is product.price with its number swapped for the per-day amount.
            // Example: "$49.99" with 49_990_000 micros and a 365-day period gives "$0.13".
            val text = context.getString(
                R.string.year_only_day_price,
                product.price,
                replaceNumber(
                    product.price,
                    formatPerUnitPrice(
                        weekFreePhase.billingPeriod,
                        weekFreePhase.priceAmountMicros
                    )
                )
            )
            // String.format with no arguments re-parses the finished text as a format string.
            detail.favorableText = String.format(text)

        }
        // Overwrites nothing else; favorableText keeps its previous value for products that skip
        // the block above.
        detail.actionText = context.getString(R.string.str_guide_sub_get_it_now)

    }

    /**
     * 计算折算价格文案
     */
    fun applyMonthlyEquivalent(
        context: Context,
        weekFreePhase: PricingPhase,
        detail: GoodsInfo
    ) {
        // Splits the phase price into whole and fraction parts so cents can be re-added after the
        // division.
        val price = weekFreePhase.priceAmountMicros / 1_000_000f
        val wholePart = price.toInt() * 1f
        val fractionPart = price - wholePart

        if (price == wholePart) {
            // Example: 10_000_000 micros is whole, 10 / 0.67 = 14.93 truncates to 14, shown as
            // "14.00".
            detail.detailText = String.format("%.2f", (price / 0.67f).toInt().toFloat())
        } else {
            // Example: 9.99 / 0.67 = 14.91 truncates to 14, and adding the 0.99 fraction gives
            // "14.99".
            detail.detailText = String.format("%.2f", ((price / 0.67f).toInt() + fractionPart))
        }

        // Uses detail.monthlyValue as the replacement, not the figure just computed; if either
        // string is null or empty, detailText keeps the bare figure above.
        val text = replaceNumber(weekFreePhase.formattedPrice, detail.monthlyValue)
        if (text != null) {
            detail.detailText = String.format(context.getString(R.string.year_price), text)
        }
    }

    // ==================== 本地化方法 ====================

    fun localizeInt(value: Int): String {
        return try {
            // Uses the default locale's grouping, so 1234 may become "1,234" or "1.234"; any
            // exception falls back to toString.
            NumberFormat.getNumberInstance().format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    /**
     * Default NumberFormat keeps at most three fraction digits, so 41.99 stays "41.99" and a float
     * error beyond that is dropped.
     */
    fun localizeFloat(value: Float): String {
        return try {
            NumberFormat.getNumberInstance().format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    fun localizeDouble(value: Double): String {
        return try {
            NumberFormat.getNumberInstance().format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    fun localizeLong(value: Long): String {
        return try {
            NumberFormat.getNumberInstance().format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    fun replaceNumber(source: String?, replacement: String?): String? {
        // Returns null instead of the source when either argument is null or empty, so callers
        // must handle a null result.
        if (source.isNullOrEmpty() || replacement.isNullOrEmpty()) return null
        // Replaces every number run, not only the first: "2 for $4.99" with "1.00" gives "1.00 for
        // $1.00".
        return source.replace(Regex(DIGITS_PATTERN), replacement)
    }
}
