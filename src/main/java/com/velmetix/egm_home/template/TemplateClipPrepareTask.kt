/*
 * Builds a one-clip editor payload for a downloaded template file and opens the video or picture
 * editor with it. A video's duration comes from its media metadata, and an image always gets a
 * fixed 3000. If no duration is found, the file is deleted and the adapter shows the template as
 * failed. Navigation is then skipped. Toasts, progress updates and navigation are launched on the
 * activity's mScope.
 */
package com.velmetix.egm_home.template

import android.media.MediaMetadataRetriever
import app.media.BehaviorEventNames
import app.media.ToastUtil
import com.velmetix.egm_biz_router.EditorIntentInfo
import com.velmetix.egm_home.R
import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel
import com.dordeno.jallarix.base.bean.engine.VeRange
import com.xiaojinzi.component.forward
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class TemplateClipPrepareTask(
    private val templateId: String,
    private val file: File,
    private val isVideo: Boolean,
    private val act: TemplateDetailAct
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The editor is told that this launch is template-based and which template id it belongs
        // to.
        val intentData = EditorIntentInfo().apply {
            this.isTemplate = true
            this.templateId = this@TemplateClipPrepareTask.templateId
        }
        val clipData = mutableListOf<TrimedClipItemDataModel>().apply {
            add(
                TrimedClipItemDataModel().apply {
                    val path = this@TemplateClipPrepareTask.file.path
                    // The duration is read as a string. A null from extraction or any throwable
                    // leaves dur null, and the finally block releases the retriever in every case.
                    val dur = if (this@TemplateClipPrepareTask.isVideo) {
                        val mmr = MediaMetadataRetriever()
                        try {
                            mmr.setDataSource(path)
                            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        } catch (t: Throwable) {
                            t.printStackTrace()
                            null
                        } finally {
                            mmr.release()
                        }
                    } else {
                        "3000"
                    }

                    // Cropping is off, and the file path serves as the raw path, the id and later
                    // the origin path.
                    bCropEnable = false
                    rawFilePath = path
                    id = path

                    // Without a readable duration the downloaded file is discarded as failed
                    if (dur == null) {
                        // After the file is deleted, the toast and
                        // updateDownloadProgress(failedId, -1, true) run in a separate launch on
                        // mScope.
                        this@TemplateClipPrepareTask.file.delete()
                        val owner = this@TemplateClipPrepareTask.act
                        val failedId = this@TemplateClipPrepareTask.templateId
                        owner.mScope.launch {
                            ToastUtil.show(owner.mContext.getString(R.string.face_str_download_failed))
                            owner.mAdapter.updateDownloadProgress(failedId, -1, true)
                        }
                        // Because apply is inline, this return exits invoke itself, so no editor
                        // is opened for a failed file.
                        return
                    }

                    // The range covers the whole clip. For example, a duration of "12500" gives
                    // VeRange(0, 12500), and an image gets VeRange(0, 3000).
                    rangeInRawVideo = VeRange(0, dur.toInt())
                    originPath = path
                }
            )
        }
        // Both branches send the same intentData and clip list, and both log the same enter event
        // with the template id inside forward's callback. Only the editor path differs.
        act.mScope.launch {
            if (isVideo) {
                Router.with(act.mContext).hostAndPath("editor/videoEditor")
                    .putParcelable("editIntentData", intentData)
                    .putSerializable("extra_editor_data", ArrayList(clipData))
                    .forward {
                        BehaviorEventNames.logEvent(
                            "FaceSwapper_Template_Project_Enter",
                            mapOf("ttid" to templateId)
                        )
                    }
            } else {
                Router.with(act.mContext).hostAndPath("editor/picEditor")
                    .putParcelable("editIntentData", intentData)
                    .putSerializable("extra_editor_data", ArrayList(clipData))
                    .forward {
                        BehaviorEventNames.logEvent(
                            "FaceSwapper_Template_Project_Enter",
                            mapOf("ttid" to templateId)
                        )
                    }
            }
        }
    }
}
