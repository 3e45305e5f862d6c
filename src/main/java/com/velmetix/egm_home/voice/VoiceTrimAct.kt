/*
 * Reads the source duration with MediaMetadataRetriever and sizes the trim window as min(duration,
 * MAX_TRIM_MS), given to the trim view as a share of 10000. The waveform is loaded asynchronously
 * through AudioWaveExtractor. A drag sets startMs from the range start on the same 0–10000 scale,
 * and play seeks there. next cuts from startMs over the window length, either by copying the
 * header and bytes of a WAV or by remuxing the audio track of other files, and returns the result
 * as a VoiceIntentData.
 */
package com.velmetix.egm_home.voice

import android.app.Activity
import android.content.Intent
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.audiowave.AudioWaveExtractor
import app.home.binding.VoiceTrimActBinding
import app.viewmodel.BaseViewModel
import com.velmetix.egm_home.R
import com.velmetix.egm_home.view.LimitTrimLayout
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import format.TimeFormatter
import jallarix.basedef.QRange
import java.io.File
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.nio.ByteBuffer

/**
 * voice/trim: picks at most [MAX_TRIM_MS] of the recorded or chosen audio (or a video's sound) with
 * the trim window and hands the cut voice back as a [VoiceIntentData] (RESULT_OK,
 * [VoiceUploadAct.EXTRA_VOICE_DATA]).
 */
@RouterAnno(hostAndPath = "voice/trim")
class VoiceTrimAct : BaseActivity<BaseViewModel>() {

    private lateinit var binding: VoiceTrimActBinding
    private lateinit var source: File
    /**
     * Taken from the extra; it chooses between the video and audio layouts and sets localPathType.
     */
    private var isVideo = false
    /**
     * This is 0 when the duration cannot be read; then no window or wave is set up, and startMs
     * stays 0.
     */
    private var durationMs = 0L
    private var startMs = 0L
    private var player: MediaPlayer? = null
    // held here: the extractor keeps the callback only weakly
    private val waveCallback = object : AudioWaveExtractor.WaveCallback {
        override fun onWave(path: String, durationMs: Int, dpResult: Array<Float?>?, success: Boolean) {
            if (success && durationMs > 0) {
                // The window as a share of 10000: a 10 s window in a 40 s file gives 2500.
                binding.trimView.updateProgress((windowMs() * 10000 / durationMs).toInt(), dpResult)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.home_voice_trim_act)
        val path = intent.getStringExtra(EXTRA_PATH)
        if (path.isNullOrEmpty() || !File(path).exists()) {
            finish()
            return
        }
        source = File(path)
        isVideo = intent.getBooleanExtra(EXTRA_IS_VIDEO, false)
        durationMs = readDuration(path)
        binding.audioBackgroundGroup.visibility = if (isVideo) View.GONE else View.VISIBLE
        binding.videoContainer.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.audioNameText.text = source.name
        binding.audioDurationText.text = TimeFormatter.format(durationMs)
        if (durationMs > 0) {
            binding.trimView.updateProgress((windowMs() * 10000 / durationMs).toInt(), null)
            // The wave is extracted for the whole file, from 0 to durationMs.
            AudioWaveExtractor.extractWave(0, durationMs.toInt(), path, WeakReference(waveCallback))
        }
        binding.trimView.mListener = object : LimitTrimLayout.DragListener {
            override fun onDrag(range: QRange, action: LimitTrimLayout.DragAction) {
                // The range start is turned back into ms: a start of 2500 in a 40000 ms file gives
                // 10000 ms.
                startMs = range.start.toLong() * durationMs / 10000
                binding.trimView.setCurrentTime(startMs)
                // Playback restarts only when the finger lifts, not on every move.
                if (action == LimitTrimLayout.DragAction.TouchUp) play()
            }
        }
        binding.closeButton.setOnClickListener { finish() }
        binding.audioPlayButton.setOnClickListener { play() }
        binding.playButton.setOnClickListener { play() }
        binding.trimNextText.setOnClickListener { next() }
    }

    private fun windowMs(): Long = minOf(durationMs, MAX_TRIM_MS)

    private fun readDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // Missing or non-numeric metadata gives 0, and so does any exception.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }

    private fun play() {
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(source.absolutePath)
            setOnPreparedListener {
                // The seek is made in the prepared listener because the player can only seek once
                // it is prepared.
                it.seekTo(startMs.toInt())
                it.start()
            }
            prepareAsync()
        }
    }

