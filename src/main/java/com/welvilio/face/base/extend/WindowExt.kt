package com.welvilio.face.base.extend

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
