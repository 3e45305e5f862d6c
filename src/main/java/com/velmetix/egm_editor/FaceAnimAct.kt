/*
 * Reads the first clip's photo path, then decodes the photo and finds its faces on the IO
 * dispatcher. Back on the main thread it keeps the bitmap and face data that messUp works from.
 * Each messUp builds a fresh swap input from the untouched source bitmap and a new derangement
 * from shuffledFaces, runs the swap client, logs the outcome and shows the result. savePic writes
 * the last good result to MediaStore as a JPEG. All background work runs in one MainScope that
 * onDestroy cancels, so no main-thread step of a finished job touches a closed screen.
 */
package com.velmetix.egm_editor

import android.app.Dialog
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import app.galberio.dialog.GalbeRioProgressDialog
import app.media.BehaviorEventNames
import app.media.ToastUtil
import app.viewmodel.BaseViewModel
import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel
import com.dordeno.mobile.component.common.AIFaceInfo
import com.dordeno.mobile.component.faceforswap.QEFaceForSwapClient
import com.dordeno.mobile.component.galberio.GalbeRioInput
import com.velmetix.egm_biz_router.EditorIntentInfo
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.ActivityAnimBinding

/**
 * Messup editor (editor/animEditor, 乱序换脸): the gallery opens it with a photo of at least two
 * faces ("extra_editor_data", clip 0). The faces of the photo are put on one another in a random
 * order, none staying on its own place; redo mixes them again from the photo, and the result can be
 * saved to the gallery.
 */
@RouterAnno(hostAndPath = "editor/animEditor")
class FaceAnimAct : BaseActivity<BaseViewModel>() {

    lateinit var binding: ActivityAnimBinding
    val scope = MainScope()

    var intentInfo: EditorIntentInfo? = null
    var picPath: String? = null
    var picBitmap: Bitmap? = null
    var faceInfo: AIFaceInfo? = null
    /** The mixed picture once made. */
    var resultBitmap: Bitmap? = null
        private set

    var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnimBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intentInfo = intent.getParcelableExtra("editIntentData")
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val clips = intent.getSerializableExtra("extra_editor_data") as? List<TrimedClipItemDataModel>
        // Only the first clip's raw path is used; a missing or differently typed extra gives null
        // and closes the screen.
        picPath = clips?.firstOrNull()?.rawFilePath
        // Nothing to mix without a photo
        if (picPath.isNullOrEmpty()) {
            finish()
            return
        }

        // The save controls stay hidden until a mix succeeds.
        binding.exportAfterGroup.visibility = View.GONE
        binding.backIcon.setOnClickListener { finish() }
        binding.animRedoIcon.setOnClickListener { messUp() }
        binding.animRedoText.setOnClickListener { messUp() }
        binding.animSavePicIcon.setOnClickListener { savePic() }
        binding.animSavePicText.setOnClickListener { savePic() }

