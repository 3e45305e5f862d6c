/*
 * Small app-wide helpers: a restart from the launcher when the process was revived into an inner
 * screen, plus two toasts.
 */
@file:JvmName("CommonExtendKt")

package com.welvilio.face.base.extend

import android.content.Intent
import com.welvilio.face.base.view.RebootActivity
import common.CommonUtils
import ktx.util.getApp

/**
 * An activity without @LaunchPermitted was created. Before the boot screen has shown, the process
 * was brought back straight into an inner screen (after it was killed in the background), so the
 * app restarts from its launcher through RebootActivity.
 */
fun handleUnannotatedActivity() {
    if (!CommonUtils.bootShown) {
        val app = getApp()
        // NEW_TASK is needed to start from the application context, and CLEAR_TASK removes the
        // revived screens, so RebootActivity starts alone in a fresh task.
        app.startActivity(Intent(app, RebootActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}

/** A short toast with the text. */
fun toastShort(text: CharSequence) {
    app.media.ToastUtil.showShort(text)
}

/** Tells the user that a setting needing the network was saved because Wifi is connected. */
fun showWifiTip() {
    app.media.ToastUtil.showShort("已连接 Wifi, 已保存")
}
