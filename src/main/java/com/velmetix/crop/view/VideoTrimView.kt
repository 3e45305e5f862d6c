/*
 * Draws the video's frames as a strip shifted by the player's preview offset, with a fixed frame
 * and a progress line on top, and lets a horizontal drag change that offset. The DelegatingPlayer
 * view model is looked up once from the hosting FragmentActivity and shared with the rest of that
 * screen. Attaching subscribes to three player streams that trigger redraws and starts loading
 * frames; detaching ends the subscriptions and the loading scope. A touch first switches the
 * player's data source state to PreviewOffset, then moves the offset, and on release switches the
 * state back to PlayerProgress.
 */
package com.velmetix.crop.view

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.crop.model.OffsetMe
import app.videocrop.Player
import com.jallarix.support.ktx.observeOnMainThread
import com.velmetix.crop.bean.DataSourceState
import com.velmetix.crop.bean.PreviewOffsetType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import video.player.DelegatingPlayer
import kotlin.math.ceil

/**
 * The trim strip of the crop screen: the video's frames laid out at the crop's pixels per millisecond
 * under a fixed window of the crop length (Player.PADDINGS.padding in from each side). Dragging the
 * strip moves the preview offset (-offsetRatio..0); a line shows the playback progress inside the window.
 * It works on the screen's DelegatingPlayer view model.
 */
class VideoTrimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Unwraps ContextWrapper layers until it reaches a FragmentActivity, so the view must sit
     * inside one; the view model then lives as long as that activity.
     */
    private val player: Player by lazy {
        var host = context
        while (host !is FragmentActivity && host is ContextWrapper) host = host.baseContext
        ViewModelProvider(host as FragmentActivity)[DelegatingPlayer::class.java]
    }

    private val disposables = CompositeDisposable()
    private var scope: CoroutineScope? = null
    /**
     * Number of frames across the whole video, set in loadFrames and used as the draw loop's
     * bound.
     */
    private var frameCount = 0
    /**
     * Playback share within the window, taken from the clip segment stream; 0.5 puts the line
     * halfway.
     */
    private var progress = 0f
    private var lastX = 0f

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4f
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 4f
    }
    private val frameRect = RectF()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        player.getUpdateSignal().observeOnMainThread()
            .subscribeBy(onNext = { invalidate() }).addTo(disposables)
        player.getOffsetSubject().observeOnMainThread()
            .subscribeBy(onNext = { invalidate() }).addTo(disposables)
        player.observeClipSegments().observeOnMainThread()
            .subscribeBy(onNext = {
                progress = it.progress
                invalidate()
            }).addTo(disposables)
        loadFrames()
    }

    override fun onDetachedFromWindow() {
        // clear rather than dispose, so the same container can take new subscriptions when the
        // view is attached again.
        disposables.clear()
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }

    /** One square frame per track height along the whole video, extracted in the background. */
    private fun loadFrames() {
        val duration = player.duration
        // The interval is the time one track-height of pixels covers, so each frame is square:
        // track 60 px at 0.05 px per ms gives 1200 ms. The floor of 1 keeps a zero interval out of
        // the division below.
        val intervalMs = (Player.PADDINGS.trackHeight / player.getPixelsPerUnit()).toLong().coerceAtLeast(1L)
        if (duration <= 0) return
        // Rounded up so the end of the video gets a frame: 10000 ms at 1200 ms gives 9.
        frameCount = ceil(duration.toDouble() / intervalMs).toInt()
        player.setFrameIntervalUs(intervalMs * 1000)
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main).apply {
            // Runs on the main dispatcher under a SupervisorJob; cancelling the scope on detach
            // stops the load.
            launch { player.updateCacheRange(0, frameCount - 1) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Adds room for the frame stroke above and below: track 60 with stroke 4 gives 68.
        val height = (Player.PADDINGS.trackHeight + 2 * framePaint.strokeWidth).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val padding = Player.PADDINGS.padding
        val track = Player.PADDINGS.trackHeight
        val top = (height - track) / 2f
        val pixelsPerUnit = player.getPixelsPerUnit()
        val intervalMs = player.getFrameIntervalUs() / 1000
        // The offset is 0 or below, so the strip moves left: -0.25 of a 10000 ms video at 0.05 px
        // per ms starts it 125 px left of the padding.
        val stripStart = padding + player.getCurrentPreviewOffset().offset * player.duration * pixelsPerUnit
        if (intervalMs > 0) {
            for (index in 0 until frameCount) {
                val left = stripStart + index * intervalMs * pixelsPerUnit
                // Frames wholly outside the view are skipped, and so are frames whose bitmap the
                // player cannot yet return.
                if (left > width || left + track < 0) continue
                val bitmap = player.getBitmap(index) ?: continue
                frameRect.set(left, top, left + track, top + track)
                canvas.drawBitmap(bitmap, null, frameRect, null)
            }
        }
        canvas.drawRect(padding, top, width - padding, top + track, framePaint)
        // Width 1080, padding 40 and progress 0.5 put the line at 540.
        val x = padding + progress * (width - 2 * padding)
        canvas.drawLine(x, top, x, top + track, progressPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                // Keeps the parent from taking the horizontal drag away.
                parent?.requestDisallowInterceptTouchEvent(true)
                player.getDataSourceStateSubject().onNext(DataSourceState.PreviewOffset)
            }

            MotionEvent.ACTION_MOVE -> {
                // Strip width in pixels turns a finger step into a share of the video.
                val stripWidth = player.duration * player.getPixelsPerUnit()
                if (stripWidth > 0) {
                    // A 50 px drag to the right on a 500 px strip raises -0.3 to -0.2; the result
                    // stays within -offsetRatio and 0.
                    val offset = (player.getCurrentPreviewOffset().offset + (event.x - lastX) / stripWidth)
                        .coerceIn(-player.getOffsetRatio(), 0f)
                    // lastX moves only after an applied step, so no movement is lost while the
                    // strip width is 0.
                    lastX = event.x
                    player.updatePreviewOffset(OffsetMe(offset, PreviewOffsetType.UserTouch))
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                player.getDataSourceStateSubject().onNext(DataSourceState.PlayerProgress)
            }
        }
        // Consuming every event keeps the whole drag coming to this view.
        return true
    }
}
