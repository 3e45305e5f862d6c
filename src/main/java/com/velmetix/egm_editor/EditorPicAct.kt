/*
 * Loads the photo from the first clip, then after the image view's first layout decodes it and
 * runs face detection on the IO dispatcher. Once the faces are listed, tapping a face item opens
 * the gallery for a photo to put on that face; tapping a saved face when only one face exists, or
 * dropping a saved face onto an item, also chooses the target. swapFace runs the face SDK off the
 * main thread on currentBitmap and hands a good result to ApplyGalbeRioResult. undo and redo move
 * swaps between four parallel collections and keep mReplaceMap, the list items and the buttons in
 * step. Export copies the current picture, adds the watermark for non-VIP users and writes a JPEG
 * through MediaStore.
 */
package com.velmetix.egm_editor

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager
import app.export.ExportConstants
import app.galberio.dialog.GalbeRioProgressDialog
import app.media.BehaviorEventNames
import app.media.ToastUtil
import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel
import com.dordeno.mobile.component.common.AIFaceInfo
import com.dordeno.mobile.component.faceforswap.AIFaceForSwap
import com.dordeno.mobile.component.galberio.GalbeRioInput
import com.velmetix.egm_biz_router.EditorIntentInfo
import com.velmetix.egm_editor.board.effect.fake.IMisaToApi
import com.velmetix.egm_editor.widget.DragRecyclerLayout
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.GalbeRioItemBinding
import ui.binding.PicEditorActivityBinding
import java.util.Stack
import java.util.concurrent.atomic.AtomicReference

/**
 * Photo face-swap editor (editor/picEditor): shows the picked photo ("extra_editor_data", clip 0),
 * finds its faces, and puts a face from the user's photos (the drag list, the gallery) on the face
 * chosen in the list below, with undo/redo, a watermark for users without VIP and saving to the
 * gallery.
 */
@RouterAnno(hostAndPath = "editor/picEditor")
class EditorPicAct : BaseActivity<BaseViewModel>() {

    companion object {
        /**
         * Request code of the gallery pick started by pickFacePhoto; onActivityResult acts on no
         * other code.
         */
        const val REQUEST_CODE_FACE = 24582
    }

    lateinit var binding: PicEditorActivityBinding
    lateinit var mContext: Context
    /**
     * MainScope ties the coroutines to this activity, and onDestroy cancels it.
     */
    val scope = MainScope()

    lateinit var mIvPicEditor: ImageView
    lateinit var mNoneFaceLayout: View
    lateinit var mPicRvGalbeRio: RecyclerView
    lateinit var mDragLayout: DragRecyclerLayout
    lateinit var mDragTips: TextView
    lateinit var mIvUndo: ImageView
    lateinit var mIvRedo: ImageView
    var misaToApi: IMisaToApi? = null

    var intentInfo: EditorIntentInfo? = null
    var picPath: String? = null
    var picWidth = 0
    var picHeight = 0
    var picBitmap: Bitmap? = null
    var imageMatrix: Matrix? = null
    var baseMatrix: Matrix? = Matrix()
    var savedMatrix = Matrix()
    val mCropRect = RectF()
    var cropCorners = FloatArray(8)
    var cropCenter = FloatArray(2)

    var galbeRio: AIFaceForSwap? = null
    lateinit var mAiInfo: AIFaceInfo

    /** Face position in the list -> (path of the photo put on it, picture before the swap). */
    val mReplaceMap = HashMap<Int, Pair<String, Bitmap>>()
    /**
     * Position of the chosen face in the list, or -1 for none; swapFace does nothing while it is
     * negative.
     */
    var selectedPos = -1
    /** Each swap: (face position, (picture after, picture before)). */
    val mUndoStack = Stack<Pair<Int, Pair<Bitmap, Bitmap>>>()
    /** Each swap: (face position, path of the photo put on the face), parallel to mUndoStack. */
    val mRedoStack = Stack<Pair<Int, String>>()
    /** Swaps taken back by undo, newest last, to be put back by redo. */
    val mUndoBitmapList = ArrayList<Pair<Int, String>>()
    /**
     * Swaps taken back by undo, stored as (face position, (picture after, picture before)),
     * parallel to mUndoBitmapList and newest last.
     */
    val mRedoBitmapList = ArrayList<Pair<Int, Pair<Bitmap, Bitmap>>>()

