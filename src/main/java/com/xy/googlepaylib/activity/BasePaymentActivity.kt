/*
 * Base screen for subscription and credit purchases. On creation it reads intent extras to pick a
 * TypeState, sets up the window, binds a BillingViewModel tagged with the subclass's source, and
 * observes its LiveData streams. Product-detail emissions fill the SKU fields by product id.
 * launchPurchase logs a click and hands the chosen SKU to BillingManager, while verifyPurchases
 * starts a restore whose VIP-status answer drives the success or failure dialogs. The flags
 * purchasePending and purchaseStarted are shared between verifyPurchases and the observers, and
 * decide whether a result dialog appears and whether refreshVipState is skipped.
 */
package com.xy.googlepaylib.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import billing.BillingCacheMgr
import com.welvilio.face.base.extend.setupWindow
import com.welvilio.face.base.service.vcm.VcmManager
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter
import com.xy.googlepaylib.R
import com.xy.googlepaylib.vipPerform.VcmGoodsModelResponse
import app.billing.BillingManager
import app.billing.BillingViewModel
import app.billing.ConfirmDialogHelper
import billing.product.ProductInfo
import app.storage.KvStore
import app.media.BehaviorEventNames
import app.media.ToastUtil
import app.viewmodel.BaseViewModel

abstract class BasePaymentActivity : BaseActivity<BaseViewModel>() {
    /**
     * Product fields stay null until the product-details observer matches their ids; onBackPressed
     * treats a non-null yearly, weekly or commodity SKU as a sign that products have loaded.
     */
    var weeklySku: ProductInfo? = null
    private var renewalFlag = false // 标记是否本次打开pay（iap）页面是否点击进行中的降级升级(true:升级,false:降级)
    /**
     * Set by checkExistingSubscription from a cached weekly purchase and passed to
     * BillingManager.pay on the non-acknowledge path; otherwise it stays null.
     */
    var purchaseToken: String? = null
    var yearlySku: ProductInfo? = null
    var commoditySku: ProductInfo? = null
    var credit100Sku: ProductInfo? = null
    var credit500Sku: ProductInfo? = null
    var credit1000Sku: ProductInfo? = null
    /**
     * Filled only in promo mode, when a product id equals the commodityName of the first cached
     * VCM goods entry; commoditySku then holds the same object.
     */
    var promoSku: ProductInfo? = null
    private var isGuide = false
    /**
     * Read from the "payAfterClose" extra; when true, the purchase-success observer leaves the
     * page right after refreshing it.
     */
    var isPayAfterClose = false
    private var isPromo = false
    private var isCredit = false
    /**
     * Only verifyPurchases sets this to true, and every VIP-status emission clears it, so restore
     * result dialogs appear once per restore.
     */
    private var purchasePending = false
    /**
     * Every assignment in this class sets it to true; once set, product-detail emissions stop
     * calling refreshVipState.
     */
    private var purchaseStarted = false
    /**
     * Read from the "backHome" int extra, defaulting to 0.
     */
    var backHomeMode = 0
    /**
     * 当前的页面类型
     */
    var typeState = TypeState.NORMAL_VIP
    /**
     * Null until initViewModel runs; the observers and verifyPurchases go through checkNotNull, so
     * calling them earlier throws IllegalStateException.
     */
    private var billingViewModel: BillingViewModel? = null
    /**
     * fromSource, normalVipPage, pageType, vipStatus and pageClose are copied into every
     * "Subscription_Click" event; fromSource is also handed to the view model as its source.
     */
    abstract val fromSource: String
    /**
     * Called in onCreate before any product data arrives, so implementations must cope with every
     * SKU field being null.
     */
    abstract fun refreshPage()
    abstract val normalVipPage: String
    abstract val pageType: String
    abstract val vipStatus: String
    abstract fun refreshVipState()
    abstract val pageClose: String
    fun initViewModel() {
        // ViewModelProvider scoped to this activity returns the same BillingViewModel across
        // recreation, and the source is set again on each call.
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        if (billingViewModel != null) {
            (billingViewModel as BillingViewModel).setSource(fromSource)
        }
    }

