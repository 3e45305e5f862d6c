/*
 * Reacts to progress from the face-replace wrapper for one scene. While work is unfinished, it
 * passes a clamped percentage to the tab's loading dialog. On finish, it maps the player's current
 * time into the clip's source time, detects faces at that moment, and matches them to the tab's
 * stored swap results by rectangle closeness. Matched faces become a GalbeRioOperate run on the
 * workspace, with a success event logged. If no face matches, it dismisses the dialog, logs a
 * failure and cancels through the tab listener.
 */
package galberio.tab

import app.media.BehaviorEventNames
import app.editor.operate.GalbeRioOperate
import com.velmetix.egm_editor.wrapper.AiReplaceFaceWrapper
import com.dordeno.mobile.engine.model.ClipModelV2
import com.dordeno.mobile.engine.model.clip.ScenePosition
import jallarix.engine.clip.QEffect

class GalbeRioResultCallback(
    private val position: ScenePosition,
    private val galbeRioTab: GalbeRioBoardTab,
    private val sceneModel: ClipModelV2,
    private val startTime: Long
) : AiReplaceFaceWrapper.ReplaceProgressListener {

    override fun onProgress(finish: Boolean, progress: Float) {
        if (!finish) {
            // The value is truncated toward zero and capped so the dialog shows at most 99 while
            // unfinished. For example, 120.7 becomes 99 and -3.2 becomes 0.
            var tempProgress = progress.toInt()
            if (tempProgress > 99) {
                tempProgress = 99
            } else if (progress < 0) {
                tempProgress = 0
            }
            galbeRioTab.loadingDialog?.updateProgress(tempProgress)
            return
        }
        val pos = position.index
        //把当前播放时间换算成该片段源文件内的时间
        val clipTime = if (pos != null && pos == 0) {
            (galbeRioTab.workSpace.getPlayer().getControl().getCurrentTime() + sceneModel.getmSrcStart())
        } else {
            if (pos!! <= 0) 0
            else {
                // Trim lengths of all earlier clips are subtracted before adding the source start.
                // For example, index 2 with trims 3000 and 2000, current time 6500 and source
                // start 1000 gives 6500 - 5000 + 1000 = 2500.
                var total = 0

                (0 until pos).forEach {
                    total += galbeRioTab.workSpace.getClipManager().getClipList()[it].getmSceneTrimLength()
                }

                (galbeRioTab.workSpace.getPlayer().getControl().getCurrentTime() - total + sceneModel.getmSrcStart())
            }
        }
        val faceDtResult =
            galbeRioTab.faceWrapper!!.queryFaceDetectData(
                galbeRioTab.workSpace.getStoryboard().getEngine(),
                clipTime,
                sceneModel.clipFilePath
            )

        val faceIds = mutableListOf<Int>()
        val faceKeys = mutableListOf<Int>()
        val deleteIds = arrayListOf<Int>()
        // For each stored swap key, only the first detected face whose rectangle is close to that
        // key's bean rectangle counts. If its id differs from the stored swap face id, the old id
        // is queued for deletion. The new id and its key are appended to faceIds and faceKeys at
        // matching positions.
        galbeRioTab.swapResults.keys.forEach {
            for (index in 0 until faceDtResult.faceCount) {
                val faceRect1 = faceDtResult.faceinfo[index].faceRect
                val faceRect2 = galbeRioTab.galbeRioBeans[it].faceInfo.faceRect
                if (galbeRioTab.isFaceRectClose(faceRect1, faceRect2)) {
                    if (galbeRioTab.swapResults[it] != null && faceDtResult.faceinfo[index].faceId != galbeRioTab.swapResults[it]!!.second.second.faceId) {
                        deleteIds.add(galbeRioTab.swapResults[it]!!.second.second.faceId)
                    }
                    if (galbeRioTab.swapResults[it] != null) {
                        faceIds.add(faceDtResult.faceinfo[index].faceId)
                        faceKeys.add(it)
                    }
                    break
                }
            }
        }
        // Elapsed time in tenths of a second. The events divide by 10 again, so 2350 ms becomes 23
        // and is reported as "2.3".
        val deltaTime = (System.currentTimeMillis() - startTime) / 100
        if (faceIds.isNotEmpty()) {
            // Ids matched again in this frame are kept applied, so only ids that no longer appear
            // are passed on for deletion.
            deleteIds.removeAll {
                faceIds.contains(it)
            }
            val param = QEffect.QGalbeRioParam()
            param.faceCount = faceIds.size
            val array = mutableListOf<QEffect.QGalbeRioInfo>()
            for (face in 0 until faceIds.size) {
                // faceKeys holds the swap key matched for each entry of faceIds; the loop stops
                // if there are fewer keys.
                if (face >= galbeRioTab.swapResults.keys.size) {
                    break
                }
                val position = faceKeys[face]
                if (galbeRioTab.swapResults[position] != null) {
                    val qGalbeRioInfo = QEffect.QGalbeRioInfo()
                    qGalbeRioInfo.faceId = faceIds[face]
                    qGalbeRioInfo.file = galbeRioTab.swapResults[position]!!.second.second.file
                    qGalbeRioInfo.facePoint = galbeRioTab.swapResults[position]!!.second.second.facePoint
                    array.add(qGalbeRioInfo)
                }
            }
            param.galbeRioInfo = array.toTypedArray()
            // The operate targets the clip found by this scene's unique id, at the player's
            // current time.
            val index = galbeRioTab.workSpace.getClipManager().indexOfClip(sceneModel.getmUniqueId())
            galbeRioTab.workSpace.executeOperate(
                GalbeRioOperate(
                    param,
                    index,
                    galbeRioTab.workSpace.getPlayer().getControl().getCurrentTime(),
                    true,
                    false,
                    deleteIds,
                    false,
                    galbeRioTab.swapParam
                )
            )
            galbeRioTab.loadingDialog?.updateProgress(99)
            BehaviorEventNames.logEvent(
                "Preview_GalbeRio_Choose_Done",
                mapOf("is_history" to if (galbeRioTab.historyFlags.isEmpty()) "no" else "yes")
            )

            // A bean counts as replaced when it has a pair or a before-path set, as
            // SetBeforePathCoroutine does.
            var replaceAmount = 0
            galbeRioTab.galbeRioBeans.forEach { galbeRioBean ->
                if (galbeRioBean.pair != null) {
                    replaceAmount++
                } else if (galbeRioBean.beforePathPair.second != null) {
                    replaceAmount++
                }
            }

            BehaviorEventNames.logEvent(
                "Preview_Face_Swap_Result",
                mapOf(
                    "result" to "success",
                    "entrance" to "video",
                    "duration" to (deltaTime / 10f).toString(),
                    "face_amount" to galbeRioTab.galbeRioBeans.size.toString(),
                    "replace_amount" to replaceAmount.toString()
                )
            )
        } else {
            //没有匹配到人脸，视作没有换脸
            galbeRioTab.loadingDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            BehaviorEventNames.logEvent(
                "Preview_Face_Swap_Result",
                mapOf(
                    "result" to "fail",
                    "entrance" to "video",
                    "duration" to (deltaTime / 10f).toString()
                )
            )
            galbeRioTab.listener?.onCancel()
        }

    }
}
