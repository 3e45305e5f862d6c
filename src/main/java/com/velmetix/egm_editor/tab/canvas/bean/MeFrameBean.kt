/*
 * Describes one canvas aspect-ratio option: a ratio of width over height, its label, its normal
 * and selected icons, and its selection.
 */
package com.velmetix.egm_editor.tab.canvas.bean

import androidx.annotation.AnyRes

class MeFrameBean(
    val type: Type,
    @AnyRes val iconNormalRes: Int,
    @AnyRes val iconSelectedRes: Int,
    val ratio: Float,
    val ratioStr: String,
    val nameRes: Int = 0,
    var isSelected: Boolean = false,
) {
    enum class Type {
        NONE,
        NORMAL,
    }
}
