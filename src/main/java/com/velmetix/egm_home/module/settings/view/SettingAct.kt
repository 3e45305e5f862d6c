/*
 * Shows the settings screen, wires each control to logging, routing, clipboard, billing or
 * external intents, and shows the combined size of several cache folders. In onCreate the screen
 * is laid out, controls are wired, the cache size is computed off the main thread, and a billing
 * listener is registered; onDestroy removes that listener. The fields isRestoring and the two tap
 * counters hold state shared between click handlers and callbacks. A restore click sets
 * isRestoring, and the next billing state change reads and clears it. The hidden entries are
 * reached by counting taps on views that have plain click listeners.
 */
package com.velmetix.egm_home.module.settings.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import app.dialog2.ClearCacheDialog
import app.dialog2.UnsubscribeDialog
import app.feedback.FeedbackHelper
import app.home.binding.HomeSettingBinding
import app.media.BehaviorEventNames
import app.media.DebouncedClickListener
import app.media.ToastUtil
import app.service.registry.ServiceLocator
import app.storage.KvStore
import app.viewmodel.BaseViewModel
import com.velmetix.egm_home.R
import com.welvilio.face.base.extend.setWindowTransparent
import com.welvilio.face.base.interceptor.MbLeftSlideInInterceptor
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import billing.BillingEventListener
import android.text.format.Formatter
import app.file.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

/**
 * Registers this activity with the router under the home/setting path, so other screens can open
 * it by that path; the interceptor runs on each such navigation.
 */
@RouterAnno(
    hostAndPath = "home/setting",
    interceptors = [MbLeftSlideInInterceptor::class]
)
class SettingAct : BaseActivity<BaseViewModel>() {
    /**
     * Incremented by taps on goSettingView and reset in onResume; onAppVersionClick compares it
     * against 5.
     */
    private var versionTapCount = 0
    internal val viewBinding: HomeSettingBinding by lazy(SettingActSpecialInlinedViewBindingsClosure(this))
    /**
     * Despite its name, this holds the delayed job started by onHiddenDeviceIdTap, not any cache
     * work.
     */
    private var clearCacheJob: Job? = null
    internal var deviceIdTapCount = 0
    internal var isRestoring = false
    /**
     * MainScope runs on the main dispatcher, so coroutines launched here without a dispatcher may
     * touch views.
     */
    internal val scope = MainScope()

    /**
     * Filled by computeCacheSize and summed there; the same list is appended to on each call.
     */
    internal val cachePaths = arrayListOf<String>()


    /**
     * The exit animation is set after super.finish() so that it replaces the default transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.lr_slide_out_right)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_none, R.anim.activity_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        setWindowTransparent(window)
        setContentView(viewBinding.root)
        initialize()

        // Runs after initialize(), so a zero total can remove the listener that initialize() put
        // on clearCacheButton.
        computeCacheSize()

        BehaviorEventNames.logEvent("Setting_Enter", null)

        FeedbackHelper.showFeedback(WeakReference(this@SettingAct))

        // Paired with removeListener in onDestroy; the listener calls back into this activity and
        // reads its fields.
        BillingManager.addListener(cacheListener)
    }

    internal fun computeCacheSize() {
        // getExternalFilesDir returns null when shared storage is unavailable, and then only the
        // internal cache folder is measured.
        getHostActivity().getExternalFilesDir(null)?.let {
            // 项目根路径
            val projectRoot = File(it, "faceswapperlite/.public/.projects").absolutePath
            // 临时文件根路径
            val tmpRoot = File(it, "faceswapperlite/tmp").absolutePath
            cachePaths.add(projectRoot)
            cachePaths.add(tmpRoot)
        }

        // 算法缓存目录
        val sketchCache = File(getHostActivity().cacheDir, "algo/default_17").absolutePath
        cachePaths.add(sketchCache)

        // 计算缓存总大小
        scope.launch(Dispatchers.IO) {
            var totalSize = 0L
            for (p in cachePaths) {
                totalSize += FileUtils.getSize(p)
            }

            if (totalSize == 0L) {
                // 没有缓存，禁用清空缓存入口
                viewBinding.clearCacheButton.setOnClickListener(null)
            }

            val formatted = Formatter.formatFileSize(this@SettingAct, totalSize)
            // The formatted text is posted back through the main-thread scope before it is set on
            // the view.
            scope.launch {
                viewBinding.cacheText.text = formatted
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        BillingManager.removeListener(cacheListener)
    }

    private val cacheListener = object : BillingEventListener {
        override fun onRefreshed() {
        }

        override fun onStateChanged(isVip: Boolean) {
            refreshUi()

            // 处理恢复订阅结果
            if (isRestoring) {
                isRestoring = false

                // Chooses the tip from the current billing state, not from the isVip argument
                // passed to this callback.
                if (BillingManager.isVip()) {
                    lifecycleScope.launch(block = VipExpiredTipDispatcher(this@SettingAct))
                }else{
                    lifecycleScope.launch(block = BuyFailureTipDispatcher(this@SettingAct))
                }
            }
        }

        override fun onResult(type: Int, isAutoPurchase: Boolean, productId: String?, token: String?) {
        }
    }

    /** Redraws after a billing state change: the restore progress, if shown, is closed. */
    private fun refreshUi() {
        hideLoading()
    }

