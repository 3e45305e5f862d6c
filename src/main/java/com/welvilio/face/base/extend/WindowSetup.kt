/*
 * Sets immersive full screen. The assignment replaces every earlier system UI flag, and
 * IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
 */
package com.welvilio.face.base.extend

import android.view.View
import android.view.Window

/**
 * Full-screen window for the app's pages and full-screen dialogs: the content is laid out behind
 * the status and navigation bars, which stay hidden until the user swipes them in.
 */
@Suppress("DEPRECATION")
fun Window.setupWindow() {
    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_FULLSCREEN
        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
}