    var loadingDialog: Dialog? = null
    var mDialogPagerLoading: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        binding = PicEditorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mIvPicEditor = binding.ivPicEditor
        mNoneFaceLayout = binding.flNoneFace
        mPicRvGalbeRio = binding.rvPicSwapFace
        mDragLayout = binding.dragLayout
        mDragTips = binding.tvDrag
        mIvUndo = binding.ivPicUndo
        mIvRedo = binding.ivPicRedo
        misaToApi = binding.misaTo

        intentInfo = intent.getParcelableExtra("editIntentData")
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val clips = intent.getSerializableExtra("extra_editor_data") as? List<TrimedClipItemDataModel>
        // Only the first clip's rawFilePath is used; a missing or non-list extra leaves picPath
        // null.
        picPath = clips?.firstOrNull()?.rawFilePath
        // Nothing to edit without a photo
        if (picPath.isNullOrEmpty()) {
            finish()
            return
        }

        // MATRIX scale type is needed for the matrices set by applyMatrix to take effect.
        mIvPicEditor.scaleType = ImageView.ScaleType.MATRIX
        // Nothing can be undone or redone before the first swap.
        mIvUndo.isEnabled = false
        mIvRedo.isEnabled = false
        mPicRvGalbeRio.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The watermark icon is visible only for users without VIP, matching what exportBitmap
        // draws.
        binding.ivWaterIcon.visibility = if (BillingManager.isVip()) View.GONE else View.VISIBLE

        binding.ivCloseTitle.setOnClickListener { finish() }
        mIvUndo.setOnClickListener { undo() }
        mIvRedo.setOnClickListener { redo() }
        binding.ivWaterIcon.setOnClickListener { onWaterMarkClick() }
        binding.llExport.setOnClickListener { export() }
        mDragLayout.setDragLayoutClickListener(object : DragRecyclerLayout.OnDragItemListener {
            override fun onItemClick(position: Int, result: Pair<String, Rect>) {
                // A tap on a saved face puts it on the chosen face, or on the only one
                if (selectedPos < 0 && ::mAiInfo.isInitialized && mAiInfo.faceCount == 1) {
                    selectedPos = 0
                }
                // A tap made before detection, or with several faces and none chosen, leaves
                // selectedPos at -1 and does nothing.
                if (selectedPos >= 0) {
                    swapFace(result.first, result.second, false)
                }
            }

            override fun onDrop(position: Int, result: Pair<String, Rect>, x: Float, y: Float) {
                // x and y are compared with the items' global visible rects, so they are taken as
                // screen coordinates.
                val index = faceItemAt(x.toInt(), y.toInt())
                if (index >= 0) {
                    selectedPos = index
                    swapFace(result.first, result.second, false)
                }
            }
        })

