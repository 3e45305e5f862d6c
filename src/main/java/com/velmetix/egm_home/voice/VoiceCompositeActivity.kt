/*
 * Starts a single cloud voice composite in onCreate and turns the manager's callbacks into screen
 * state. The intent data goes into CloudCompositeManager.voiceComposite together with
 * compositeListener, which forwards each callback to the public method of the same name here.
 * Upload progress and upload failure are passed to coroutines on lifecycleScope, while the other
 * callbacks update views directly. The task is cancelled both by the terminate button and in
 * onDestroy. The result is kept in result, set as the activity result and played.
 */
package com.velmetix.egm_home.voice

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.composite.CloudCompositeManager
import app.home.binding.VoiceCompositeBinding
import app.viewmodel.BaseViewModel
import com.dordeno.mobile.engine.composite.api.ICompositeProject
import com.velmetix.egm_home.R
import com.velmetix.egm_home.cloudcompiste.VoiceResultBean
import com.welvilio.face.base.view.BaseActivity
import kotlinx.coroutines.launch

/**
 * Makes the AI voice: the user's own voice (uploaded first) or a timbre template speaks the text
 * of the [VoiceIntentData] given under [VoiceUploadAct.EXTRA_VOICE_DATA]. The bar shows the upload
 * in its first third and the cloud composite after it; the result is downloaded, played and
 * handed back (RESULT_OK, [EXTRA_RESULT]).
 */
class VoiceCompositeActivity : BaseActivity<BaseViewModel>() {

