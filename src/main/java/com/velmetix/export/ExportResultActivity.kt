/*
 * Runs one export and presents its outcome. onCreate reads the intent model, the optional GIF
 * settings and the project id, or builds a storyboard from handed clips for a fast export.
 * loadAndExport then loads the project's storyboard from ProjectDatabase when none is held and
 * hands it to startExport, which builds a GalbeRioExporter that reports to exportListener. The
 * listener switches the three views (showExporting, showError, showResult) and clears the
 * exporting flag, which blocks a second export and makes back ask before leaving. Once onSuccess
 * sets exportPath, share and GIF have a file to work with, and the result player follows the
 * activity lifecycle.
 */
package com.velmetix.export

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.export2.ExportListener
import app.clip2.ClipUtils
import app.engine2.AppContextHolder
import app.export3.VideoEditLogger
import app.media.LogFlusher
import app.media.NavTargets
import app.media.saveVideoToSystemIgnoreError
import app.storyboard.project.ProjectDatabase
import app.storyboard.project.ProjectStoryboardHelper
import app.storyboard.project.StoryboardCallback
import app.storyboard.project.StoryboardResult
import app.viewmodel.BaseViewModel
import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel
import com.dordeno.mobile.engine.model.GifExpModel
import com.dordeno.mobile.engine.project.IQEWorkSpace
import com.velmetix.egm_biz_router.EditorIntentInfo
import com.welvilio.face.base.extend.applyWindowStyle
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.impl.Router
import jallarix.engine.storyboard.QStoryboard
import kotlinx.coroutines.launch
import lorrovan.GalbeRioExporter
import ui.binding.ExportActivityBinding
import ui.export.ExportStateDialog
import java.io.File

/**
 * 导出结果页 (editor/export): exports the project named by `export_project_id` (or the project id
 * of `EXPORT_INTENT_PARAMS`) with the settings of its ExportIntentModel, as a GIF when
 * `EXPORT_INTENT_GIF_DATA` is given; then shows the result, copies it to the gallery and offers
 * share, once more and GIF. The gallery's and the trim page's fast export hands clips instead
 * (`extra_editor_data`): they are exported as they are, with no project, and the pages waiting for
 * it are closed on success (fastExportSuccess) or failure (fastExportFail).
 */
class ExportResultActivity : BaseActivity<BaseViewModel>() {

    lateinit var binding: ExportActivityBinding
    /**
     * Settings of the export. It is null until onCreate reads them, and a fast export gets a fresh
     * model with isQuick set.
     */
    private var exportIntent: ExportIntentModel? = null
    /**
     * GIF settings from the GIF page. When they are present, the export makes a GIF and the result
     * is shown as a picture.
     */
    private var gifData: GifExpModel? = null
    /**
     * Stays -1 for a fast export, which has no stored project; startExport passes it to the
     * exporter as a string.
     */
    private var projectId: Long = -1
    /**
     * Kept once built or loaded, so try again skips the database.
     */
    private var storyboard: QStoryboard? = null
    private var exporter: GalbeRioExporter? = null
    /**
     * True from startExport until the listener reports success, failure or cancel. While it is
     * set, startExport refuses to start and onBack asks before leaving.
     */
    var exporting = false
        private set
    /** The exported file once the export has succeeded. */
    var exportPath: String? = null
        private set
    /** Where the gallery copy went, once it is saved. */
    var galleryPath: String? = null
        private set

    private val isGif: Boolean
        get() = gifData != null
    /**
     * Set only when onCreate builds a storyboard from handed clips. It hides once more and GIF,
     * and it makes the listener close the waiting pages.
     */
    private var isFast = false

