/*
 * Draws the paywall for the page type held in the inherited typeState. refreshPage decides which
 * views show. refreshVipState rebuilds the goods rows from the product fields the base class
 * holds, and both refreshes create the layout the first time either runs. shownSkus and the
 * adapter's data are kept parallel, so the selected row position also indexes the product that
 * Continue buys.
 */
package com.xy.googlepaylib.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager
import app.billing.BillingViewModel
import app.billing.GoodsInfo
import app.parse.SubscriptionPriceFormatter
import billing.PurchaseUtils
import billing.product.ProductInfo
import com.xy.googlepaylib.R
import com.xy.googlepaylib.adapter.GoodsAdapter

/**
 * The paywall (route home/billing, request code 24585): the VIP subscriptions (yearly and weekly),
 * the promo product, or the credit packs for a VIP who asked for credits. The page state, the
 * purchase and the restore are BasePaymentActivity's; this class draws the state.
 */
class PaymentActivity : BasePaymentActivity() {

    private var contentReady = false
    private lateinit var tvPageTitle: TextView
    private lateinit var tvVipState: TextView
    private lateinit var tvFavorable: TextView
    private lateinit var tvContinue: TextView
    private lateinit var tvRestore: TextView
    private lateinit var rvGoods: RecyclerView
    private val goodsAdapter = GoodsAdapter()

    /** The products the rows show, in row order. */
    private val shownSkus = mutableListOf<ProductInfo>()

    override val fromSource: String
        get() = if (BillingManager.payEntranceAuto) "auto" else "click"

    override val normalVipPage: String
        get() = typeState.name.lowercase()

    override val pageType: String
        get() = when (typeState) {
            Companion.TypeState.IS_VIP_CREDIT -> "credit"
            Companion.TypeState.ACTIVITY_VIP -> "promo"
            Companion.TypeState.NORMAL_GUIDE -> "guide"
            else -> "vip"
        }

    override val vipStatus: String
        get() = if (BillingManager.isVip()) "vip" else "normal"

    override val pageClose: String
        get() = backHomeMode.toString()

    /** The base class calls this from onCreate, before anything else is shown. */
    private fun ensureContent() {
        // Both refresh methods call this first. Whichever of them runs first creates the views, so
        // the lateinit fields are set before any use.
        if (contentReady) return
        contentReady = true
        setContentView(R.layout.pay_activity_payment)
        tvPageTitle = findViewById(R.id.tvPageTitle)
        tvVipState = findViewById(R.id.tvVipState)
        tvFavorable = findViewById(R.id.tvFavorable)
        tvContinue = findViewById(R.id.tvContinue)
        tvRestore = findViewById(R.id.tvRestore)
        rvGoods = findViewById(R.id.rvGoods)
        rvGoods.layoutManager = GridLayoutManager(this, 2)
        rvGoods.adapter = goodsAdapter
        goodsAdapter.setOnItemClickListener { _, _, position ->
            goodsAdapter.selectedPosition = position
            showSelectedTexts()
        }
        findViewById<View>(R.id.ivClose).setOnClickListener { onBackPressed() }
        // Buys whichever row is selected at the moment Continue is tapped. When there is no row at
        // that position, the product passed is null.
        tvContinue.setOnClickListener {
            // Credit packs are consumed once bought; subscriptions are kept.
            launchPurchase(selectedSku(), typeState == Companion.TypeState.IS_VIP_CREDIT)
        }
        tvRestore.setOnClickListener { verifyPurchases() }
    }

    override fun refreshPage() {
        ensureContent()
        val isCreditPage = typeState == Companion.TypeState.IS_VIP_CREDIT
        tvPageTitle.setText(if (isCreditPage) R.string.pay_title_credit else R.string.pay_title_vip)
        val isVipPage = typeState == Companion.TypeState.IS_VIP
        // The active-VIP text is shown on both the VIP page and the credit page. On other pages
        // the view is gone, though its text is still set.
        tvVipState.visibility = if (isVipPage || isCreditPage) View.VISIBLE else View.GONE
        tvVipState.setText(R.string.pay_vip_active)
        // A VIP has nothing more to buy here unless the page sells credits.
        rvGoods.visibility = if (isVipPage) View.GONE else View.VISIBLE
        tvContinue.visibility = if (isVipPage) View.GONE else View.VISIBLE
        tvRestore.visibility = if (isCreditPage) View.GONE else View.VISIBLE
    }

    /** Rebuilds the rows from the products loaded so far. */
    override fun refreshVipState() {
        ensureContent()
        shownSkus.clear()
        val skus = when (typeState) {
            Companion.TypeState.IS_VIP -> emptyList()
            Companion.TypeState.IS_VIP_CREDIT -> listOf(credit100Sku, credit500Sku, credit1000Sku)
            Companion.TypeState.ACTIVITY_VIP -> listOf(promoSku)
            else -> listOf(yearlySku, weeklySku)
        }
        // Products not loaded yet are null and are skipped. For example, when only the weekly
        // product is loaded, the subscription page shows one row and index 0 is the weekly
        // product.
        skus.filterNotNullTo(shownSkus)
        goodsAdapter.setNewData(shownSkus.map { toGoods(it) }.toMutableList())
        // The selection resets to the first row on every rebuild, even when there are no rows;
        // selectedSku then yields null through getOrNull.
        goodsAdapter.selectedPosition = 0
        showSelectedTexts()
    }

    private fun toGoods(sku: ProductInfo): GoodsInfo {
        // On the promo page, promo formatting wins even for subscription products. Other
        // subscriptions use the regular formatter with weeklySku passed alongside. Everything else
        // gets a plain price and the default Continue text.
        val goods = when {
            typeState == Companion.TypeState.ACTIVITY_VIP ->
                SubscriptionPriceFormatter.buildPromoDetail(sku, true, this)
            PurchaseUtils.isSubsSku(sku.id) ->
                SubscriptionPriceFormatter.buildSkuDetail(sku, true, this, weeklySku)
            else -> GoodsInfo().apply {
                price = sku.price ?: ""
                continueText = getString(R.string.face_str_continue)
            }
        }
        goods.titleResId = when (sku.id) {
            BillingViewModel.SKU_CREDIT_100 -> R.string.pay_credit_100
            BillingViewModel.SKU_CREDIT_500 -> R.string.pay_credit_500
            BillingViewModel.SKU_CREDIT_1000 -> R.string.pay_credit_1000
            else -> goods.period.takeIf { it != 0 } ?: R.string.limited_offer
        }
        // The adapter's display fields are copied from the formatter's fields: price into tips,
        // savePercent into label and tipText into save.
        goods.tips = goods.price
        goods.label = goods.savePercent
        goods.save = goods.tipText
        goods.type = when {
            // A positive tp is checked before the subscription test, so a subscription with a
            // trial is typed as a trial.
            goods.tp > 0 -> ProductInfo.TYPE_TRIAL
            PurchaseUtils.isSubsSku(sku.id) -> ProductInfo.TYPE_SUBS
            else -> ProductInfo.TYPE_INAPP
        }
        return goods
    }

    private fun selectedSku(): ProductInfo? = shownSkus.getOrNull(goodsAdapter.selectedPosition)

    private fun showSelectedTexts() {
        // Reads the adapter's data at the selected index. An index out of range gives null, which
        // leaves the favorable text empty and Continue on its default text.
        val goods = goodsAdapter.data.getOrNull(goodsAdapter.selectedPosition)
        tvFavorable.text = goods?.favorableText ?: ""
        tvContinue.text = goods?.continueText?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.face_str_continue)
    }
}
