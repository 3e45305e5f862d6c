/*
 * DevelopView is a floating entry to the developer tools. It stays visible only while the develop
 * service's switch emits true and the app is a debug build. A tap opens the develop main page
 * through the router, and a long press asks whether to close the tools. The switch subscription is
 * disposed either when the view leaves its window or through releaseSubscription.
 */
package com.welvilio.face.develop.module.module.dev.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welvilio.face.base.service.common.MdDevelopService
import com.welvilio.face.develop.R
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager
import config.ConfigHelper
import io.reactivex.rxkotlin.subscribeBy
import kotlin.jvm.JvmOverloads
import app.gallery2.FunctionClickListener
import io.reactivex.disposables.Disposable

class DevelopView @JvmOverloads constructor(
    context: Context?, attr: AttributeSet? = null, defAttrStyle: Int = 0
) : FrameLayout(context!!, attr, defAttrStyle) {

    private var subscription: Disposable? = null

    init {
        inflate(context, R.layout.md_develop_tools_view, this)

        setOnClickListener(FunctionClickListener { openDevelopMain(it!!) })

        setOnLongClickListener { showCloseDialog(it) }

        // 开关打开且处于开发模式时才显示
        subscription = ServiceManager.get(MdDevelopService::class.java)!!
            .subscribeBoolValue("isDevelopViewVisible")
            .map { it && ConfigHelper.isAppDebug }
            .subscribeBy {
                // GONE also removes the view from layout, so it takes no space while hidden.
                visibility = if (it) View.VISIBLE else View.GONE
            }
        // Once detached, the view no longer tracks the switch, even if it is attached again later.
        subscription?.let { addDisposable(it) }
    }

    // 开发者工具打开主页面
    private fun openDevelopMain(v: View) {
        Router.with(context)
            .hostAndPath("develop/main")
            .forward()
    }

    // 长按弹出关闭开发者工具的确认框
    private fun showCloseDialog(v: View): Boolean {
        AlertDialog.Builder(context)
            .setTitle("tip")
            .setMessage("是否关闭开发者工具?")
            .setPositiveButton("ok") { _, _ ->
                ServiceManager.requiredGet(MdDevelopService::class.java).changeState("isDevelopViewVisible")
            }
            .create().show()
        // Returning true consumes the long press, so the tap handler does not also run.
        return true
    }

    /**
     * Disposes the switch observer; afterwards visibility no longer tracks the switch. Calling it
     * twice is harmless because the field is nulled.
     */
    // Disposes the switch observer once the view leaves its window.
    private fun addDisposable(d: Disposable) = addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) = d.dispose()
    })

    fun releaseSubscription() {
        // RxJava treats a second dispose as a no-op, so this may run before or after the detach
        // listener.
        subscription?.dispose()
        subscription = null
    }
}
