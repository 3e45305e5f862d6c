/*
 * Starts every source for a result. Record goes to voice/record, which does its own trim. File and
 * gallery use ACTION_GET_CONTENT, copy the chosen document into the app's voice folder and open
 * voice/trim, marked as video for the gallery. onActivityResult routes by request code: record and
 * trim results pass their VoiceIntentData on unchanged and close this screen.
 */
package com.velmetix.egm_home.voice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.databinding.DataBindingUtil
import app.common2.AppConfig
import app.home.binding.VoiceUploadActBinding
import app.viewmodel.BaseViewModel
import com.velmetix.egm_home.R
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import java.io.File

/**
 * voice/upload: where the user's own voice comes from (a video, an audio file or a new recording).
 * Each source ends in voice/trim; the trimmed voice comes back as a [VoiceIntentData] and is
 * handed to this screen's caller under [EXTRA_VOICE_DATA].
 */
@RouterAnno(hostAndPath = "voice/upload")
class VoiceUploadAct : BaseActivity<BaseViewModel>() {

    private lateinit var binding: VoiceUploadActBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.home_voice_upload_act)
        binding.closeButton.setOnClickListener { finish() }
        binding.recordView.setOnClickListener {
            Router.with(this).hostAndPath("voice/record").requestCode(REQUEST_RECORD).forward()
        }
        binding.fileView.setOnClickListener { pick("audio/*", REQUEST_FILE) }
        binding.galleryView.setOnClickListener { pick("video/*", REQUEST_GALLERY) }
    }

    private fun pick(type: String, requestCode: Int) {
        // CATEGORY_OPENABLE limits the choice to documents that openInputStream can read.
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result is ignored, and the screen stays open.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_FILE, REQUEST_GALLERY -> {
                val uri = data.data ?: return
                // voice/trim takes a file path, so the document is copied first; a failed copy
                // stops here.
                val file = copyToVoiceDir(uri) ?: return
                Router.with(this).hostAndPath("voice/trim")
                    .putString(VoiceTrimAct.EXTRA_PATH, file.absolutePath)
                    .putBoolean(VoiceTrimAct.EXTRA_IS_VIDEO, requestCode == REQUEST_GALLERY)
                    .requestCode(REQUEST_TRIM)
                    .forward()
            }
            // voice/record goes on to voice/trim itself and passes the trimmed voice back here.
            REQUEST_RECORD, REQUEST_TRIM -> {
                // Whatever is under EXTRA_VOICE_DATA is passed on, even null.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_VOICE_DATA, data.getSerializableExtra(EXTRA_VOICE_DATA)))
                finish()
            }
        }
    }

    /** Copies a picked document into the voice folder under its display name. */
    private fun copyToVoiceDir(uri: Uri): File? {
        // The fallback name has no extension and is used when there is no usable display name.
        var name = "voice_" + System.currentTimeMillis()
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) {
                // Only the last path part of the display name is kept, and empty, "." and ".."
                // fall back to the default, so the copy lands directly in the voice folder.
                File(it.getString(0)).name.takeIf { n -> n.isNotEmpty() && n != "." && n != ".." }?.let { n -> name = n }
            }
        }
        val dir = File(AppConfig.getInstance().appDataPath + "voice")
        dir.mkdirs()
        // A document with the same name overwrites the earlier copy.
        val target = File(dir, name)
        // A null stream returns null before any file is written.
        val input = contentResolver.openInputStream(uri) ?: return null
        input.use { inp -> target.outputStream().use { inp.copyTo(it) } }
        return target
    }

    companion object {
        const val EXTRA_VOICE_DATA = "voice_data"
        const val REQUEST_RECORD = 101
        const val REQUEST_FILE = 102
        const val REQUEST_GALLERY = 103
        const val REQUEST_TRIM = 104
    }
}
