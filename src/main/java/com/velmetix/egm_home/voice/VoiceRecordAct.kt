/*
 * Moves between three screen states (ready, recording, completed) through showState. startRecord
 * opens an AudioRecord and a writer thread; the thread reserves a 44-byte header, appends PCM
 * while recording is true and fills the header once the loop ends. A CountDownTimer updates the
 * countdown and bar and calls stopRecord when the time runs out. stopRecord clears the flag, joins
 * the writer so the file is complete, releases the recorder and drops takes shorter than
 * MIN_RECORD_MS. Confirm sends the file to voice/trim, and a successful trim result is passed back
 * unchanged.
 */
package com.velmetix.egm_home.voice

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.common2.AppConfig
import app.home.binding.VoiceRecordActBinding
import app.viewmodel.BaseViewModel
import com.velmetix.egm_home.R
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import java.io.File
import java.io.RandomAccessFile

/**
 * voice/record: records the user's voice from the microphone as 16-bit mono PCM into a WAV file,
 * drawing each buffer on the waveform. Recording stops by itself after [MAX_RECORD_MS]; confirm
 * opens voice/trim on the file and passes the trimmed voice back to the caller.
 */
@RouterAnno(hostAndPath = "voice/record")
class VoiceRecordAct : BaseActivity<BaseViewModel>() {

