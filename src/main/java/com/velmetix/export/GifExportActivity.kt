/*
 * Lets the user pick a time range from a saved project, preview it as a GIF and pass that range on
 * to the export screen. onCreate reads the project id, file path and export intent from the intent
 * extras. Creating the player surface triggers loadProject, which gets the storyboard and calls
 * showExportRange. showExportRange builds the range view once and then starts GifPlayer. Range
 * listener callbacks seek the player and refresh the size estimate. The play and export buttons
 * read the current handles from rangeView, so they do nothing until rangeView exists.
 */
package com.velmetix.export

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.velmetix.egm_editor.R
import com.velmetix.egm_editor.board.effect.fake.FakeEngineLayer
import com.velmetix.egm_editor.board.effect.fake.IMisaToApi
import com.velmetix.egm_editor.player.EditorPlayerView
import com.velmetix.export.ui.ExportProgressListener
import com.velmetix.export.ui.ExportRangeView
import com.welvilio.face.base.extend.applyWindowStyle
import com.welvilio.face.base.view.BaseActivity
import com.dordeno.mobile.engine.model.GifExpModel
import com.dordeno.mobile.engine.project.IQEWorkSpace
import com.dordeno.mobile.engine.project.player.IPlayerAPI
import com.dordeno.jallarix.base.bean.engine.VeMSize
import com.dordeno.jallarix.base.bean.engine.VeRange
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.support.CallbackAdapter
import app.storyboard.project.ProjectDatabase
import app.storyboard.project.StoryboardCallback
import app.storyboard.project.StoryboardResult
import app.export3.VideoEditLogger
import app.player.PlayerController
import app.viewmodel.BaseViewModel
import jallarix.engine.storyboard.QStoryboard
import preview.GifPlayer

/**
 * Gif导出
 */
class GifExportActivity : BaseActivity<BaseViewModel>() {

    private var workSpace: IQEWorkSpace? = null
    private var projectId: String? = null
    private var layoutContent: View? = null
    private lateinit var ivPlay: ImageView
    private lateinit var tvGifSize: TextView
    private var playerView: EditorPlayerView? = null
    private var fakeEngineLayer: FakeEngineLayer? = null
    private var gifPlayer: GifPlayer? = null
    private var filePath: String? = null
    /**
     * In milliseconds. This caps the preview player's length, and it is the range limit when
     * showExportRange receives true.
     */
    private val maxPreviewDuration = 5000
    /**
     * In milliseconds. This is the longest selectable range when showExportRange receives false,
     * which is the only value loadProject passes.
     */
    private val maxExportDuration = 60 * 1000
    /**
     * Changed only through updatePlayState, which keeps the play icon visible exactly when this is
     * false.
     */
    var isPlaying = false
    private var exportIntent: ExportIntentModel? = null
    private var rangeView: ExportRangeView? = null
    var storyboard: QStoryboard? = null
    /**
     * Lets onPlayComplete apply the capped preview range and resume only on the first completion.
     */
    private var firstLoad = true

    /**
     * Every progress change seeks the player and recomputes the size label from the current
     * handles. Progress that did not come from the user is also pushed back into the range view.
     * When progress finishes, the preview pauses and the range view stops taking input.
     */
    private val rangeListener: ExportProgressListener = object : ExportProgressListener {
        override fun onRangeChanged(startTime: Int, endTime: Int) {}
        override fun onProgressChanged(position: Int, fromUser: Boolean, leftMs: Int, rightMs: Int) {
            if (gifPlayer != null) {
                gifPlayer!!.seekTo(position, false)
            }
            if (!fromUser) {
                rangeView?.setProgress(position, false)
            }
            updateSizeLabel(leftMs, rightMs)
        }
        override fun onProgressFinished(fromUser: Boolean, position: Int) {
            gifPlayer?.pause()
            rangeView?.setInteractive(false)
        }
        override fun onDragStarted(position: Int) {}
        override fun onDragFinished(position: Int) {}
    }

    /**
     * The releaseView flag also releases and drops playerView. Otherwise only the GIF player is
     * released.
     */
    private fun releasePlayer(releaseView:Boolean) {
        gifPlayer?.release()

        // Only onDestroy passes true. The view's callback is removed there so the surface listener
        // no longer reaches this activity.
        if (releaseView) {
            playerView?.removeCallback()
            playerView = null
        }
    }

    private fun setupWindow() {
        val attr = window.attributes
        // Both the fullscreen flag and the short-edges cutout mode are applied only on API 28 and
        // above. On older versions the attributes are written back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Assigning the attributes back is what makes the modified cutout mode take effect.
        window.attributes = attr
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#0A0A0A")))
    }

