/*
 * Prepares the top screen for a theme change by changing only its window animation. When there is
 * no top screen or it has no window, nothing happens.
 */
package com.welvilio.face.base.extend

import com.xiaojinzi.component.Component

/**
 * Called before a night-mode change recreates the screens: the top screen leaves with a fade
 * instead of the default window animation.
 */
fun prepareThemeRefresh() {
    Component.getTopActivity()?.window?.setWindowAnimations(android.R.style.Animation_Toast)
}