    override fun onResume() {
        super.onResume()

        versionTapCount = 0
    }

    /**
     * Wires every settings control. Most clicks go through DebouncedClickListener; the tap-count
     * views (goSettingView, aboutUsText) take plain listeners so that every tap is counted.
     */
    private fun initialize() {
        viewBinding.goSettingView.setOnClickListener {
            versionTapCount++
        }

        viewBinding.backButton.setOnClickListener(
            DebouncedClickListener {
                onBackSettingsClick(it)
            }
        )
        viewBinding.clearCacheButton.setOnClickListener(
            DebouncedClickListener {
                onClearCacheClick(it)
            }
        )
        viewBinding.languageButton.setOnClickListener(
            DebouncedClickListener {
                onLanguageClick(it)
            }
        )
        viewBinding.privacyPolicyButton.setOnClickListener(
            DebouncedClickListener {
                onPrivacyPolicyClick(it)
            }
        )
        viewBinding.termsOfUseButton.setOnClickListener(
            DebouncedClickListener {
                onTermsOfUseClick(it)
            }
        )

        // If getDeviceUserInfo() returns null, the text is set to null and the field appears
        // empty.
        viewBinding.deviceText.text = ServiceLocator.getDeviceUserService().getDeviceUserInfo()?.deviceId

        viewBinding.deviceIdButton.setOnClickListener(
            DebouncedClickListener {
                onDeviceIdClick(it)
            }
        )

        viewBinding.aboutUsText.setOnClickListener {
            onHiddenDeviceIdTap(it)
        }

        viewBinding.contactUsButton.setOnClickListener(
            DebouncedClickListener {
                onContactUsClick(it)
            }
        )

        viewBinding.restoreButton.setOnClickListener(
            DebouncedClickListener {
                onRestoreClick(it)
            }
        )

        viewBinding.cancelSubscriptionButton.setOnClickListener(
            DebouncedClickListener {
                onCancelSubscriptionClick(it)
            }
        )

        viewBinding.appVersionButton.setOnClickListener(
            DebouncedClickListener {
                onAppVersionClick(it)
            }
        )

        // On devices flagged as low-end the vote button is hidden, though its listener is still
        // attached below.
        if (KvStore.getBoolean("MKV_KEY_IS_LOW_DEVICE", false)) {
            viewBinding.voteForUsButton.visibility = View.GONE
        }
        viewBinding.voteForUsButton.setOnClickListener(
            DebouncedClickListener {
                onVoteForUsClick(it)
            }
        )
    }

    private fun sendFeedbackEmail(activity: Activity) {
        val recipient = "support@service.example"

        // ACTION_SENDTO with a mailto URI matches only mail apps, and the chooser lets the user
        // pick one.
        val uri = Uri.parse("mailto:$recipient")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        val chooser = Intent.createChooser(intent, "Please select your mail client")
        activity.startActivity(chooser)
    }

