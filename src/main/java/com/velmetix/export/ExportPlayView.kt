/*
 * Shows an exported video preview: it inflates a layout, hands its SurfaceView to a
 * PlayerController and acts as that controller's PlayView. The controller calls back to show or
 * hide the play icon and to report the video size, which resizes the surface. The host must
 * forward destroy, pause and resume so the controller is released, paused and resumed with the
 * activity.
 */
package com.velmetix.export

import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import click.ClickUtils

import kotlin.jvm.JvmOverloads

import com.velmetix.egm_editor.R
import com.welvilio.face.base.size.ParcelSize
import com.welvilio.face.base.view.RoundCornerView

import util.SizeUtils

import videoplayer.PlayView
import videoplayer.PlayerController

class ExportPlayView : ConstraintLayout, PlayView {
    private lateinit var mSurfaceView: SurfaceView
    private lateinit var mIvPlay: AppCompatImageView
    private lateinit var mRoundView: RoundCornerView
    private var player: PlayerController? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        // Inflation must come before initViews, because the findViewById calls there need the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.edit_player_view, this, true)
        initViews()
    }

    @JvmOverloads
    constructor(context: Context) : this(context, null)
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    private fun initViews() {
        mSurfaceView = findViewById(R.id.surfaceView)
        mIvPlay = findViewById(R.id.ivPlay)
        mRoundView = findViewById(R.id.roundView)

        // Puts the surface above the window contents and uses a translucent pixel format so
        // transparent pixels show what lies beneath.
        mSurfaceView.setZOrderOnTop(true)
        mSurfaceView.setZOrderMediaOverlay(true)
        mSurfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
        // A tap on the surface toggles play and pause.
        ClickUtils.setOnClick(ClickUtils.OnClick<View> {
            player?.togglePlay()
        }, mSurfaceView)
        // The controller is attached before it gets the surface, so its callbacks reach this view.
        player = PlayerController().also {
            it.attachView(this)
        }
        player?.setSurfaceView(mSurfaceView)
    }

    /**
     * A null path is ignored. Otherwise the video loads and playback is positioned at its start.
     */
    fun loadVideo(videoPath: String?) {
        if (videoPath == null) return
        player?.setVideoPath(videoPath)
        player?.seekTo(0L)
    }

    /**
     * Fits the video size inside this view's current width and height. The rounded overlay gets
     * the same size so its corners line up with the video.
     */
    private fun updateSurfaceSize(targetWidth: Int, targetHeight: Int) {
        val hostHeight = this.height
        val hostWidth = this.width
        val formatParentSize = SizeUtils.fitSize(
            ParcelSize(targetWidth, targetHeight),
            ParcelSize(hostWidth, hostHeight)
        )
        val surfaceLayout = mSurfaceView.layoutParams
        // Throws NullPointerException if fitSize returns null.
        surfaceLayout.width = formatParentSize!!.width
        surfaceLayout.height = formatParentSize.height
        mSurfaceView.layoutParams = surfaceLayout
        val roundLayout = mRoundView.layoutParams
        roundLayout.width = formatParentSize.width
        roundLayout.height = formatParentSize.height
        mRoundView.layoutParams = roundLayout
    }

    /**
     * Progress and completion are ignored, so only the playing, paused and show or hide callbacks
     * change the play icon.
     */
    override fun onProgress(progress: Int) {
    }


    override fun showPlayIcon() {
        mIvPlay.visibility = View.VISIBLE
    }

    override fun onCompleted() {
    }

    override fun hidePlayIcon() {
        mIvPlay.visibility = View.GONE
    }

    override fun onPlaying() {
        mIvPlay.visibility = View.GONE
    }

    /**
     * Meant to be called from the matching activity lifecycle callbacks.
     */
    fun onActivityDestroy() {
        player?.release()
    }

    fun onActivityPause() {
        player?.onPause()
    }

    fun onActivityResume() {
        player?.onResume()
    }

    override fun onPaused() {
        mIvPlay.visibility = View.VISIBLE
    }

    /**
     * The controller reports the video's own size here, which triggers the fit-to-view resize.
     */
    override fun setVideoSize(width: Int, height: Int) {
        updateSurfaceSize(width, height)
    }

    fun setPlayWhenResume(play: Boolean) {
        player?.setPlayWhenResume(play)
    }

}