        loadingDialog = GalbeRioProgressDialog(this, getString(R.string.face_str_face_swap_init), false, {})
        loadingDialog?.show()
        // Captured as non-null here, since the early return above ruled out null or empty.
        val path = picPath!!
        // The photo is fitted into the image view, so detection waits for its first layout
        mIvPicEditor.post {
            // Decoding and detection run on the IO dispatcher; view changes go back through
            // withContext(Main).
            scope.launch(Dispatchers.IO) {
                InitDataLambda()
                val bmp = BitmapFactory.decodeFile(path)
                // An undecodable file takes the same path as a photo without faces: the tip is
                // shown, the empty-face layout appears and the list is hidden.
                if (bmp == null) {
                    withContext(Dispatchers.Main) {
                        loadingDialog?.dismiss()
                        ToastUtil.show(getString(R.string.face_str_face_no_face_tip))
                        mNoneFaceLayout.visibility = View.VISIBLE
                        mPicRvGalbeRio.visibility = View.GONE
                    }
                    return@launch
                }
                DetectFacesLambda(bmp)
            }
        }
    }

    /** A copy the face SDK can read (ARGB_8888), or null when there is no memory for it. */
    fun calcBaseMatrix(bmp: Bitmap): Bitmap? {
        // Returns the same bitmap, not a copy, when it is already ARGB_8888; otherwise it returns
        // a mutable copy.
        if (bmp.config == Bitmap.Config.ARGB_8888) return bmp
        return try {
            bmp.copy(Bitmap.Config.ARGB_8888, true)
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    fun applyMatrix(matrix: Matrix) {
        mIvPicEditor.imageMatrix = matrix
        // A separate copy is kept, so later changes to the caller's matrix do not alter
        // imageMatrix.
        imageMatrix = Matrix(matrix)
    }

    /** The faces were found: list them so that one can be chosen. */
    fun finishFaceDetect() {
        mNoneFaceLayout.visibility = View.GONE
        mPicRvGalbeRio.visibility = View.VISIBLE
        // A new adapter each time, so the whole list is rebound from mAiInfo.
        mPicRvGalbeRio.adapter = FaceAdapter()
    }

    /** The face (left, top, right, bottom in picture pixels) at [index] of the detection result. */
    fun faceRectOf(index: Int): Rect {
        // faceRect is flat, with four ints per face: index 1 reads entries 4 to 7.
        val r = mAiInfo.faceRect
        return Rect(r[index * 4], r[index * 4 + 1], r[index * 4 + 2], r[index * 4 + 3])
    }

    private fun faceItemAt(rawX: Int, rawY: Int): Int {
        val lm = mPicRvGalbeRio.layoutManager ?: return -1
        val count = mPicRvGalbeRio.adapter?.itemCount ?: 0
        val rect = Rect()
        for (i in 0 until count) {
            // findViewByPosition returns null for items that are not laid out, so only items on
            // screen can be hit; -1 means the drop missed every face.
            val view = lm.findViewByPosition(i) ?: continue
            if (view.getGlobalVisibleRect(rect) && rect.contains(rawX, rawY)) return i
        }
        return -1
    }

    private fun cropFace(bitmap: Bitmap, face: Rect): Bitmap? {
        val r = Rect(face)
        // The face is clipped to the bitmap: (-10, 5, 40, 60) on a 100x100 picture crops (0, 5,
        // 40, 60), which is 40x55 pixels; a face wholly outside gives null.
        if (!r.intersect(0, 0, bitmap.width, bitmap.height) || r.isEmpty) return null
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height())
    }

    /**
     * Corner order is top-left, top-right, bottom-right, bottom-left as x,y pairs: Rect(10, 20,
     * 30, 40) gives 10,20, 30,20, 30,40, 10,40.
     */
    private fun cornersOf(r: Rect) = floatArrayOf(
        r.left.toFloat(), r.top.toFloat(), r.right.toFloat(), r.top.toFloat(),
        r.right.toFloat(), r.bottom.toFloat(), r.left.toFloat(), r.bottom.toFloat()
    )

    /** The picture shown now: the last swap, or the photo itself. */
    private fun currentBitmap(): Bitmap? = if (mUndoStack.isEmpty()) picBitmap else mUndoStack.peek().second.first

    /**
     * Puts the face of the photo at [facePath] on the face at selectedPos. [faceRect] is where the
     * face is in that photo (empty: find it); [saveLocal] keeps the photo in the drag list.
     */
    fun swapFace(facePath: String, faceRect: Rect, saveLocal: Boolean) {
        // The source is taken on the main thread before launching, so the swap builds on the
        // picture shown at tap time.
        val source = currentBitmap() ?: return
        if (selectedPos < 0) return
        val start = System.currentTimeMillis()
        // AtomicReferences carry the picture and the error code between the IO block and the
        // main-thread handlers.
        val dstBitmap = AtomicReference<Bitmap?>(source)
        val errorCode = AtomicReference<Int?>(null)
        mDialogPagerLoading = GalbeRioProgressDialog(this, getString(R.string.face_str_photo_swap_tip), false, {})
        mDialogPagerLoading?.show()
        scope.launch(Dispatchers.IO) {
            var result: Bitmap? = null
            var refRect = Rect(faceRect)
            val reference = BitmapFactory.decodeFile(facePath)
            if (reference != null) {
                // An empty rect, as onActivityResult passes, means the face in the photo is found
                // with galbeRio and its first face is used.
                if (refRect.isEmpty) {
                    val info = galbeRio?.forward(reference)
                    if (info != null && info.faceCount > 0 && info.faceRect != null && info.faceRect.size >= 4) {
                        refRect = Rect(info.faceRect[0], info.faceRect[1], info.faceRect[2], info.faceRect[3])
                    }
                }
                // A photo with no face sets a non-zero code, so the failure branch runs.
                if (refRect.isEmpty) {
                    errorCode.set(9999)
                } else {
                    val input = GalbeRioInput(source)
                    input.addFace(cornersOf(faceRectOf(selectedPos)), cornersOf(refRect), selectedPos, reference)
                    // A fresh client is created for each swap and released right after its single
                    // forward call.
                    val client = GalbeRioClientCreator().invoke(this)
                    val out = client.forward(input)
                    client.release()
                    // out pairs the swapped picture with a code; only a bitmap together with code
                    // 0 counts as success.
                    errorCode.set(out.second)
                    result = out.first
                }
            }
            withContext(Dispatchers.Main) {
                // An undecodable photo leaves both result and code null, which also falls to the
                // failure branch.
                if (result != null && errorCode.get() == 0) {
                    ApplyGalbeRioResult(result, facePath, source, dstBitmap, this@EditorPicAct, saveLocal, refRect, start).invoke(this)
                } else {
                    GalbeRioFailureUpdate(errorCode, this@EditorPicAct, dstBitmap).invoke(this)
                    ToastUtil.show(getString(R.string.face_str_face_no_face_tip))
                }
            }
        }
    }

    fun undo() {
        if (mUndoStack.isEmpty()) return
        // mUndoStack and mRedoStack are popped together because their entries pair up swap by
        // swap; both entries move to the redo lists.
        val step = mUndoStack.pop()
        mUndoBitmapList.add(mRedoStack.pop())
        mRedoBitmapList.add(step)
        mIvPicEditor.setImageBitmap(step.second.second)
        // Example: face 0 is swapped with A, then with B. Undoing B removes the entry, then the
        // block below finds A and maps face 0 back to (A, picture before A).
        mReplaceMap.remove(step.first)
        // An earlier swap of the same face is what that face shows now
        mRedoStack.lastOrNull { it.first == step.first }?.let { earlier ->
            val before = mUndoStack.last { it.first == step.first }.second.second
            mReplaceMap[step.first] = Pair(earlier.second, before)
        }
        mPicRvGalbeRio.adapter?.notifyItemChanged(step.first)
        // Undo stays enabled while swaps remain; redo is always possible right after an undo.
        mIvUndo.isEnabled = mUndoStack.isNotEmpty()
        mIvRedo.isEnabled = true
    }

    fun redo() {
        if (mRedoBitmapList.isEmpty()) return
        // The newest undone swap comes back first, together with its path from the parallel list.
        val step = mRedoBitmapList.removeAt(mRedoBitmapList.size - 1)
        val path = mUndoBitmapList.removeAt(mUndoBitmapList.size - 1)
        mUndoStack.push(step)
        mRedoStack.push(path)
        mIvPicEditor.setImageBitmap(step.second.first)
        // The face maps again to its photo path and to the picture before this swap.
        mReplaceMap[step.first] = Pair(path.second, step.second.second)
        mPicRvGalbeRio.adapter?.notifyItemChanged(step.first)
        mIvUndo.isEnabled = true
        mIvRedo.isEnabled = mRedoBitmapList.isNotEmpty()
    }

    private fun onWaterMarkClick() {
        // Only VIP users save without the watermark
        if (BillingManager.isVip()) {
            binding.ivWaterIcon.visibility = View.GONE
            return
        }
        // Otherwise the billing route is opened for a result.
        Router.with(this).hostAndPath("home/billing").requestCode(24585).forward()
    }

    /** The picture as saved: the current one, with the watermark in the corner unless VIP. */
    fun exportBitmap(): Bitmap? {
        val current = currentBitmap() ?: return null
        if (BillingManager.isVip()) return current
        // A copy, so the mark is not drawn into the bitmap held by the undo stack or by picBitmap.
        val out = current.copy(Bitmap.Config.ARGB_8888, true)
        // The same mark as the one shown over the photo, in the bottom right corner
        val mark = ContextCompat.getDrawable(this, R.drawable.edit_icon_water_mask) ?: return out
        // coerceAtLeast(1) keeps the bounds non-empty for a drawable with no intrinsic size, which
        // reports -1.
        val w = mark.intrinsicWidth.coerceAtLeast(1)
        val h = mark.intrinsicHeight.coerceAtLeast(1)
        // A 1080x1920 picture with a 200x80 mark gets bounds (880, 1840, 1080, 1920).
        mark.setBounds(out.width - w, out.height - h, out.width, out.height)
        mark.draw(Canvas(out))
        return out
    }

    private fun export() {
        // The bitmap is built on the main thread before the IO work starts.
        val bitmap = exportBitmap() ?: return
        BehaviorEventNames.logEvent("Preview_Export_Click", mapOf("entrance" to "photo"))
        scope.launch(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "FaceSwapper_${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // saved is true only when the insert gives a URI, its stream opens and compress
            // reports success at JPEG quality 95.
            val saved = uri != null && contentResolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
            } == true
            withContext(Dispatchers.Main) {
                ToastUtil.show(getString(if (saved) R.string.face_str_save_success else R.string.face_str_save_fail))
            }
        }
    }

    /** Opens the gallery for a photo of the face to put on face [position]. */
    private fun pickFacePhoto(position: Int) {
        // selectedPos is set before leaving, so the returned photo goes to this face.
        selectedPos = position
        BehaviorEventNames.logEvent("Pic_Upload", mapOf("entrance" to "photo"))
        Router.with(this)
            .hostAndPath("gallery/main")
            .requestCode(REQUEST_CODE_FACE)
            .putInt("gallery_mode_key", ExportConstants.ExportTypes.EXPORT_TYPE_8)
            .putBoolean("confirm_from_photo", true)
            .forward()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the gallery answers RESULT_OK for a picked photo, and 28674 (RESULT_CODE_G) for one its shoot cell took
        if (requestCode != REQUEST_CODE_FACE || (resultCode != RESULT_OK && resultCode != ExportConstants.RESULT_CODE_G) || data == null) return
        // A camera shot's path takes precedence over the first picked clip's rawFilePath.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val path = data.getStringExtra("CAMERA_PATH_STRING")
            ?: (data.getSerializableExtra("extra_editor_data") as? List<TrimedClipItemDataModel>)?.firstOrNull()?.rawFilePath
        if (!path.isNullOrEmpty()) {
            // An empty Rect makes swapFace find the face in the new photo, and true keeps the
            // photo in the drag list.
            swapFace(path, Rect(), true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        mDialogPagerLoading?.dismiss()
        // Cancelling the scope stops the coroutines at their next suspension, so a
        // withContext(Main) step does not run after destroy.
        galbeRio?.release()
        scope.cancel()
    }

    private inner class FaceHolder(val item: GalbeRioItemBinding) : RecyclerView.ViewHolder(item.root)

    /** One item per face found: the face in the photo and, once swapped, the face put on it. */
    private inner class FaceAdapter : RecyclerView.Adapter<FaceHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FaceHolder(GalbeRioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * Reads lateinit mAiInfo, so this adapter must not be attached before mAiInfo is set.
         */
        override fun getItemCount() = mAiInfo.faceCount

        override fun onBindViewHolder(holder: FaceHolder, position: Int) {
            // The crop comes from picBitmap, the unswapped photo, so the item always shows the
            // original face.
            picBitmap?.let { holder.item.originPicture.setImageBitmap(cropFace(it, faceRectOf(position))) }
            val replaced = mReplaceMap[position]
            holder.item.faceClear.visibility = View.GONE
            if (replaced == null) {
                holder.item.cameraPicture.setImageDrawable(null)
            } else {
                // A swapped face shows the photo that was put on it, decoded from its path on each
                // bind.
                holder.item.cameraPicture.setImageBitmap(BitmapFactory.decodeFile(replaced.first))
            }
            holder.item.root.isSelected = position == selectedPos
            // bindingAdapterPosition is read at click time, so the tapped face's current position
            // is used.
            holder.item.root.setOnClickListener { pickFacePhoto(holder.bindingAdapterPosition) }
        }
    }
}
