/*
 * Records on the activity whether downloading is allowed and restyles its download button to
 * match; runs as a suspend function and ignores its CoroutineScope.
 */
package com.velmetix.download

import androidx.core.content.ContextCompat
import com.velmetix.egm_editor.R
import kotlinx.coroutines.CoroutineScope

/**
 * 处理下载按钮状态
 * @param enable 是否可用
 */
class DealDownloadBtnStatusCoroutine(
    private val enable: Boolean,
    private val act: VideoDownloadWebAct
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each branch sets the flag, then the button's background and text colour, resolving the
        // colour with the activity as context.
        if (enable) {
            act.setDownloadEnabled(true)
            act.getDownloadBtn().setBackgroundResource(R.drawable.edit_shape_video_download_btn_enable)
            act.getDownloadBtn().setTextColor(ContextCompat.getColor(act, R.color.fr_color_black))
        } else {
            act.setDownloadEnabled(false)
            act.getDownloadBtn().setBackgroundResource(R.drawable.edit_shape_video_download_btn)
            act.getDownloadBtn().setTextColor(ContextCompat.getColor(act, R.color.fr_color_fill_1))
        }
    }
}
