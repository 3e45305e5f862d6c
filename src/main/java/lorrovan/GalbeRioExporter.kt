/*
 * Builds export parameters and runs a video or GIF export through ExportManager, passing its
 * callbacks on to a caller's listener. Each callback also logs the outcome and may update or
 * dismiss a progress dialog. exportFace launches a coroutine on the main dispatcher and gets a
 * VideoExportParamsModel from the companion factory. It then creates the ExportManager with a
 * wrapping listener and starts the export. The exportTask field is assigned only inside that
 * coroutine, so cancelExport works only after it has run.
 */
package lorrovan

import android.app.Activity
import android.content.Context
import app.clip2.SystemInfoUtil
import app.dialog.NormalProgressDialog
import app.export2.ExportListener
import app.export2.ExportManager
import app.export3.VideoEditLogger
import app.facedata.ImageFileUtils
import app.io.FileUtils
import app.storyboard.project.ProjectDatabase
import com.dordeno.mobile.engine.model.GifExpModel
import com.dordeno.mobile.engine.model.export.VideoExportParamsModel
import com.dordeno.jallarix.base.bean.engine.VeMSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import storage.StorageRoots
import jallarix.engine.storyboard.QStoryboard

class GalbeRioExporter {


    private var progressDialog: NormalProgressDialog? = null
    private var exportTask: ExportManager? = null

    companion object ExportParamsFactory {
        const val fileNamePrefix = "FaceSwapperLite_Video"

        /**
         * With a GIF param, this forces expType 3, fps 10 and no project path update. Otherwise
         * expType and fps come from the arguments. The stream size is the explicit size if given,
         * else the project's stream dimensions, else a default VeMSize.
         */
        fun createExportParams(
            projectId: String?,
            expType: Int,
            gifParam: GifExpModel?,
            isExportLocal: Boolean,
            mDuration: Int,
            assignedPath: String?,
            bShowWaterMark: Boolean,
            isSingleHW: Boolean,
            fps: Int,
            size: VeMSize?,
        ): VideoExportParamsModel {
            val model = VideoExportParamsModel().apply {
                this.assignedPath = assignedPath
                this.mDuration = mDuration
                this.bShowWaterMark = bShowWaterMark
                // The 0 is only a default, since both branches below overwrite expType.
                this.expType = 0
            }

            if (gifParam != null) {
                model.apply {
                    this.expType = 3
                    this.gifParam = gifParam
                    this.bNeedUpdatePathToPrj = false
                    this.fps = 10
                }

            } else {
                model.apply {
                    this.expType = expType
                    this.fps = fps
                }

            }

            model.apply {
                this.decodeType = SystemInfoUtil.getDecoderType()
                this.encodeType = SystemInfoUtil.getEncoderType()
                this.isSingleHW = isSingleHW
            }

            // projectId must be non-null and numeric. A null throws NullPointerException, and text
            // such as "abc" throws NumberFormatException from toLong.
            val mProjectInfo = ProjectDatabase.Companion.getInstance().getProject(projectId!!.toLong())

            // A project missing from the database yields a default-constructed VeMSize rather than
            // failing.
            val mStreamSize = if (mProjectInfo == null) {
                VeMSize()
            } else {
                VeMSize(mProjectInfo.streamWidth, mProjectInfo.streamHeight)
            }

            // An explicit size takes precedence over the project's stored stream size.
            if (size != null) {
                model.mStreamSizeVe = size
            } else {
                model.mStreamSizeVe = mStreamSize
            }
            model.isExportLocal = isExportLocal
            return model
        }
    }

    /**
     * Throws NullPointerException if called before exportFace's coroutine has assigned exportTask.
     */
    fun cancelExport() {
        exportTask!!.cancel()
    }