    private fun next() {
        player?.release()
        player = null
        // Any failure during the cut shows its message and keeps the screen open, with nothing
        // returned.
        val output = try {
            trim()
        } catch (e: Exception) {
            Toast.makeText(this, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
            return
        }
        // There is no template, so the template fields are empty; contentLength is the window
        // length in ms as text, for example "10000", or "6000" for a 6 s source.
        val data = VoiceIntentData(
            isLocal = true,
            localPlayPath = output.absolutePath,
            templateId = "",
            templateUrl = "",
            name = source.nameWithoutExtension,
            imageUrl = "",
            localPathType = if (isVideo) "video" else "audio",
            content = "",
            contentLength = windowMs().toString()
        )
        setResult(Activity.RESULT_OK, Intent().putExtra(VoiceUploadAct.EXTRA_VOICE_DATA, data))
        finish()
    }

    /**
     * The whole audio when it already fits the window; otherwise the window's part, cut from the
     * PCM data of a WAV recording or copied sample by sample from the audio track of other files.
     */
    private fun trim(): File {
        val endMs = startMs + windowMs()
        // Audio that already fits the window from the start is returned as it is. Video is always
        // cut, so only its audio track is kept.
        if (!isVideo && startMs == 0L && endMs >= durationMs) return source
        val dir = source.parentFile
        // The extension test ignores case. Other formats go through cutAudioTrack, which writes
        // the source's samples into MPEG-4 without decoding them.
        return if (source.name.endsWith(".wav", true)) {
            val out = File(dir, "trim_" + System.currentTimeMillis() + ".wav")
            cutWav(startMs, endMs, out)
            out
        } else {
            val out = File(dir, "trim_" + System.currentTimeMillis() + ".m4a")
            cutAudioTrack(startMs, endMs, out)
            out
        }
    }

    /**
     * Walks the RIFF chunks from byte 12, just past the RIFF and WAVE fields, until it reaches
     * data, taking byteRate and blockAlign from fmt. The defaults match VoiceRecordAct's format.
     */
    private fun cutWav(fromMs: Long, toMs: Long, out: File) {
        RandomAccessFile(source, "r").use { input ->
            var headerSize = 12L
            var byteRate = VoiceRecordAct.SAMPLE_RATE * 2L
            var blockAlign = 2L
            while (true) {
                input.seek(headerSize)
                val id = ByteArray(4)
                input.readFully(id)
                // Chunk sizes are read little-endian and as unsigned values.
                val size = Integer.reverseBytes(input.readInt()).toLong() and 0xffffffffL
                headerSize += 8
                if (String(id, Charsets.US_ASCII) == "data") break
                if (String(id, Charsets.US_ASCII) == "fmt " && size >= 16) {
                    // headerSize already points at the fmt body, where the byte rate sits at
                    // offset 8 and the block align at offset 12.
                    input.seek(headerSize + 8)
                    byteRate = Integer.reverseBytes(input.readInt()).toLong() and 0xffffffffL
                    blockAlign = maxOf(1, java.lang.Short.reverseBytes(input.readShort()).toInt() and 0xffff).toLong()
                }
                // Chunks are padded to an even length: a chunk size of 17 skips 18 bytes.
                headerSize += size + (size and 1)
            }
            // The copied header ends just after the data chunk's size field, so its last 4 bytes
            // are that field.
            val header = ByteArray(headerSize.toInt())
            input.seek(0)
            input.readFully(header)
            // Milliseconds become bytes, floored to whole blocks: 1500 ms at 32000 B/s with a
            // block align of 2 gives 48000 bytes past the header.
            val from = headerSize + fromMs * byteRate / 1000 / blockAlign * blockAlign
            // The end is capped at the file length, so a window that runs past the data is cut
            // short; if the end falls at or before the start, the data is empty.
            val to = minOf(input.length(), headerSize + toMs * byteRate / 1000 / blockAlign * blockAlign)
            val data = ByteArray(maxOf(0L, to - from).toInt())
            input.seek(from)
            input.readFully(data)
            val buffer = ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            // Only the RIFF size at offset 4 and the data size are rewritten; any other chunks are
            // kept as they are.
            buffer.putInt(4, header.size - 8 + data.size)
            buffer.putInt(header.size - 4, data.size)
            out.outputStream().use {
                it.write(header)
                it.write(data)
            }
        }
    }

    private fun cutAudioTrack(fromMs: Long, toMs: Long, out: File) {
        val extractor = MediaExtractor()
        extractor.setDataSource(source.absolutePath)
        var track = -1
        for (i in 0 until extractor.trackCount) {
            // The first track whose MIME type starts with audio/ is used; any video tracks are
            // skipped.
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                track = i
                break
            }
        }
        if (track < 0) {
            extractor.release()
            throw IllegalStateException("no audio track in " + source.name)
        }
        extractor.selectTrack(track)
        val format = extractor.getTrackFormat(track)
        val muxer = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // The output track takes the source format, so the samples are copied without re-encoding.
        val outTrack = muxer.addTrack(format)
        muxer.start()
        // The buffer size comes from the track's maximum input size, or 256 KiB when the format
        // gives none.
        val buffer = ByteBuffer.allocate(
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) else 256 * 1024)
        val info = MediaCodec.BufferInfo()
        // The seek goes to the sync sample closest to fromMs, so the cut may start slightly off
        // the chosen time.
        extractor.seekTo(fromMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        while (true) {
            val size = extractor.readSampleData(buffer, 0)
            // Copying stops at the end of the stream or at the first sample past toMs.
            if (size < 0 || extractor.sampleTime > toMs * 1000) break
            // Times are shifted by the start: a sample at 12000000 µs with fromMs 10000 is written
            // at 2000000 µs.
            info.set(0, size, extractor.sampleTime - fromMs * 1000, extractor.sampleFlags)
            muxer.writeSampleData(outTrack, buffer, info)
            extractor.advance()
        }
        // The muxer is stopped before it is released, which completes the output file.
        muxer.stop()
        muxer.release()
        extractor.release()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PATH = "path"
        const val EXTRA_IS_VIDEO = "is_video"
        const val MAX_TRIM_MS = 10_000L
    }
}
