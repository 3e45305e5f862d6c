/*
 * Shows the launch screen while LaunchUseCase reports startup progress, then picks the next screen
 * once it signals ready. onCreate binds the progress stream to the progress bar and the ready
 * stream to routeNext, and adds both to the activity's disposables. It also hands incoming links
 * to AppLinkHandler, and onStart reports the open to MediaSource. routeNext reads two KvStore
 * flags, and may set them, to choose between the slide screen and the home screen. Both routes
 * finish this activity whether navigation succeeds or fails.
 */
package com.velmetix.egm_home.module.boot.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import annotation.LaunchPermitted
import app.billing.BillingManager
import com.velmetix.egm_home.R
import com.welvilio.face.base.extend.viewBindings
import com.welvilio.face.base.view.BaseActivity
import com.facebook.appevents.AppEventsLogger
import com.dordeno.jallarix.common.UserBehaviorLog
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter
import com.xiaojinzi.component.support.Utils
import com.jallarix.support.ktx.observeOnMainThread
import app.net.NetworkUtils
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.storage.KvStore
import common.CommonUtils
import app.link.AppLinkHandler
import app.mediasource.MediaSource
import app.home.binding.HomeBootBinding
import app.launch.LaunchUseCase
import java.util.HashMap

@LaunchPermitted
@RouterAnno(hostAndPath = "home/boot")
class BootAct : BaseActivity<LaunchUseCase>() {

    private val binding: HomeBootBinding by viewBindings()

    private lateinit var logger: AppEventsLogger


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //如果启动页面不是root的话，直接关掉进行销毁
        if (!isTaskRoot) {
            finish()
        }

        setContentView(binding.root)
        // The bar starts hidden, and the progress updates below only change its value.
        binding.progressBar.visibility = View.GONE
        CommonUtils.bootShown = true

        logger = AppEventsLogger.newLogger(this)
        logSentFriendRequest()
        requiredViewModel().observeProgress().observeOnMainThread()
            .subscribeBy {
                // Animated progress needs API 24 (N), so older devices set the value directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.progressBar.setProgress(it, true)
                } else {
                    binding.progressBar.progress = it
                }
            }.addTo(disposables())

        //初始化完成，去到主页
        requiredViewModel().observeReady().observeOnMainThread()
            .subscribeBy {
                routeNext()
            }.addTo(disposables())

        requestStartupPermissions()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed so the launch screen cannot be left by that key, while every other key
        // goes to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // the link that opened the app counts for the install's attribution
        MediaSource.reportActivityOpen(this)
    }

    private fun requestStartupPermissions() {
        when {
            // At most one branch runs, and an http link on the app host is checked before the
            // other link type.
            AppLinkHandler.isAppHostHttpLink(this) -> AppLinkHandler.handleIncomingLink(this, false)
            AppLinkHandler.isFaceSwapperLink(this) -> AppLinkHandler.handleReferrerLink(this, false)
        }
    }

    private fun routeToHome(){
        Router.with(context()).hostAndPath("home/main")
            .afterStartAction {
                overridePendingTransition(R.anim.lr_alpha_in, R.anim.lr_alpha_out)
            }
            .forward(object : CallbackAdapter() {
                override fun onError(errorResult: RouterErrorResult) {
                    super.onError(errorResult)
                    try {
                        val params: HashMap<String, String?> = HashMap()
                        val throwable =
                            Utils.getRealThrowable(errorResult.error)
                        // If the unwrapped throwable is null, the !! throws and the empty catch
                        // swallows it, so a logging failure never skips finish().
                        params["error class"] = throwable!!.javaClass.name
                        params["msg"] = throwable.message
                        UserBehaviorLog.onKVEvent("Boot to Home", params)
                    } catch (e: Exception) {
                    }
                    finish()
                }

                override fun onSuccess(result: RouterResult) {
                    finish()
                }
            })
    }

    private fun routeToSlide(){
        Router.with(context()).hostAndPath("home/slide")
            .afterStartAction {
                overridePendingTransition(R.anim.lr_alpha_in, R.anim.lr_alpha_out)
            }
            .forward(object : CallbackAdapter() {
                override fun onError(errorResult: RouterErrorResult) {
                    super.onError(errorResult)
                    try {
                        val params: HashMap<String, String?> = HashMap()
                        val throwable =
                            Utils.getRealThrowable(errorResult.error)
                        params["error class"] = throwable!!.javaClass.name
                        params["msg"] = throwable.message
                        // Failures on the slide route are logged under the same event name as the
                        // home route.
                        UserBehaviorLog.onKVEvent("Boot to Home", params)
                    } catch (e: Exception) {
                    }
                    finish()
                }

                override fun onSuccess(result: RouterResult) {
                    finish()
                }
            })
    }

    private fun routeNext() {
        val showSlide = KvStore.getBoolean("showSlide", false)
        // On network type 1 or 2, a non-VIP user whose showSlide flag is unset gets both flags
        // written. Once showSlide is true, this block is skipped on later launches.
        if (((NetworkUtils.isNetworkType(1)) || (NetworkUtils.isNetworkType(
                2
            ))) && !BillingManager.isVip() && !showSlide
        ) {
            KvStore.putBoolean("need_show_slide", true)
            KvStore.putBoolean("showSlide", true)
        }

        // need_show_slide is never cleared in this class, so once it is set every later ready
        // event for a non-VIP user goes to the slide screen, and VIP users always go home. For
        // example, showSlide false, network type 2 and not VIP set both flags and lead to
        // routeToSlide.
        if (KvStore.getBoolean(
                "need_show_slide", false
            ) && !BillingManager.isVip()
        ) {
            routeToSlide()
        } else {
            routeToHome()
        }
    }

    private fun logSentFriendRequest() {
        logger.logEvent("sentFriendRequest")
    }

    /**
     * LaunchUseCase is the view model whose progress and ready streams onCreate subscribes to.
     */
    override fun viewModelClass(): Class<LaunchUseCase> {
        return LaunchUseCase::class.java
    }

}
