/*
 * Each extractWave call starts its own thread and picks readWav for .wav paths or decode for
 * anything else. Both paths give buckets raw little-endian 16-bit samples, and buckets averages
 * them per BUCKET_MS. Any exception yields a null result. The result is posted through one shared
 * main-thread Handler and reaches the callback only if it has not been collected.
 */
package app.audiowave

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * Reads the loudness of an audio file between two times, one value per [BUCKET_MS] (the mean of
 * the absolute 16-bit samples), on a background thread, and hands the values to the callback on
 * the main thread. WAV files are read directly; other files are decoded with MediaCodec.
 */
object AudioWaveExtractor {

    const val BUCKET_MS = 50

    interface WaveCallback {
        fun onWave(path: String, durationMs: Int, dpResult: Array<Float?>?, success: Boolean)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun extractWave(startMs: Int, endMs: Int, path: String, callback: WeakReference<WaveCallback>) {
        Thread {
            val result = try {
                if (path.endsWith(".wav", true)) readWav(path, startMs, endMs) else decode(path, startMs, endMs)
            } catch (e: Exception) {
                null
            }
            mainHandler.post {
                // The duration passed is endMs - startMs, so an open range (endMs not above
                // startMs) reports zero or less. A null or empty result counts as a failure.
                callback.get()?.onWave(path, endMs - startMs, result, result != null && result.isNotEmpty())
            }
        }.start()
    }

    private fun readWav(path: String, startMs: Int, endMs: Int): Array<Float?> {
        RandomAccessFile(File(path), "r").use { input ->
            val header = ByteArray(44)
            input.readFully(header)
            val head = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
            // Reads the channel count and the sample rate from their fixed offsets in a standard
            // 44-byte header. A channel count of zero is treated as one.
            val channels = head.getShort(22).toInt().coerceAtLeast(1)
            val sampleRate = head.getInt(24)
            // Assumes 16-bit samples and truncates. At 44100 Hz stereo this gives 176400 / 1000 =
            // 176 bytes per ms, so a start of 1000 ms seeks to byte 176044.
            val bytesPerMs = sampleRate * 2 * channels / 1000
            val from = 44L + startMs.toLong() * bytesPerMs
            val to = if (endMs > startMs) minOf(input.length(), 44L + endMs.toLong() * bytesPerMs) else input.length()
            // A start past the end of the file gives an empty array, which the callback sees as a
            // failed read.
            val data = ByteArray(maxOf(0L, to - from).toInt())
            input.seek(from)
            input.readFully(data)
            return buckets(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), sampleRate, channels)
        }
    }

    private fun decode(path: String, startMs: Int, endMs: Int): Array<Float?>? {
        val extractor = MediaExtractor()
        extractor.setDataSource(path)
        val track = (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
        } ?: return null.also { extractor.release() }
        extractor.selectTrack(track)
        val format = extractor.getTrackFormat(track)
        val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        // Seeking to the closest sync sample can land before startMs, so the decoded output may
        // begin slightly early.
        extractor.seekTo(startMs * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        codec.configure(format, null, null, 0)
        codec.start()
        val pcm = java.io.ByteArrayOutputStream()
        val info = MediaCodec.BufferInfo()
        var inputDone = false
        while (true) {
            if (!inputDone) {
                val inIndex = codec.dequeueInputBuffer(10_000)
                if (inIndex >= 0) {
                    val size = extractor.readSampleData(codec.getInputBuffer(inIndex)!!, 0)
                    // Input ends at the end of the file or at the first sample past endMs; sample
                    // times are in microseconds. With an open range, only the end of the file
                    // stops it.
                    if (size < 0 || (endMs > startMs && extractor.sampleTime > endMs * 1000L)) {
                        codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                        extractor.advance()
                    }
                }
            }
            // Negative indices, such as a timeout or a format change, are skipped. The loop keeps
            // polling until the end-of-stream flag comes out.
            val outIndex = codec.dequeueOutputBuffer(info, 10_000)
            if (outIndex >= 0) {
                val out = codec.getOutputBuffer(outIndex)!!
                val bytes = ByteArray(info.size)
                out.position(info.offset)
                out.get(bytes)
                pcm.write(bytes)
                codec.releaseOutputBuffer(outIndex, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        }
        codec.stop()
        codec.release()
        extractor.release()
        return buckets(ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.LITTLE_ENDIAN), sampleRate, channels)
    }

    private fun buckets(data: ByteBuffer, sampleRate: Int, channels: Int): Array<Float?> {
        // At 44100 Hz stereo this is 44100 * 2 * 50 / 1000 = 4410 samples per value. So 10000
        // samples make three values, and the last one averages the remaining 1180.
        val samplesPerBucket = (sampleRate * channels * BUCKET_MS / 1000).coerceAtLeast(1)
        val shorts = data.asShortBuffer()
        val count = (shorts.remaining() + samplesPerBucket - 1) / samplesPerBucket
        return Array(count) { bucket ->
            var sum = 0f
            var n = 0
            var i = bucket * samplesPerBucket
            val end = minOf(shorts.limit(), i + samplesPerBucket)
            while (i < end) {
                sum += abs(shorts.get(i).toFloat())
                n++
                i++
            }
            if (n == 0) 0f else sum / n
        }
    }
}
