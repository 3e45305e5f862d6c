/*
 * Holds one canvas background swatch, either a solid color or a blur strength as picked by type,
 * plus its icon, pro flag and selection.
 */
package com.velmetix.egm_editor.tab.canvas.bean

import androidx.annotation.AnyRes
import androidx.annotation.ColorInt
import androidx.annotation.Keep

@Keep
class MeColorBean(
    @AnyRes var iconRsd: Int,
    var type: Int,
    @ColorInt var color: Int,
    var blur: Int,
    val isPro: Boolean
) {
    var isSelected = false

    companion object{
        const val TYPE_COLOR = 0
        const val TYPE_BLUR = 1
    }
}
