/*
 * Carries a position, which may be null, together with a flag for how it was selected.
 */
package com.velmetix.egm_editor.tab.canvas.bean

import androidx.annotation.Keep
import org.jetbrains.annotations.Nullable

@Keep
class MeIndexSelectBean(
    @Nullable
    val position: Int?,
    //是否是用户主动选中的，非默认选中（加载数据初始化选中）
    val isUserSelect:Boolean = false
)
