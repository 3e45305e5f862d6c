/*
 * Describes one canvas pattern item: its id, type, remote and download urls, an optional local
 * file, vip and reward flags, selection, template id and download progress.
 */
package com.velmetix.egm_editor.tab.canvas.bean

import androidx.annotation.Keep
import flag.Flag
import org.jetbrains.annotations.Nullable
import java.io.File

@Keep
class MePatternBean(
    @Nullable
    var ttid: String?,
    var type: Int,
    @Nullable
    var url: String?,
    @Nullable
    var downloadUrl: String?,
    @Nullable
    var localFile: File?,
    var vipUse: Boolean,
    var selected: Boolean,
    var templateId: Long,
    var rewardUse: Boolean,
    @Flag
    @JvmField
    var downloadState: DownloadState = DownloadState.STATE_PRE_DOWNLOAD
) {
    companion object {
        const val TYPE_PATTERN = 0
        const val TYPE_NONE = 1
    }

    /**
     * Download lifecycle of a pattern; every new bean starts in STATE_PRE_DOWNLOAD unless another
     * state is passed in.
     */
    enum class DownloadState {
        STATE_PRE_DOWNLOAD, STATE_DOWNLOADING, STATE_DOWNLOAD_COMPLETE, STATE_DOWNLOAD_FAIL
    }

}