    internal fun openSubscriptions(activity: Context, sku: String?) {
        // In a string template a null sku appears as the literal text "null" in the query.
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=${activity.packageName}")
        try {
            // If no app can handle the view intent, startActivity throws; the catch shows a toast
            // instead of crashing.
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            Toast.makeText(activity, "can\'t find any app market", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    private fun onRestoreClick(view: View) {
        BehaviorEventNames.logEvent(
            "Setting_Page_Click",
            hashMapOf("name" to "restore")
        )

        // Must be set before restorePurchases, because the billing callback may arrive right away
        // and reads this flag to decide whether to show a tip.
        isRestoring = true

        showLoading()
        BillingManager.restorePurchases(isRestore = true)
    }

    private fun onCancelSubscriptionClick(view: View) {
        var dialog: UnsubscribeDialog
        // The lambda passed here receives this activity and runs when the dialog calls it back.
        dialog = UnsubscribeDialog(this, ResetSettingsLambda(this))
        dialog.show()
    }

    private fun onAppVersionClick(view: View) {
        // The help screen opens only when goSettingView was tapped exactly five times since the
        // last resume; four or six taps route to the version page instead.
        if (versionTapCount == 5) {
            startActivity(Intent(this, ExtraHelpActivity::class.java))
        } else {
            Router.with(this)
                .hostAndPath("home/version")
                .forward()
        }
    }

    private fun onVoteForUsClick(view: View) {
        BehaviorEventNames.logEvent(
            "Setting_Page_Click",
            hashMapOf("name" to "vote_for_us")
        )
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            // setPackage restricts the intent to the store app; if that app is missing,
            // startActivity throws and the error is only printed.
            browserIntent.setData(Uri.parse("market://details?id=" + packageName))
            browserIntent.setPackage("com.android.vending")
            startActivity(browserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onBackSettingsClick(view: View) {
        onBackPressed()
    }

    private fun onClearCacheClick(view: View) {
        // The dialog is given the size text currently shown, so it may still show the placeholder
        // if the IO sum has not finished.
        ClearCacheDialog(
            getHostActivity(),
            viewBinding.cacheText.text.toString(),
            ShowProgressDialogLambda(this)
        ).show()
    }

    private fun onLanguageClick(view: View) {
        BehaviorEventNames.logEvent(
            "Setting_Page_Click",
            hashMapOf("name" to "language")
        )
        Router.with(this)
            .hostAndPath("home/language")
            .forward()
    }

    private fun onPrivacyPolicyClick(view: View) {
        BehaviorEventNames.logEvent(
            "Setting_Page_Click",
            hashMapOf("name" to "privacy_plicy")
        )
        Router.with(getHostActivity())
            .url("https://policy.example/web/h5template/privacy/index.html")
            .forward()
    }

    private fun onTermsOfUseClick(view: View) {
        BehaviorEventNames.logEvent(
            "Setting_Page_Click",
            hashMapOf("name" to "terms_of_use")
        )
        Router.with(getHostActivity())
            .url("https://policy.example/web/h5template/terms/index.html")
            .forward()
    }

    private fun onDeviceIdClick(view: View) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the text shown on screen rather than reading the device id again from the
        // service.
        val clipData = ClipData.newPlainText("label",viewBinding.deviceText.text.toString())
        clipboardManager.setPrimaryClip(clipData)
        ToastUtil.show(getHostActivity().getString(R.string.face_str_setting_copy_success))
    }

    private fun onHiddenDeviceIdTap(view: View) {
        // 连续点击5次后显示设备ID按钮，计数在延时任务中重置
        deviceIdTapCount++
        clearCacheJob?.cancel()
        clearCacheJob =
            CoroutineScope(Dispatchers.Main)
                .launch(block = ResetAfterDelayCoroutine(this))
        // On the fifth tap the hidden button is shown and the count starts again at zero; a sixth
        // tap begins a new count.
        if (deviceIdTapCount == 5) {
            viewBinding.deviceIdButton.visibility = View.VISIBLE
            deviceIdTapCount = 0
        }
    }

    private fun onContactUsClick(view: View) {
        BehaviorEventNames.logEvent(
            "Setting_Page_Click",
            hashMapOf("name" to "contact_us")
        )
        // The feedback mail is sent through this activity's context.
        sendFeedbackEmail(this)
    }

}
