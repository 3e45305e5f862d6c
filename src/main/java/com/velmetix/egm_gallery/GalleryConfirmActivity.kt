/*
 * Shows one photo from the path in the intent and offers two buttons, each logging the choice
 * before closing. Next sets RESULT_OK with the very intent this screen was started with, so the
 * caller gets back its own extras, path included. Choosing again finishes without setting a
 * result, which the caller receives as RESULT_CANCELED.
 */
package com.velmetix.egm_gallery

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.media.BehaviorEventNames
import app.viewmodel.BaseViewModel
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno

/**
 * Shows the photo picked for a face replacement (gallery_mode_path). Next confirms it (RESULT_OK), so the gallery
 * hands its clips back to its caller; choosing again goes back to the gallery without a result.
 */
@RouterAnno(hostAndPath = "gallery/confirm")
class GalleryConfirmActivity : BaseActivity<BaseViewModel>() {

    /**
     * Read on first use; a missing extra gives null and no picture.
     */
    private val photoPath: String? by lazy { intent.getStringExtra("gallery_mode_path") }
    /**
     * False when the extra is absent, so such calls log the video entrance.
     */
    private val isFromPhoto: Boolean by lazy { intent.getBooleanExtra("confirm_from_photo", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_confirm_activity)
        // An unreadable file leaves the picture empty; the user can still choose again.
        photoPath?.let { findViewById<ImageView>(R.id.ivPic).setImageBitmap(BitmapFactory.decodeFile(it)) }
        findViewById<TextView>(R.id.tvRetake).setOnClickListener {
            logChoice("retry")
            finish()
        }
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            logChoice("next")
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Both buttons send the same event; only "choose" differs, "from" is always gallery, and
     * "entrance" follows confirm_from_photo.
     */
    private fun logChoice(choice: String) {
        BehaviorEventNames.logEvent(
            "Camera_Pic_Choose",
            hashMapOf("choose" to choice, "from" to "gallery", "entrance" to if (isFromPhoto) "photo" else "video")
        )
    }
}