    /**
     * These wrappers expose the private flags that loadIntentData sets; the observers read them
     * when each emission arrives, so a later change still takes effect.
     */
    var isPromoEnabled: Boolean
        get() = isPromo
        set(value) {
            this.isPromo = value
        }

    var isGuideEnabled: Boolean
        get() = isGuide
        set(value) {
            this.isGuide = value
        }

    var isCreditEnabled: Boolean
        get() = isCredit
        set(value) {
            this.isCredit = value
        }

    /**
     * The value ends up as the upgrade/downgrade argument of BillingManager.pay in launchPurchase.
     */
    var isRenewalFlagSet: Boolean
        get() = renewalFlag
        set(value) {
            this.renewalFlag = value
        }

    /**
     * Registers four lifecycle-bound observers and then asks for a billing connection; it needs
     * initViewModel to have run first, which onCreate ensures.
     */
    fun observeViewModel() {

        // 从BillingViewModel观察购买成功
        checkNotNull(billingViewModel).getPurchaseSuccessData().observe(this,androidx.lifecycle.Observer<Boolean?>{success: Boolean? ->
                if (success == true) {
                    // Stores a persistent marker that a subscription succeeded before any UI
                    // reaction.
                    KvStore.put(
                        "MKV_KEY_SUBSCRIPTION_SUCCESSFUL",
                        true
                    )
                    // The dialog is not modal for this code: the block below still runs
                    // immediately, and the dialog's confirm action repeats a similar exit or
                    // refresh.
                    if (!isGuideEnabled) {
                        ConfirmDialogHelper.showDialog(
                            this@BasePaymentActivity,
                            getString(R.string.face_str_vip_buy_success),
                            getString(R.string.face_str_lite_purchase_success),
                            R.drawable.icon_purchase_success
                        ) {
                            // The confirm action prefers returning home for promo pages, then
                            // closing guide pages, and otherwise redraws in place.
                            if (isPromoEnabled) {
                                openHomeClearTask()
                            } else if (isGuideEnabled) {
                                onBackPressed()
                            } else {
                                // Credit pages report RESULT_OK and finish, but the state update
                                // and refresh below still run.
                                if (isCreditEnabled) {
                                    setResult(RESULT_OK)
                                    finish()
                                }
                                // IS_VIP_CREDIT is kept so a credit page keeps offering credit
                                // products after a success.
                                if (typeState != TypeState.IS_VIP_CREDIT) {
                                    typeState = TypeState.IS_VIP
                                }
                                refreshPage()
                                refreshVipState()
                            }
                        }
                    }

                    // Guide pages leave at once; other pages switch to the VIP state, redraw, and
                    // close only if payAfterClose was requested.
                    if (isGuideEnabled) {
                        onBackPressed()
                    } else {
                        if (typeState != TypeState.IS_VIP_CREDIT) {
                            typeState = TypeState.IS_VIP
                        }
                        refreshPage()
                        refreshVipState()
                        if (isPayAfterClose) {
                            onBackPressed()
                        }
                    }
                }
            })

        // 从BillingViewModel观察VIP状态
        checkNotNull(billingViewModel).getVipStatusData().observe(this,androidx.lifecycle.Observer<Boolean?>{isVip: Boolean? ->
                checkNotNull(billingViewModel).getLoadingData().setValue(false)
                // Only an explicit true or false counts; a null emission just clears
                // purchasePending at the end.
                if (isVip == true) {
                    // A VIP answer shows the success dialog only when it answers a restore started
                    // by verifyPurchases.
                    if (purchasePending) {
                        KvStore.put(
                            "MKV_KEY_SUBSCRIPTION_SUCCESSFUL",
                            true
                        )
                        ConfirmDialogHelper.showDialog(
                            this@BasePaymentActivity,
                            getString(R.string.face_str_vip_buy_success),
                            getString(R.string.face_str_lite_purchase_success),
                            R.drawable.icon_purchase_success
                        ) {
                            if (isPromoEnabled) {
                                openHomeClearTask()
                            } else {
                                if (isGuideEnabled) {
                                    onBackPressed()
                                } else {
                                    // A page already in IS_VIP does not redraw; it only marks the
                                    // purchase as started.
                                    if (typeState == TypeState.IS_VIP) {
                                        purchaseStarted = true
                                    } else {
                                        if (typeState != TypeState.IS_VIP_CREDIT) {
                                            typeState = TypeState.IS_VIP
                                        }
                                        refreshPage()
                                        refreshVipState()
                                    }
                                }
                            }
                        }
                        // Runs right after the dialog is shown, without waiting for the user to
                        // confirm it.
                        if (typeState == TypeState.IS_VIP) {
                            purchaseStarted = true
                        }
                    }
                } else if (purchasePending && isVip == false) {
                    // A failed restore shows the failure dialog, then recomputes the state in the
                    // same order as loadIntentData but without the credit case.
                    ConfirmDialogHelper.showDialog(
                        this@BasePaymentActivity,
                        getString(R.string.face_str_vip_buy_failure),
                        getString(R.string.face_str_vip_buy_failure_tip),
                        R.drawable.icon_no_purchase
                    )
                    // Example: a restore fails on a guide page, so the state becomes NORMAL_GUIDE;
                    // if it already was, no redraw happens and purchaseStarted is set instead.
                    var typeState1 = TypeState.NORMAL_VIP
                    if (isPromoEnabled) {
                        typeState1 = TypeState.ACTIVITY_VIP
                    } else if (isGuideEnabled) {
                        typeState1 = TypeState.NORMAL_GUIDE
                    } else if (BillingManager.isVip()) {
                        typeState1 = TypeState.IS_VIP
                    } else if (VcmManager.isNewVipEnabled()) {
                        typeState1 = TypeState.NEW_VIP
                    }
                    if (typeState != typeState1) {
                        typeState = typeState1
                        refreshPage()
                        refreshVipState()
                    } else {
                        purchaseStarted = true
                    }
                }
                // Cleared after every emission, including null, so a later VIP change is not
                // treated as a restore result.
                purchasePending = false
            })

        // 从BillingViewModel观察商品详情
        checkNotNull(billingViewModel).getSkuDetailsData().observe(this,androidx.lifecycle.Observer<List<ProductInfo?>>{productInfos: List<ProductInfo?> ->
                if (productInfos.isNotEmpty()) {
                    // In promo mode, only the product matching the cached VCM promo goods is kept;
                    // the fixed subscription and credit ids are ignored.
                    if (isPromoEnabled) {
                        if (BillingCacheMgr.getVcmGoods().isEmpty()) {
                            // Returning here also skips the refreshVipState call at the end of
                            // this observer.
                            return@Observer
                        }
                        var i = 0
                        val productInfosSize = productInfos.size
                        while (i < productInfosSize) {
                            // Null entries are skipped in this branch; the comparison below uses
                            // the same first VCM goods entry for every product, so the last match
                            // wins.
                            if (productInfos[i] == null) {
                                i++
                                continue
                            }
                            val promo =
                                BillingCacheMgr
                                    .getVcmGoods()[0] as VcmGoodsModelResponse.VcmGoodsModel
                            if (productInfos[i]!!.id == promo.commodityName) {
                                promoSku = productInfos[i]
                                commoditySku = promoSku
                            }
                            i++
                        }
                    } else {
                        // Outside promo mode, five fixed product ids are matched and any other id
                        // is ignored.
                        var i = 0
                        val productInfosSize = productInfos.size
                        while (i < productInfosSize) {
                            if (productInfos[i]!!.id == "316_premium_normal_yearly") {
                                yearlySku = productInfos[i]
                            } else if (productInfos[i]!!.id == "316_premium_normal_weekly") {
                                weeklySku = productInfos[i]
                            } else if (productInfos[i]!!.id == "316_consume_credit_100") {
                                credit100Sku = productInfos[i]
                            } else if (productInfos[i]!!.id == "316_consume_credit_500") {
                                credit500Sku = productInfos[i]
                            } else if (productInfos[i]!!.id == "316_consume_credit_1000") {
                                credit1000Sku = productInfos[i]
                            }
                            i++
                        }
                    }
                }
                // Once a purchase or restore has started, product updates no longer redraw the VIP
                // state.
                if (!purchaseStarted) {
                    refreshVipState()
                }
            })

        // 从 BillingViewModel 观察 加载状态
        checkNotNull(billingViewModel).getLoadingData()
            .observe(this,androidx.lifecycle.Observer<Boolean>{isLoading: Boolean ->
                if (isFinishing) return@Observer
                // A finishing activity ignores loading changes so no indicator appears on a
                // closing page.
                if (isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            })

        // 确保已连接到计费客户端
        checkNotNull(billingViewModel).connectBilling()
    }

    /**
     * 购买商品
     *
     * @param currentSku           购买商品
     * @param acknowledgePurchases 是否确认
     */
    fun launchPurchase(currentSku: ProductInfo?, acknowledgePurchases: Boolean = false) {
        // A missing SKU and a device without payment support are both reported with the same
        // connection toast.
        if (currentSku == null || !BillingManager.isPaySupported()) {
            ToastUtil.show("Google Play connection failed!")
            return
        }
        val params = hashMapOf<String, String>()
        params["from"] = fromSource
        params["sku"] = currentSku.id
        params["value"] = "purchase"
        params["pageclose"] = pageClose
        params["normalvippage"] = normalVipPage
        params["page_type"] = pageType
        params["vip_status"] = vipStatus
        // The credit parameter is added only on credit pages and only for the three credit ids;
        // for example "316_consume_credit_500" gives "500".
        if (typeState == TypeState.IS_VIP_CREDIT) {
            var type = "0"
            when (currentSku.id) {
                "316_consume_credit_100" -> type = "100"
                "316_consume_credit_500" -> type = "500"
                "316_consume_credit_1000" -> type = "1000"
            }
            if (type != "0") {
                params["credit"] = type
            }
        }
        BehaviorEventNames.logEvent("Subscription_Click", params)

        // 订阅或购买商品
        billingViewModel?.setSelectedSku(currentSku)
        // This must run before pay, because it may set purchaseToken and the renewalFlag field
        // that the non-acknowledge call reads.
        checkExistingSubscription()
        // The acknowledge variant passes true and sends neither the renewal flag nor the token.
        if (!acknowledgePurchases) {
            BillingManager.pay(
                this@BasePaymentActivity,
                currentSku.id,
                false,
                renewalFlag,
                purchaseToken
            )
        } else {
            BillingManager.pay(
                this@BasePaymentActivity,
                currentSku.id,
                true
            )
        }
    }

    /**
     * The flags are set before the query so the VIP-status observer treats its answer as a restore
     * result; that observer also turns loading off.
     */
    fun verifyPurchases() {
        if (!BillingManager.isPaySupported()) {
            ToastUtil.show("Google Play connection failed!")
            return
        }
        purchaseStarted = true
        purchasePending = true
        showLoading()
        checkNotNull(billingViewModel).queryPurchases(isRestore = true)
    }

    /**
     * Guide pages log a close and go home in a new task without setting a result. Other pages log
     * a close only if a yearly, weekly or commodity SKU loaded, then finish as cancelled.
     */
    override fun onBackPressed() {
        // 检查当前页面是否是指导页面
        if (isGuide) {
            val params = HashMap<String, String>()
            params["from"] = fromSource
            params["value"] = "close"
            params["pageclose"] = pageClose
            params["normalvippage"] = normalVipPage
            params["page_type"] = pageType
            params["vip_status"] = vipStatus
            BehaviorEventNames.logEvent("Subscription_Click", params)
            openHomeNewTask()
            return
        } else if (yearlySku != null || weeklySku != null || commoditySku != null) {
            val params = HashMap<String, String>()
            params["from"] = fromSource
            params["value"] = "close"
            params["pageclose"] = pageClose
            params["normalvippage"] = normalVipPage
            params["page_type"] = pageType
            params["vip_status"] = vipStatus
            BehaviorEventNames.logEvent("Subscription_Click", params)
        }
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * loadIntentData must come before refreshPage so typeState is already chosen, and
     * initViewModel must come before observeViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadIntentData()
        configureWindow()
        setTheme(R.style.MaterialLightNoActionBar)
        initViewModel()
        refreshPage()
        window.setupWindow()
        observeViewModel()
    }

    /**
     * Acts only for a VIP on a guide page and looks only at the first cached purchase. A yearly
     * (or other) plan that auto-renews shows the success dialog. A weekly plan stores its token,
     * and if it auto-renews and yearlySku has loaded, the renewalFlag field becomes true for the
     * pay call.
     */
    fun checkExistingSubscription() {
        if (BillingManager.isVip() && isGuide) {
            var upOrDown = false
            // This local shadows the field and holds the first purchase's auto-renewing state; the
            // field is written only through this.renewalFlag.
            var renewalFlag = false
            val purchaseBeans = BillingCacheMgr.getPurchaseBeans()
            if (purchaseBeans.size != 0) {
                // Ids other than the weekly plan leave upOrDown false, so they take the same path
                // as the yearly plans.
                if (purchaseBeans[0].id == "316_premium_normal_yearly" || purchaseBeans[0].id == "unlimited_export_yearly") {
                    upOrDown = false
                } else if (purchaseBeans[0].id == "316_premium_normal_weekly") {
                    upOrDown = true
                    purchaseToken = purchaseBeans[0].purchaseToken
                }
                renewalFlag = purchaseBeans[0].isAutoRenewing
            }
            if (!upOrDown) {
                if (renewalFlag) {
                    ConfirmDialogHelper.showDialog(
                        this,
                        getString(R.string.face_str_vip_buy_success),
                        getString(R.string.face_str_vip_subscription_success),
                        R.drawable.icon_purchase_success
                    ) {
                        if (isGuideEnabled) {
                            onBackPressed()
                        }
                    }
                }
            } else {
                if (renewalFlag) {
                    if (yearlySku != null) {
                        this.renewalFlag = true
                    }
                }
            }
        }
    }

    /**
     * The state is chosen in this order: promo, then guide, then an existing VIP (IS_VIP_CREDIT
     * when isCredit), then the new-VIP switch, and otherwise NORMAL_VIP.
     */
    private fun loadIntentData() {
        isGuide = intent.getBooleanExtra("guide", false)
        isPayAfterClose = intent.getBooleanExtra("payAfterClose", false)
        backHomeMode = intent.getIntExtra("backHome", 0)
        isPromo = intent.getBooleanExtra("promo", false)
        isCredit = intent.getBooleanExtra("isCredit", false)
        typeState = if (isPromo) {
            TypeState.ACTIVITY_VIP
        } else {
            if (isGuide) {
                TypeState.NORMAL_GUIDE
            } else if (BillingManager.isVip()) {
                if (isCredit) TypeState.IS_VIP_CREDIT else TypeState.IS_VIP
            } else if (VcmManager.isNewVipEnabled()) {
                TypeState.NEW_VIP
            } else {
                TypeState.NORMAL_VIP
            }
        }
    }

    /**
     * Routes to the home page with CLEAR_TOP and SINGLE_TOP, and finishes this screen on both
     * success and routing error.
     */
    fun openHomeClearTask() {
        Router.with(this@BasePaymentActivity.getHostActivity())
            .hostAndPath("home/main")
            .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .forward(object : CallbackAdapter() {
                override fun onError(errorResult: RouterErrorResult) {
                    super.onError(errorResult)
                    finish()
                }

                override fun onSuccess(result: RouterResult) {
                    finish()
                }
            })
    }

    /**
     * Same routing as openHomeClearTask but with NEW_TASK; onBackPressed uses it for guide pages.
     */
    private fun openHomeNewTask() {
        Router.with(this@BasePaymentActivity.getHostActivity())
            .hostAndPath("home/main")
            .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .forward(object : CallbackAdapter() {
                override fun onError(errorResult: RouterErrorResult) {
                    super.onError(errorResult)
                    finish()
                }

                override fun onSuccess(result: RouterResult) {
                    finish()
                }
            })
    }

    /**
     * From API 28, the window goes full screen and draws into short-edge display cutouts; the dark
     * background applies on every version.
     */
    private fun configureWindow() {
        val lp = window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = lp
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#0A0A0A")))
    }

    companion object {
        /**
         * Chosen in loadIntentData and changed again by the purchase observers; success paths keep
         * IS_VIP_CREDIT, while the restore-failure path can replace it.
         */
        enum class TypeState {
            NORMAL_GUIDE,
            NORMAL_VIP,
            NEW_VIP,
            IS_VIP,
            IS_VIP_CREDIT,
            ACTIVITY_VIP
        }
    }
}
