/*
 * Draws a fixed audio waveform as a row of vertical bars, coloured by playback progress.
 * initSource reads the file's duration with MediaMetadataRetriever and asks AudioWaveExtractor for
 * amplitude values over that span. The callback keeps the first successful result and schedules a
 * redraw. onDraw then fits the values to the view width and scales them to the height range. It
 * paints bars up to the progress point with the theme colour and the rest with the background
 * colour. setProgress only stores the value and redraws.
 */
package com.velmetix.egm_home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.View
import app.audiowave.AudioWaveExtractor
import com.welvilio.face.base.R
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmOverloads
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import ktx.util.dpIntToPx
import ktx.util.dpToPx

class WaveProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val maxProgress: Int = 100
    /**
     * Progress is on a 0 to maxProgress scale. At or beyond either end, drawBars gives every bar
     * the same paint.
     */
    private var progress: Int = 0

    fun setProgress(progress: Int) {
        this.progress = progress
        postInvalidate()
    }

    private val activePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.fr_color_theme)
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(1f)
    }
    private val inactivePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.fr_color_bg_3)
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(1f)
    }
    private val startOffset: Int = dpIntToPx(2)
    private val baseHeight: Int = dpIntToPx(20)
    /**
     * The tallest bar length in pixels. Half of what it exceeds baseHeight by is the most a bar
     * grows at each end.
     */
    private val maxAmplitude: Int = dpIntToPx(140)
    private var waveData: Array<Float?>? = null
    /**
     * This field holds a strong reference because the extractor only receives a WeakReference.
     * Without it, the callback could be garbage-collected before it fires.
     */
    private var waveCallback: AudioWaveExtractor.WaveCallback? = null


    fun initSource(filePath: String) {
        progress = 0
        waveData = null
        val mmr = MediaMetadataRetriever()
        val duration = try {
            mmr.setDataSource(filePath)
            // A missing duration key throws here and falls into the catch, so any failure gives a
            // duration of 0.
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        } finally {
            mmr.release()
        }
        AudioWaveExtractor.extractWave(0, duration, filePath, WeakReference(object :
            AudioWaveExtractor.WaveCallback {
            override fun onWave(startTimeMs: String, stopTimeMs: Int, dpResult: Array<Float?>?, success: Boolean) {
                // The null check keeps only the first successful result. initSource clears
                // waveData beforehand so that a new source is accepted.
                if (success && waveData == null) {
                    waveData = dpResult
                    postInvalidate()
                }
            }
        }.also { waveCallback = it }))
    }

    private fun drawBars(canvas: Canvas) {
        val rawData = waveData ?: return
        if (rawData.isEmpty()) return
        // Bars are spaced 4 dp apart inside a 4 dp narrower area. For example, a 404 dp wide view
        // gets 100 bars.
        val availableWidth = width - dpIntToPx(4)
        val totalBars = availableWidth / dpIntToPx(4)
        val processedData = rawData.let { data ->
            when {
                // Data shorter than the bar count is joined with itself, doubling its length. For
                // example, 30 values with 100 slots become 60.
                data.size < totalBars -> {
                    Array<Float?>(0) { 0f } + data + data
                }
                else -> data
            }
        }?.let { data ->
            if (data.size > totalBars) data.downsample((data.size + totalBars - 1) / totalBars) else data
        } ?: return
        val (minAmplitude, maxAmplitude) = processedData.calculateAmplitudeRange() ?: return
        val scaleFactor = maxAmplitude - minAmplitude
        // The data's spread maps onto half of the extra height. A value equal to the spread
        // therefore extends each end of its bar by (maxAmplitude - baseHeight) / 2 pixels.
        val amplitudeScale = scaleFactor / ((this.maxAmplitude - baseHeight) / 2f)
        processedData.forEachIndexed { index, rawValue ->
            val heightExtension = ((rawValue ?: 0f) / amplitudeScale)

            val startX = startOffset + index.toFloat() * dpToPx(4f)
            val endX = startOffset + index.toFloat() * dpToPx(4f)
            val startY = height / 2f - baseHeight / 2f -
                    heightExtension
            val stopY = height / 2f + baseHeight / 2f +
                    heightExtension

            // Bar i is active when i / size is at most progress / maxProgress. For example, 100
            // bars at progress 30 make bars 0 through 30 active.
            val p = when {
                progress >= maxProgress -> activePaint
                progress <= 0 -> inactivePaint
                else -> if (index * 1.0f / processedData.size <= progress * 1.0f / maxProgress) activePaint else inactivePaint
            }
            canvas.drawLine(
                startX,
                startY,
                endX,
                stopY,
                p
            )
        }
    }

    /**
     * Averages each run of factor consecutive values, counting null as 0. Trailing values that
     * cannot fill a run are dropped. Returns null when factor is 0 or larger than the size.
     */
    private fun Array<Float?>.downsample(factor: Int): Array<Float?>? {
        if (factor == 0 || size < factor) return null
        return Array<Float?>(size / factor) { i ->
            var sum = 0f
            for (j in 0 until factor) {
                sum += this[i * factor + j] ?: 0f
            }
            sum / factor
        }
    }

    /**
     * Returns the min and max over the non-null values, or null only for an empty array.
     */
    private fun Array<Float?>.calculateAmplitudeRange(): Pair<Float, Float>? {
        if (this.isEmpty()) return null
        var min = Float.MAX_VALUE
        var max = Float.MIN_VALUE
        for (item in this) {
            if(item != null) {
                min = min(min, item)
                max = max(max, item)
            }
        }
        return Pair(min, max)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 画波形
        drawBars(canvas)
    }
}