    /**
     * One listener serves every export of this page, including retries.
     */
    private val exportListener = object : ExportListener {
        override fun onStart() {}
        override fun onStop() {}

        // A cancel chosen in the back dialog ends here: the page closes instead of showing the
        // error view.
        override fun onCancel() {
            exporting = false
            finish()
        }

        // The float is truncated, so 42.9 shows as 42; the bar clamps the value to 0..100.
        override fun onProgress(nProgress: Float) {
            binding.progressViewNew.setProgress(nProgress.toInt())
        }

        override fun onSuccess(path: String) {
            exporting = false
            exportPath = path
            // The result shows before the gallery copy starts, so share and GIF can use exportPath
            // while the copy runs.
            showResult(path)
            if (isFast) {
                LogFlusher.getInstance().finishActivitiesByAction(NavTargets.FAST_EXPORT_SUCCESS, true)
            }
            // The copy runs in lifecycleScope, so it is cancelled if the page is destroyed first,
            // and galleryPath then stays null.
            lifecycleScope.launch {
                galleryPath = File(path).saveVideoToSystemIgnoreError()
            }
        }

        override fun onFail(nError: Int, error: String) {
            exporting = false
            // The error layout offers try again, which runs loadAndExport once more with the same
            // model.
            showError()
            if (isFast) {
                LogFlusher.getInstance().finishActivitiesByAction(NavTargets.FAST_EXPORT_FAIL, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.applyWindowStyle()
        binding = ExportActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives null, and the check further down turns that into the error view.
        exportIntent = intent.getSerializableExtra("EXPORT_INTENT_PARAMS") as ExportIntentModel?
        gifData = intent.getSerializableExtra("EXPORT_INTENT_GIF_DATA") as GifExpModel?
        // the editor names the project in its own extra; the GIF page only in the intent model
        projectId = intent.getLongExtra("export_project_id", exportIntent?.projectId ?: -1L)
        // Covers an editor extra that is itself negative: export_project_id=-1 with a model naming
        // project 12 gives 12.
        if (projectId < 0 && exportIntent != null) {
            projectId = exportIntent!!.projectId
        }

        // ivBack asks before leaving during an export; ivBack2 always goes home.
        binding.ivBack.setOnClickListener { onBack() }
        binding.ivBack2.setOnClickListener { goHome() }
        binding.tvTryAgain.setOnClickListener { loadAndExport() }
        binding.tvShare.setOnClickListener { share() }
        binding.tvOnceMore.setOnClickListener { onceMore() }
        binding.tvExportGif.setOnClickListener { exportGif() }
        // The system back goes through the same onBack, so it also asks while exporting.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })

        @Suppress("UNCHECKED_CAST")
        val clips = intent.getSerializableExtra("extra_editor_data") as? ArrayList<TrimedClipItemDataModel>
        // Clips count only when no intent model came, so the editor's extras win over them. An
        // empty list leaves the page to the error check below.
        if (exportIntent == null && !clips.isNullOrEmpty()) {
            isFast = true
            exportIntent = ExportIntentModel().apply { isQuick = true }
            // May be null when a clip fails. The next check then shows the error, because
            // projectId is still -1.
            storyboard = fastStoryboard(clips)
        }

        // Nothing can be exported: there are no settings, or there is neither a project id nor a
        // built storyboard.
        if (exportIntent == null || (projectId < 0 && storyboard == null)) {
            showError()
            return
        }
        loadAndExport()
    }

    private fun loadAndExport() {
        showExporting()
        // A storyboard already built or loaded is exported again without the database, as on try
        // again.
        val loaded = storyboard
        if (loaded != null) {
            startExport(loaded)
            return
        }
        ProjectDatabase.getInstance().loadStoryboard(projectId, object : StoryboardCallback {
            override fun onWorkSpaceChanged(qeWorkSpace: IQEWorkSpace, init: Boolean) {
                // A workspace without a storyboard can't be exported, so the error view shows.
                val board = qeWorkSpace.getStoryboard()
                if (board == null) {
                    showError()
                    return
                }
                storyboard = board
                startExport(board)
            }

            override fun onStoryboardLoaded(error: StoryboardResult) {
                // A failed load shows the error only if no storyboard came through
                // onWorkSpaceChanged, so a late failure report doesn't cover an export already
                // running.
                if (!error.isSuccess && storyboard == null) {
                    showError()
                }
            }
        })
    }

    /** A storyboard of the picked clips, each trimmed to its range in the raw video; null if a clip can't be opened. */
    private fun fastStoryboard(clips: List<TrimedClipItemDataModel>): QStoryboard? {
        val board = ProjectStoryboardHelper.createStoryboard(AppContextHolder.getEngine()).storyboard ?: return null
        // return null inside the loop leaves fastStoryboard itself, so one clip that can't be
        // opened or inserted fails the whole fast export.
        clips.forEachIndexed { index, model ->
            val clip = ClipUtils.createClip(model.rawFilePath) ?: return null
            // Without a range, the clip keeps its full length.
            model.rangeInRawVideo?.let { ClipUtils.setSceneTrimRange(clip, it.position, it.length) }
            // A nonzero result counts as failure. Each clip goes in at its list index, which keeps
            // the picked order.
            if (ClipUtils.insertClipAt(board, clip, index) != 0) return null
        }
        return board
    }

    private fun startExport(board: QStoryboard) {
        // Stops a start on a closing page, and stops a second export, for example from a repeated
        // onWorkSpaceChanged while one runs.
        if (isFinishing || isDestroyed || exporting) return
        val model = exportIntent ?: return
        exporting = true
        // an empty size lets the export take the project's own stream size
        val size = model.videoSize.takeIf { it.mWidth > 0 && it.mHeight > 0 }
        // The exporter is kept so that onBack can cancel it.
        exporter = GalbeRioExporter().also {
            it.exportFace(
                this, model.resolutionMode, model.fps, this, projectId.toString(),
                board.duration, false, board, exportListener, model.isQuick, null, false,
                gifData, if (isGif) null else size
            )
        }
    }

    /**
     * Resets the bar to 0, so a retry doesn't start from the last attempt's value.
     */
    private fun showExporting() {
        binding.layoutError.visibility = View.GONE
        binding.layoutPlay.visibility = View.GONE
        binding.llBtn.visibility = View.GONE
        binding.tvSuccess.visibility = View.GONE
        binding.layoutExport.visibility = View.VISIBLE
        binding.groupExport.visibility = View.VISIBLE
        binding.progressViewNew.setProgress(0)
    }

    private fun showError() {
        binding.layoutExport.visibility = View.GONE
        binding.groupExport.visibility = View.GONE
        binding.layoutPlay.visibility = View.GONE
        binding.llBtn.visibility = View.GONE
        binding.layoutError.visibility = View.VISIBLE
    }

    private fun showResult(path: String) {
        binding.layoutExport.visibility = View.GONE
        binding.groupExport.visibility = View.GONE
        binding.layoutError.visibility = View.GONE
        binding.layoutPlay.visibility = View.VISIBLE
        binding.llBtn.visibility = View.VISIBLE
        binding.tvSuccess.visibility = View.VISIBLE
        // a GIF is shown as a picture, a video in the player; a GIF is not made from a GIF
        if (isGif) {
            binding.layoutVideo.visibility = View.GONE
            binding.exportPic.visibility = View.VISIBLE
            binding.exportPic.setImageURI(path)
            binding.tvExportGif.visibility = View.GONE
        } else {
            binding.exportPic.visibility = View.GONE
            binding.layoutVideo.visibility = View.VISIBLE
            binding.exportPlayView.setPlayWhenResume(true)
            binding.exportPlayView.loadVideo(path)
            // a GIF and once more start from a stored project, which a fast export has not
            binding.tvExportGif.visibility = if (isFast) View.GONE else View.VISIBLE
        }
        binding.tvOnceMore.visibility = if (isFast) View.GONE else View.VISIBLE
    }

    /** While exporting, back asks whether to cancel the export or wait; after it, back goes home. */
    private fun onBack() {
        // After success or failure, back goes home rather than returning to the editor.
        if (!exporting) {
            goHome()
            return
        }
        ExportStateDialog(this, object : ExportStateDialog.Listener {
            override fun onCancel() {
                VideoEditLogger.logExportPageBackChoose("cancel")
                // Cancelling doesn't close the page here; that happens when the exporter reports
                // onCancel to the listener.
                exporter?.cancelExport()
            }

            override fun onWait() {
                VideoEditLogger.logExportPageBackChoose("wait")
            }
        }).show()
    }

    private fun goHome() {
        // CLEAR_TOP with SINGLE_TOP reuses a running home screen and closes the screens above it,
        // instead of stacking a new one.
        Router.with(this)
            .hostAndPath("home/main")
            .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .forward()
        VideoEditLogger.logExportIntentClick("home")
        finish()
    }

    private fun share() {
        // Does nothing before a successful export.
        val path = exportPath ?: return
        VideoEditLogger.logExportIntentClick("share")
        // FileProvider turns the file into a content URI, and it throws if no provider is declared
        // with this authority.
        val uri = FileProvider.getUriForFile(this, "$packageName.exportfileprovider", File(path))
        // The read grant lets the chosen app open the URI without storage permission.
        val send = Intent(Intent.ACTION_SEND)
            .setType(if (isGif) "image/gif" else "video/mp4")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null title leaves the chooser's default.
        startActivity(Intent.createChooser(send, null))
    }

    /** Back to the editor with the exported project, to make another cut of it. */
    private fun onceMore() {
        // The editor gets only projectUrl and templateId from the model.
        val model = exportIntent ?: return
        VideoEditLogger.logExportIntentClick("once_more")
        val info = EditorIntentInfo()
        info.prjUrl = model.projectUrl
        info.templateId = model.templateId
        Router.with(this)
            .hostAndPath("editor/videoEditor")
            .putParcelable("editIntentData", info)
            .forward()
        finish()
    }

    private fun exportGif() {
        val path = exportPath ?: return
        VideoEditLogger.logExportIntentClick("gif")
        // The GIF page gets the project id as a string, the exported file and the same intent
        // model.
        startActivity(
            Intent(this, GifExportActivity::class.java)
                .putExtra("project", projectId.toString())
                .putExtra("filepath", path)
                .putExtra("exportIntentModel", exportIntent)
        )
    }

    /**
     * The result player is paused, resumed and released together with the page.
     */
    override fun onPause() {
        super.onPause()
        binding.exportPlayView.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        binding.exportPlayView.onActivityResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.exportPlayView.onActivityDestroy()
    }
}