        loadingDialog = GalbeRioProgressDialog(this, getString(R.string.face_str_face_swap_init), false, {})
        loadingDialog?.show()
        // Copied into a local so the coroutine does not read the mutable property.
        val path = picPath!!
        scope.launch(Dispatchers.IO) {
            val bmp = BitmapFactory.decodeFile(path)?.let {
                // Detection gets an ARGB_8888 bitmap, copied when the file decoded to another
                // config. An undecodable file gives null and skips detection.
                if (it.config == Bitmap.Config.ARGB_8888) it else it.copy(Bitmap.Config.ARGB_8888, true)
            }
            // Made for this one photo and released right after its single forward call.
            val detector = QEFaceForSwapClient.create(8)
            val info = bmp?.let { detector.forward(it) }
            detector.release()
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
                picBitmap = bmp
                bmp?.let { binding.picView.setImageBitmap(it) }
                // The gallery let the photo through with two faces; mixing needs them here too
                if (bmp == null || info == null || info.faceCount < 2 || info.faceRect == null
                    || info.faceRect.size < info.faceCount * 4
                ) {
                    ToastUtil.show(getString(R.string.auto_exchange_no_face_msg))
                    return@withContext
                }
                faceInfo = info
                messUp()
            }
        }
    }

    private fun faceCorners(info: AIFaceInfo, index: Int): FloatArray {
        val r = info.faceRect
        // Face index selects entries index*4 to index*4+3; face 1 reads entries 4 to 7 as left,
        // top, right, bottom.
        val rect = Rect(r[index * 4], r[index * 4 + 1], r[index * 4 + 2], r[index * 4 + 3])
        // Corners as x,y pairs, clockwise from top-left: left-top, right-top, right-bottom,
        // left-bottom.
        return floatArrayOf(
            rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.top.toFloat(),
            rect.right.toFloat(), rect.bottom.toFloat(), rect.left.toFloat(), rect.bottom.toFloat()
        )
    }

    /** A random order of the faces in which no face keeps its own place. */
    fun shuffledFaces(count: Int): IntArray {
        // Reshuffles the whole list until no position i holds i; [0, 2, 1] is rejected because
        // face 0 stays put. For two faces only [1, 0] passes, so about half the tries succeed.
        val order = (0 until count).toMutableList()
        do {
            order.shuffle()
        } while (order.withIndex().any { it.index == it.value })
        return order.toIntArray()
    }

    /** Puts the photo's faces on one another in a new random order, starting from the photo. */
    fun messUp() {
        // Both are set only after a successful detection in onCreate; before that, or after a
        // failed one, redo returns at once.
        val source = picBitmap ?: return
        val info = faceInfo ?: return
        val start = System.currentTimeMillis()
        loadingDialog = GalbeRioProgressDialog(this, getString(R.string.face_str_photo_swap_tip), false, {})
        loadingDialog?.show()
        scope.launch(Dispatchers.IO) {
            val order = shuffledFaces(info.faceCount)
            // Built from the original photo every time, not from resultBitmap, so repeated redos
            // never stack earlier swaps.
            val input = GalbeRioInput(source)
            for (i in order.indices) {
                // Pairs face i's corners with those of face order[i], together with i and the
                // source photo. With order [1, 2, 0], face 0 is paired with face 1, face 1 with
                // face 2, and face 2 with face 0.
                input.addFace(faceCorners(info, i), faceCorners(info, order[i]), i, source)
            }
            // A new client per run, released as soon as forward returns.
            val client = GalbeRioClientCreator().invoke(this)
            val out = client.forward(input)
            client.release()
            withContext(Dispatchers.Main) {
                loadingDialog?.dismiss()
                // A run counts as a success only with a bitmap and a second value of 0.
                val ok = out.first != null && out.second == 0
                val param = mapOf<String, String?>(
                    "result" to if (ok) "success" else "fail",
                    "duration" to ((System.currentTimeMillis() - start) / 100 / 10.0F).toString(),
                    "face_amount" to info.faceCount.toString()
                )
                BehaviorEventNames.logEvent(BehaviorEventNames.MESS_UP_FACE_SWAP_RESULT, param)
                if (ok) {
                    resultBitmap = out.first
                    binding.picView.setImageBitmap(out.first)
                    binding.exportAfterGroup.visibility = View.VISIBLE
                } else {
                    // A failed redo leaves the earlier result and picture in place, so save still
                    // writes the last good mix.
                    ToastUtil.show(getString(R.string.face_str_face_no_face_tip))
                }
            }
        }
    }

    /** Saves the mixed picture to the gallery. */
    fun savePic() {
        // Nothing is saved before the first successful mix.
        val bitmap = resultBitmap ?: return
        scope.launch(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "FaceSwapper_${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // Saved only when the row was created, the stream opened and compress returned true. A
            // null stream makes the chain null, which is not true.
            val saved = uri != null && contentResolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
            } == true
            withContext(Dispatchers.Main) {
                ToastUtil.show(getString(if (saved) R.string.face_str_save_success else R.string.face_str_save_fail))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Guarded so the player callbacks never reach an unassigned binding.
        if (::binding.isInitialized) binding.exportPlayView.onActivityResume()
    }

    override fun onPause() {
        super.onPause()
        if (::binding.isInitialized) binding.exportPlayView.onActivityPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here because a coroutine cancelled below never reaches its own dismiss.
        loadingDialog?.dismiss()
        if (::binding.isInitialized) binding.exportPlayView.onActivityDestroy()
        scope.cancel()
    }
}
