/*
 * Window styles: one for dialogs, and a transparent status bar for full-screen pages, with
 * applyWindowStyle delegating to setWindowTransparent.
 */
package com.welvilio.face.base.extend

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

/**
 * Window style shared by the app's dialogs: no frame padding, a transparent background and the
 * full screen width, so the dialog's own layout draws the whole card.
 */
fun Window.initWindowStyle() {
    decorView.setPadding(0, 0, 0, 0)
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // The width matches the screen, while the height follows the dialog's content.
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * Screen style of the settings pages: the content draws under a transparent status bar.
 */
fun setWindowTransparent(window: Window) {
    // The status bar color is used only when the translucent flag is off and the window draws the
    // system bar backgrounds, hence both flag changes.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // This assignment replaces every earlier system UI flag of the window.
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = Color.TRANSPARENT
}

/**
 * Screen style of the full-screen editor and export pages: the content draws under a transparent
 * status bar.
 */
fun Window.applyWindowStyle() {
    setWindowTransparent(this)
}