    /**
     * The binding is lazy, so it is inflated on first use, which is the setContentView call in
     * onCreate.
     */
    private val binding: VoiceCompositeBinding by lazy { VoiceCompositeBinding.inflate(layoutInflater) }
    lateinit var progressBar: ProgressBar
    lateinit var tvUploadProgress: TextView
    private var uploadAnimator: ObjectAnimator? = null
    private var player: MediaPlayer? = null
    /**
     * This stays null until onResult runs; the same object is also put into the result intent.
     */
    var result: VoiceResultBean? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        progressBar = findViewById(R.id.progress_bar)
        tvUploadProgress = findViewById(R.id.tv_upload_progress)
        // Terminate cancels the cloud task and closes the screen without setting a result of its
        // own.
        binding.tvTerminateTask.setOnClickListener {
            CloudCompositeManager.cancel()
            finish()
        }
        // A missing extra, or one of another type, closes the screen before any composite starts.
        val data = intent.getSerializableExtra(VoiceUploadAct.EXTRA_VOICE_DATA) as? VoiceIntentData
        if (data == null) {
            finish()
            return
        }
        // Only a local voice has a file to upload. A timbre template passes an empty path, so no
        // upload text or pulse is shown for it.
        val localPath = if (data.isLocal) data.localPlayPath else ""
        if (localPath.isNotEmpty()) {
            tvUploadProgress.setText(R.string.voice_uploading)
            startUploadAnimation(false)
        }
        // compositeListener is declared further down, but property initializers run in the
        // constructor, so it is already set when onCreate runs.
        CloudCompositeManager.voiceComposite(data.templateId, data.templateUrl, this, localPath, data.content, compositeListener)
    }

    fun showToast(message: String, long: Boolean) {
        Toast.makeText(this, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** Pulses the upload text while the upload runs; restart begins the pulse again from full. */
    fun startUploadAnimation(restart: Boolean) {
        // Without restart, a pulse that is already running is left alone, so repeated calls never
        // stack animators.
        if (restart) uploadAnimator?.cancel()
        if (uploadAnimator?.isRunning == true) return
        // The alpha goes from 1 to 0.3 in 600 ms and then reverses, forever, so one fade out and
        // back takes 1.2 s until stopUploadAnimation cancels it.
        uploadAnimator = ObjectAnimator.ofFloat(tvUploadProgress, "alpha", 1f, 0.3f).apply {
            duration = 600
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /**
     * This also restores full alpha and clears the label, so a text cancelled in mid-fade does not
     * stay dimmed.
     */
    private fun stopUploadAnimation() {
        uploadAnimator?.cancel()
        uploadAnimator = null
        tvUploadProgress.alpha = 1f
        tvUploadProgress.text = ""
    }

    /**
     * onStart does nothing; every other callback runs the matching activity method.
     */
    private val compositeListener = object : CloudCompositeManager.VoiceCompositeListener {
        override fun onStart() = Unit
        override fun onUploadFileProgress(fileIndex: Int, progress: Int) = this@VoiceCompositeActivity.onUploadFileProgress(fileIndex, progress)
        override fun onUploadFailure(s: String?) = this@VoiceCompositeActivity.onUploadFailure(s)
        override fun onCompositing(project: ICompositeProject?, status: Int, progress: Int) =
            this@VoiceCompositeActivity.onCompositing(project, status, progress)
        override fun onCompositeFailure(errorMsg: String?) = this@VoiceCompositeActivity.onCompositeFailure(errorMsg)
        override fun onDownloadStart() = this@VoiceCompositeActivity.onDownloadStart()
        override fun onDownloadProgress(progress: Int) = this@VoiceCompositeActivity.onDownloadProgress(progress)
        override fun onDownloadFailure(errorMsg: String?) = this@VoiceCompositeActivity.onDownloadFailure(errorMsg)
        override fun onResult(result: VoiceResultBean) = this@VoiceCompositeActivity.onResult(result)
    }

    fun onUploadFileProgress(fileIndex: Int, progress: Int) {
        // The work is launched in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch(block = UploadProgressCoroutine(this, progress))
    }

    fun onUploadFailure(s: String?) {
        lifecycleScope.launch(block = UploadErrorCoroutine(this))
    }

    fun onCompositing(project: ICompositeProject?, status: Int, progress: Int) {
        // The first composite callback ends the upload phase, so the pulse and its label are
        // cleared here.
        stopUploadAnimation()
        binding.tvState.setText(R.string.voice_compositing)
        // the composite takes the second and third thirds of the bar
        progressBar.progress = 33 + progress * 2 / 3
        // The bar value is 33 + progress * 2 / 3 in integer maths: 0 gives 33, 50 gives 66 and 100
        // gives 99, so only onResult brings the bar to 100. The wave view copies the bar's value.
        binding.waveProgress.setProgress(progressBar.progress)
    }

    /**
     * This is also used for download failures; a null message leaves the detail text empty.
     */
    fun onCompositeFailure(errorMsg: String?) {
        stopUploadAnimation()
        binding.tvState.setText(R.string.voice_failed)
        binding.tvMsg.text = errorMsg ?: ""
        showToast(getString(R.string.voice_failed), false)
    }

    fun onDownloadStart() {
        binding.tvState.setText(R.string.voice_downloading)
    }

    fun onDownloadProgress(progress: Int) {
        binding.tvMsg.text = "$progress%"
    }

    fun onDownloadFailure(errorMsg: String?) {
        onCompositeFailure(errorMsg)
    }

    fun onResult(result: VoiceResultBean) {
        // A result that arrives after destroy is ignored, so no player is created for a finished
        // screen.
        if (isDestroyed) return
        this.result = result
        binding.tvState.setText(R.string.voice_done)
        binding.tvMsg.text = result.time_msg
        progressBar.progress = 100
        binding.waveProgress.initSource(result.downloadPath)
        // The result is set before playback starts, so the caller gets the voice even if playback
        // fails.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, result))
        // Any earlier player is released so that a repeated result does not hold two players.
        // Playback starts once the asynchronous prepare completes.
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(result.downloadPath)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }

    override fun onDestroy() {
        // The task is cancelled on every destroy, whatever stage it has reached, and the pulse and
        // player are stopped with it.
        CloudCompositeManager.cancel()
        uploadAnimator?.cancel()
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_RESULT = "voice_result"
    }
}