    private fun exportGif() {
        if (rangeView == null) {
            return
        }
        // The export settings are fixed at 10 fps and 320x320. The range is stored as a start and
        // a length, so handles at 1000 and 4000 ms give VeRange(1000, 3000).
        val gifExpModel = GifExpModel()
        gifExpModel.expFps = 10
        gifExpModel.expSize = VeMSize(320, 320)
        gifExpModel.mExpVeRange = VeRange(rangeView!!.getStartTime(), rangeView!!.getEndTime() - rangeView!!.getStartTime())
        // Forwards to the export route with the intent model, the GIF settings and the source file
        // path. This screen finishes only after the route succeeds, and an error gets only the
        // default handling.
        Router.with(this)
            .hostAndPath("editor/export")
            .putSerializable("EXPORT_INTENT_PARAMS", exportIntent)
            .putSerializable("EXPORT_INTENT_GIF_DATA", gifExpModel)
            .putString("filepath", filePath)
            .forward(object : CallbackAdapter() {
                override fun onError(errorResult: RouterErrorResult) {
                    super.onError(errorResult)
                }

                override fun onSuccess(routerResult: RouterResult) {
                    VideoEditLogger.logPageExit("export")
                    finish()
                }
            })
    }

    /**
     * 返回首页
     */
    private fun goHome() {
        // Clear-top together with single-top brings an existing home screen to the front instead
        // of stacking a new one above this activity.
        Router.with(this)
            .hostAndPath("home/main")
            .addIntentFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            .forward()
        VideoEditLogger.logExportIntentClick("home")
    }

    /**
     * Runs each time the player surface is created. The first time, the storyboard is loaded
     * asynchronously by the numeric project id. On later calls the cached workspace is reused, and
     * showExportRange then only restarts the existing player.
     */
    private fun loadProject() {
        if (storyboard == null) {
            ProjectDatabase.getInstance().loadStoryboard(projectId!!.toLong(), object : StoryboardCallback {
                override fun onWorkSpaceChanged(qeWorkSpace: IQEWorkSpace, init: Boolean) {
                    this@GifExportActivity.workSpace = qeWorkSpace
                    // The storyboard is taken from the delivered workspace before the range is
                    // shown, because showExportRange returns early while storyboard is null.
                    this@GifExportActivity.storyboard = this@GifExportActivity.workSpace!!.getStoryboard()
                    if (this@GifExportActivity.workSpace != null) {
                        showExportRange(false)
                    };
                }

                override fun onStoryboardLoaded(error: StoryboardResult) {}

            })
        } else {
            if (workSpace != null) {
                showExportRange(false);
            }
        }
    }

    /**
     * The player renders filePath into playerView. Seek start and seek end mark playback as
     * stopped, and seek stop marks it as playing. Each reported frame size resizes the overlay
     * layer to match.
     */
    private fun startPlayer(duration: Int) {
        gifPlayer = GifPlayer(filePath!!, playerView!!, object : GifPlayer.Listener {
            override fun onSeekStart(type: Int, boy: IPlayerAPI.Control.SeekBoy?, index: Int) {
                updatePlayState(false)
            }

            override fun onSeekEnd(type: Int, boy: IPlayerAPI.Control.SeekBoy?, index: Int) {
                updatePlayState(false)
            }

            override fun onPlayComplete(type: Int, boy: IPlayerAPI.Control.SeekBoy?, index: Int) {
                // On the first completion, playback is bound to 0..duration, which is the capped
                // preview length, and restarted. Later completions are left to the player.
                if (firstLoad) {
                    gifPlayer?.let {
                        it.setRange(0, duration)
                    }
                    gifPlayer?.let {
                        it.resume()
                    }
                    firstLoad = false
                }
            }

            override fun onFrameRect(width: Int, height: Int, rect: Rect?) {
                updatePreviewRect(width, height)
            }

            override fun onSeekStop(type: Int, boy: IPlayerAPI.Control.SeekBoy?, index: Int) {
                updatePlayState(true)
            }

        })
        gifPlayer?.start()
    }

    /**
     * 剪辑GIF
     * @param needSmallSize 为 true 时使用较短的最大时长
     */
    private fun showExportRange(needSmallSize: Boolean) {
        if (storyboard == null) {
            return
        }

        // The range view and player are created only once. A later call, such as after the surface
        // is recreated, restarts the existing player instead.
        if (rangeView == null) {
            val maxDur = if (needSmallSize) maxPreviewDuration else maxExportDuration

            val clip = storyboard!!.dataClip
            val duration = storyboard!!.duration

            val view = layoutContent as View
            rangeView = ExportRangeView(view, clip, maxDur, duration)
            // The selection can never be shorter than 500 ms.
            rangeView!!.setMinDuration(500)
            rangeView!!.setListener(rangeListener)
            rangeView!!.show()
            // The preview player is limited to maxPreviewDuration (5000 ms) even when the
            // selectable range allows up to maxExportDuration. The player range uses this shortened
            // length; the size label shows the range that is exported.
            var player_dur = duration
            // For example, a 12000 ms storyboard gets a 5000 ms preview, while a 3000 ms
            // storyboard keeps 3000.
            if (player_dur > maxPreviewDuration) {
                player_dur = maxPreviewDuration
            }

            // Shows the estimate for the range view's initial handles before any drag happens.
            updateSizeLabel(rangeView!!.getStartTime(), rangeView!!.getEndTime())

            startPlayer(player_dur)
        } else {
            gifPlayer?.start()
        }
    }