    private lateinit var binding: VoiceRecordActBinding
    private var audioRecord: AudioRecord? = null
    private var recordThread: Thread? = null
    /**
     * Volatile because the writer thread reads this flag in its loop while the UI thread clears
     * it; without it, the loop might not see the stop.
     */
    @Volatile
    private var recording = false
    private var timer: CountDownTimer? = null
    private var player: MediaPlayer? = null
    private var startTime = 0L
    /**
     * Points at the current take. It is null in the ready state and is deleted on retry or when a
     * take is too short.
     */
    var recordFile: File? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.home_voice_record_act)
        // The minimum is shown in whole seconds: 3000 ms gives 3.
        binding.tvRecordTips.text = getString(R.string.voice_record_tips, (MIN_RECORD_MS / 1000).toInt())
        binding.ivClose.setOnClickListener { finish() }
        binding.ivRecord.setOnClickListener {
            // One button both starts and stops recording, depending on the flag.
            if (recording) stopRecord() else startRecordWithPermission()
        }
        binding.ivRecordRetry.setOnClickListener {
            releasePlayer()
            recordFile?.delete()
            recordFile = null
            showState(STATE_READY)
        }
        binding.ivRecordPlay.setOnClickListener { play() }
        binding.ivRecordConfirm.setOnClickListener {
            val file = recordFile ?: return@setOnClickListener
            releasePlayer()
            Router.with(this).hostAndPath("voice/trim")
                .putString(VoiceTrimAct.EXTRA_PATH, file.absolutePath)
                .requestCode(REQUEST_TRIM)
                .forward()
        }
        showState(STATE_READY)
    }

    private fun showState(state: Int) {
        binding.gpRecordReady.visibility = if (state == STATE_READY) View.VISIBLE else View.GONE
        binding.gpRecording.visibility = if (state == STATE_RECORDING) View.VISIBLE else View.GONE
        binding.gpRecordCompleted.visibility = if (state == STATE_COMPLETED) View.VISIBLE else View.GONE
        // The record button stays visible while ready and while recording, where it acts as the
        // stop control, and is hidden once a take is completed.
        binding.ivRecord.visibility = if (state == STATE_COMPLETED) View.GONE else View.VISIBLE
    }

    private fun startRecordWithPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecord()
        } else {
            // When the user grants the permission, onRequestPermissionsResult starts the
            // recording.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_PERMISSION) return
        // Only the first entry is checked because only one permission is asked for. Empty results,
        // as from a cancelled request, count as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecord()
        } else {
            Toast.makeText(this, R.string.voice_no_permission, Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startRecord() {
        // The buffer is at least 2048 bytes, that is 1024 samples or 64 ms at 16 kHz mono 16-bit.
        // The floor also lifts getMinBufferSize's negative error codes.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(2048)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        val dir = File(AppConfig.getInstance().appDataPath + "voice")
        dir.mkdirs()
        // The timestamp gives each take a file of its own.
        val file = File(dir, "record_" + System.currentTimeMillis() + ".wav")
        recordFile = file
        audioRecord = record
        record.startRecording()
        // The flag is set after startRecording and before the thread starts, so the loop sees true
        // on its first check.
        recording = true
        startTime = SystemClock.elapsedRealtime()
        binding.waveView.setRecording(true)
        binding.tvRecord.setText(R.string.voice_recording)
        showState(STATE_RECORDING)
        recordThread = Thread {
            RandomAccessFile(file, "rw").use { out ->
                out.setLength(0)
                // Forty-four zero bytes hold the header's place; the real header is written once
                // the data length is known.
                out.write(ByteArray(WAV_HEADER_SIZE))
                val buffer = ByteArray(bufferSize)
                while (recording) {
                    val read = record.read(buffer, 0, buffer.size)
                    if (read > 0) {
                        out.write(buffer, 0, read)
                        // The data is copied because the next read reuses buffer while the UI
                        // thread may still be drawing this one.
                        val copy = buffer.copyOf(read)
                        runOnUiThread { binding.waveView.appendSamples(copy, read) }
                    }
                }
                // The data length is the file length minus the header: a 10 s take gives 10 ×
                // 32000 = 320000 bytes.
                writeWavHeader(out, out.length() - WAV_HEADER_SIZE)
            }
        }.also { it.start() }
        // The timer ticks every 100 ms, and onFinish ends the take at 30 s.
        timer = object : CountDownTimer(MAX_RECORD_MS, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds are rounded up: 29050 ms left shows 30, and 950 ms shows 1.
                binding.tvCountdown.text = ((millisUntilFinished + 999) / 1000).toString()
                // Elapsed percent: with 15000 of 30000 ms left, the bar shows 50.
                binding.progressRecord.progress = ((MAX_RECORD_MS - millisUntilFinished) * 100 / MAX_RECORD_MS).toInt()
            }

            override fun onFinish() {
                stopRecord()
            }
        }.start()
    }

    private fun stopRecord() {
        // Returns at once when not recording, so the timer, a second tap and onDestroy can all
        // call it.
        if (!recording) return
        recording = false
        timer?.cancel()
        timer = null
        // Join waits until the writer leaves its loop after its current read and writes the
        // header, so the file is complete before it is kept or deleted; the recorder is stopped
        // only after that.
        recordThread?.join()
        recordThread = null
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null
        binding.waveView.setRecording(false)
        // A take shorter than the minimum is dropped and the screen goes back to ready.
        if (SystemClock.elapsedRealtime() - startTime < MIN_RECORD_MS) {
            // For example, stopping at 2.5 s deletes the file.
            recordFile?.delete()
            recordFile = null
            Toast.makeText(this, R.string.voice_too_short, Toast.LENGTH_SHORT).show()
            showState(STATE_READY)
        } else {
            showState(STATE_COMPLETED)
        }
    }

    private fun play() {
        val file = recordFile ?: return
        releasePlayer()
        player = MediaPlayer().apply {
            setDataSource(file.absolutePath)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed trim closes this screen, passing the trim's intent on unchanged; a
        // cancelled trim leaves the take here so the user can retry or confirm again.
        if (requestCode == REQUEST_TRIM && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onDestroy() {
        // A running take is stopped here so the writer thread ends and the recorder is released
        // before the activity goes away.
        stopRecord()
        releasePlayer()
        super.onDestroy()
    }

    /**
     * Writes the 44-byte PCM WAV header at the start of the file. RandomAccessFile writes
     * big-endian, so each number is byte-reversed to get the little-endian order WAV uses.
     */
    private fun writeWavHeader(out: RandomAccessFile, dataLength: Long) {
        // 16000 samples per second × 2 bytes × 1 channel = 32000 bytes per second.
        val byteRate = SAMPLE_RATE * 2
        out.seek(0)
        out.writeBytes("RIFF")
        // The RIFF size counts everything after its own 8 bytes: the data plus the 36 header bytes
        // that follow.
        out.writeInt(Integer.reverseBytes((dataLength + 36).toInt()))
        out.writeBytes("WAVEfmt ")
        out.writeInt(Integer.reverseBytes(16))
        // The format is 1 (PCM), followed by a channel count of 1.
        out.writeShort(java.lang.Short.reverseBytes(1).toInt())
        out.writeShort(java.lang.Short.reverseBytes(1).toInt())
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE))
        out.writeInt(Integer.reverseBytes(byteRate))
        // The block align is 2 bytes per frame, followed by 16 bits per sample.
        out.writeShort(java.lang.Short.reverseBytes(2).toInt())
        out.writeShort(java.lang.Short.reverseBytes(16).toInt())
        out.writeBytes("data")
        out.writeInt(Integer.reverseBytes(dataLength.toInt()))
    }

    companion object {
        const val SAMPLE_RATE = 16000
        const val WAV_HEADER_SIZE = 44
        const val MAX_RECORD_MS = 30_000L
        const val MIN_RECORD_MS = 3_000L
        const val REQUEST_PERMISSION = 201
        const val REQUEST_TRIM = 202
        private const val STATE_READY = 0
        private const val STATE_RECORDING = 1
        private const val STATE_COMPLETED = 2
    }
}
