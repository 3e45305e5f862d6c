/*
 * Starts the launch intent first, then finishes and kills the process. With no launch intent, the
 * process ends and nothing restarts.
 */
package com.welvilio.face.base.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process

/**
 * Restarts the app: opens the launcher screen in a new task and ends this process, so that the
 * next start runs the Application and the boot screen again.
 */
class RebootActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) {
            // CLEAR_TASK removes the old screens, so the launcher screen starts a fresh task.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launch)
        }
        finish()
        Process.killProcess(Process.myPid())
    }
}
