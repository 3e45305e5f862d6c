package com.welvilio.face.base.extend

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * Window style shared by the app's dialogs: no frame padding, a transparent background and the
 * full screen width, so the dialog's own layout draws the whole card.
 */
fun Window.initWindowStyle() {
    decorView.setPadding(0, 0, 0, 0)
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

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