    /**
     * resolution is passed as the expType argument and also picks the file name tag and log label.
     * The watermark flag and local export are always true here.
     */
    fun exportFace(
        activity: Activity?, resolution: Int, fps: Int,
        context: Context?, projectId: String?, duration: Int, isSingleHW: Boolean,
        storyboard: QStoryboard?, listener: ExportListener?,
        logFlag: Boolean, paths: List<String>?, showDialog: Boolean,
        gifParam: GifExpModel?, size: VeMSize?,
    ) {
        // GlobalScope ties this coroutine to no lifecycle, so it keeps running after the activity
        // finishes. Main keeps the dialog calls on the UI thread.
        GlobalScope.launch(context = Dispatchers.Main) {


            val exportParams = ExportParamsFactory.createExportParams(
                projectId,
                resolution,
                gifParam,
                true,
                duration,
                buildOutputFileName(resolution, gifParam != null),
                true,
                isSingleHW,
                fps,
                size
            )
            // Captured before the export starts, so onSuccess can report the elapsed time.
            val startTime: Long = System.currentTimeMillis()
            exportTask = ExportManager(false, storyboard, object : ExportListener {
                override fun onStart() {
                    if (showDialog) {
                        // The dialog is only touched while the activity is alive. For a destroyed
                        // or finishing activity, dialog work is skipped, but the logging and the
                        // listener still run.
                        if (activity == null || activity.isDestroyed || activity.isFinishing) {

                        } else {
                            if (progressDialog?.isShowing == true) {
                                progressDialog!!.dismiss()
                            }
                        }


                    }
                    VideoEditLogger
                        .logVideoExportResult(
                            duration, "cancel", "", 0, getResolutionLabel(
                                resolution
                            ), fps, paths, logFlag
                        )
                    listener?.onStart()
                }

                override fun onCancel() {
                    listener?.onCancel()
                }

                override fun onProgress(progress: Float) {
                    if (showDialog) {
                        if (activity == null || activity.isDestroyed || activity.isFinishing) {


                        } else {
                            if (progressDialog?.isShowing == true) {
                                // The float is truncated toward zero, so 42.9 is shown as 42.
                                progressDialog!!.updateProgress(progress.toInt())
                            }

                        }

                    }

                    listener?.onProgress(progress)
                }

                override fun onStop() {
                }

                override fun onSuccess(videoFullPath: String) {
                    if (showDialog) {
                        if (activity == null || activity.isDestroyed || activity.isFinishing) {


                        } else {
                            if (progressDialog?.isShowing == true) {
                                progressDialog!!.dismiss()
                            }

                        }

                    }
                    listener?.onSuccess(videoFullPath)
                    // Integer division gives whole seconds, e.g. 12,345 ms elapsed is logged as
                    // "12".
                    val currentTime: Long = System.currentTimeMillis()
                    VideoEditLogger
                        .logVideoExportResult(
                            duration, "success",
                            java.lang.Long.toString((currentTime - startTime) / 1000),
                            FileUtils.getFileSize(videoFullPath),
                            getResolutionLabel(resolution), fps, paths, logFlag
                        )
                    VideoEditLogger.logMaterialExportSuccess()
                }

                override fun onFail(errorCode: Int, errMsg: String) {
                    if (showDialog) {
                        if (activity == null || activity.isDestroyed || activity.isFinishing) {

                        } else {
                            if (progressDialog?.isShowing == true) {
                                progressDialog!!.dismiss()
                            }

                        }
                    }
                    VideoEditLogger
                        .logVideoExportResult(
                            duration, "fail", "", 0,
                            getResolutionLabel(resolution), fps, paths, logFlag
                        )
                    listener?.onFail(errorCode, errMsg)
                }
            })
            // Any exception from startExport is swallowed, so the listener hears nothing. The
            // start log is written only when startExport returns normally.
            try {
                exportTask!!.startExport(exportParams)
                VideoEditLogger
                    .logVideoExportStart(getResolutionLabel(resolution), fps, logFlag)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to 480P, 720P and 1080P. Any other value keeps the 480P default.
     */
    private fun getResolutionLabel(resolution: Int): String {
        var resolutionName: String = "480P"
        when (resolution) {
            0 -> resolutionName = "480P"
            1 -> resolutionName = "720P"
            2 -> resolutionName = "1080P"
        }
        return resolutionName
    }


    /**
     * For resolution 1 with no GIF, the base is "FaceSwapperLite_Video_<millis>_HD" with ".mp4".
     * Resolution 0 or any other value adds no tag. A GIF uses ".gif".
     */
    private fun buildOutputFileName(resolution: Int, gif: Boolean = false): String {
        val pathOut = StorageRoots.getExportDir()
        val timeStampExt = "_" + System.currentTimeMillis()
        var fileName = fileNamePrefix + timeStampExt
        val fileSuffix = if (gif) ".gif" else ".mp4"
        when (resolution) {
            0 -> {}
            1 -> fileName += "_HD"
            2 -> fileName += "_1080HD"
            else-> {}
        }

        // The export directory, base name and suffix go to getFreeFileName, which returns the path
        // stored as the export's assignedPath.
        var bak: String = ImageFileUtils.getFreeFileName(pathOut, fileName, fileSuffix, 0)
        return bak!!
    }

}