    private fun updatePreviewRect(previewWidth: Int, previewHeight: Int) {
        if (playerView == null) {
            return
        }
        // Maps the GIF frame size to its on-screen rect inside playerView so the overlay covers
        // the same area.
        val fLayoutRatioRect = playerView!!.calcDisplayRect(previewWidth, previewHeight)
        fakeEngineLayer?.setMeSize(fLayoutRatioRect)
    }

    private fun setPlayRange() {
        if (gifPlayer == null) {
            return
        }

        // The range is applied only once the player reports that it is prepared.
        if (!gifPlayer!!.isPrepared()) {
            return
        }

        // setRange takes a start and a length, not an end. After setting it, the player seeks to
        // the selected start so playback begins there.
        val startTime = rangeView!!.getStartTime()
        val endTime = rangeView!!.getEndTime()
        gifPlayer?.setRange(
            startTime, endTime - startTime
        )

        gifPlayer?.seekTo(startTime, true)
    }

    private fun updatePlayState(newSTate: Boolean) {
        // Repeated reports of the same state leave the view untouched.
        if (newSTate != isPlaying) {
            isPlaying = newSTate
            if (isPlaying) {
                ivPlay.visibility = View.GONE
            } else {
                ivPlay.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.applyWindowStyle()
        setupWindow()
        setContentView(R.layout.activity_gif_export)
        projectId = intent.getStringExtra("project")
        filePath = intent.getStringExtra("filepath")
        exportIntent =
            intent.getSerializableExtra("exportIntentModel") as ExportIntentModel?
        if (TextUtils.isEmpty(projectId)
            || TextUtils.isEmpty(filePath)
            || exportIntent == null
        ) {
            finish()
        }
        layoutContent = findViewById(R.id.layout_content)
        ivPlay = findViewById(R.id.iv_play)
        tvGifSize = findViewById(R.id.tv_gif_size)
        playerView = findViewById(R.id.player_demo_player_vew)
        fakeEngineLayer = findViewById(R.id.fake_engine_layer)
        fakeEngineLayer?.setMeMode(IMisaToApi.Mode.NONE)
        fakeEngineLayer?.setBgPaint(R.color.fr_color_bg_1)
        // Loading the project waits for the surface, so the player always has a surface to draw on
        // when it starts. When the surface is released, the player is reset.
        playerView!!.setIPlayerListener(object : PlayerController.SurfaceCallback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                loadProject()
            }

            override fun onReleased() {
                gifPlayer?.reset()
            }

            override fun onPrepared() {
            }
        })

        // The selected range is applied before playing, so each tap plays from the current left
        // handle.
        findViewById<View>(R.id.view_play_cover).setOnClickListener {
            setPlayRange()
            gifPlayer?.play()
        }

        // The preview is paused first so it does not keep running while the home screen comes to
        // the front.
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener() {
            gifPlayer?.pause()
            goHome()
        }

        findViewById<TextView>(R.id.tvExportGif).setOnClickListener {
            gifPlayer?.pause()
            exportGif()
        }
    }

    /**
     * This is the only place the player view is detached as well as the GIF player.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer(true)
    }

    /**
     * 更新时长和预估大小
     */
    @SuppressLint("SetTextI18n")
    fun updateSizeLabel(start:Int, end:Int) {
        val duration = end - start
        val kbps = 256
        val fps = 10
        val scale = 320
        val width = 480
        // Estimates the size from the duration in ms, scaled by 256/60000, 10/15 and 320/480. For
        // a 6000 ms selection: 6000*256/60000 = 25.6, then *10/15 ≈ 17.07, then *320/480 ≈ 11.38.
        var fSize = (duration * kbps * 1.0f / 60000.0f * fps / 15 * scale / width)
        // A zero or negative span still shows a small positive size instead of 0.00.
        if (fSize <= 0.0f) {
            fSize = 0.01f
        }
        // Joins the duration in seconds and the estimated size, each to two decimals, then appends
        // "M". For example, 6000 ms shows as 6.00 and 11.38.
        tvGifSize.text = String.format(
            resources.getString(R.string.face_str_gif_selected),
            String.format("%.2f", (duration / 1000.0f))
        ) +
                String.format(
                    resources.getString(R.string.face_str_file_size),
                    String.format("%.2f", fSize)
                ) +
                "M"
    }
}
