/*
 * Fits the bitmap into the editor view, runs face detection on the prepared picture and hands face
 * boxes, scaled to 0..10000, to misaToApi. It first sets picWidth and picHeight, extends
 * baseMatrix and sets mCropRect, which later steps read. If calcBaseMatrix returns null or no face
 * is found, UI work on scope shows the no-face layout instead.
 */
package com.velmetix.egm_editor

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import com.welvilio.face.base.size.ParcelSize
import com.dordeno.mobile.component.faceforswap.QEFaceForSwapClient
import crop.RectUtils
import kotlinx.coroutines.launch
import util.SizeUtils
import app.media.ToastUtil

internal suspend fun EditorPicAct.DetectFacesLambda(bmp: Bitmap) {
    val w = bmp.width
    val h = bmp.height
    picWidth = w
    picHeight = h
    val uiSize = SizeUtils.fitSize(
        ParcelSize(w, h),
        ParcelSize(mIvPicEditor.width, mIvPicEditor.height)
    )
    imageMatrix = mIvPicEditor.imageMatrix
    // fitSize result must be non-null or !! throws; e.g. 2000 px fitted to 1000 gives 0.5.
    val scale1 = uiSize?.width!! / w.toFloat()
    baseMatrix?.postScale(scale1, scale1, 0F, 0F)
    // Centres the scaled picture; a 1080-wide view holding 1080 scaled pixels gets offset 0.
    baseMatrix?.postTranslate(
        (mIvPicEditor.width - w * scale1) / 2,
        (mIvPicEditor.height - h * scale1) / 2
    )
    val widthScale = (w * scale1).toInt()
    val heightScale = (h * scale1).toInt()
    mCropRect.set(
        (mIvPicEditor.width - widthScale) / 2f,
        (mIvPicEditor.height - heightScale) / 2f,
        (mIvPicEditor.width + widthScale) / 2f,
        (mIvPicEditor.height + heightScale) / 2f
    )
    picBitmap = calcBaseMatrix(bmp)

    if (picBitmap == null) {
        scope.launch {
            ToastUtil.show(mContext.getString(R.string.face_str_face_no_face_tip))
            mNoneFaceLayout.visibility = View.VISIBLE
            mPicRvGalbeRio.visibility = View.GONE
        }
        // Returns before detection and before the display block at the end.
        return
    }
    galbeRio = QEFaceForSwapClient.create(8)
    val pointAiInfo = galbeRio!!.forward(picBitmap)
    if (pointAiInfo == null || pointAiInfo.faceCount <= 0) {
        scope.launch {
            ToastUtil.show(mContext.getString(R.string.face_str_face_no_face_tip))
            mNoneFaceLayout.visibility = View.VISIBLE
            mPicRvGalbeRio.visibility = View.GONE
        }
    } else {
        mAiInfo = pointAiInfo
        misaToApi?.let {
            val rect = Rect()
            mCropRect.roundOut(rect)
            it.setMeSize(rect)
        }

        // face centre and half size, relative to the picture and scaled to 0..10000
        val faceRect2 = mutableListOf<Pair<Point, Point>>()
        repeat(mAiInfo.faceCount) { index ->
            val faceRect = mAiInfo.faceRect
            var left = faceRect[index * 4]
            val top = faceRect[index * 4 + 1]

            // Each face takes four ints, left, top, right, bottom; for index 0 this reads
            // faceRect[2] and [3].
            var right = faceRect[(index + 1) * 4 - 2]
            val bottom = faceRect[(index + 1) * 4 - 1]

            val rect = Rect(left, top, right, bottom)
            // For left 100, right 300 and picWidth 1000, cordX is 0.2, so 2000, and halfW is 0.1,
            // so 1000.
            val cordX = ((rect.right + rect.left) / 2F) / picWidth
            val cordY = ((rect.bottom + rect.top) / 2F) / picHeight
            var halfW = ((rect.right - rect.left) / 2F) / picWidth
            var halfH = ((rect.bottom - rect.top) / 2F) / picHeight
            val center = Point((cordX * 10000).toInt(), (cordY * 10000).toInt())
            val size = Point((halfW * 10000).toInt(), (halfH * 10000).toInt())
            faceRect2.add(Pair(center, size))
        }
        scope.launch {
            misaToApi?.setFaceRect(faceRect2, 0f, false)
            finishFaceDetect()
        }
    }

    // Reached after either detection outcome, once picBitmap is non-null.
    scope.launch {
        cropCorners = RectUtils.getCornersFromRect(mCropRect)
        cropCenter = RectUtils.getCenterFromRect(mCropRect)
        // Copied before applyMatrix so savedMatrix keeps the base state.
        savedMatrix = Matrix(baseMatrix)
        mIvPicEditor.setImageBitmap(picBitmap)
        applyMatrix(baseMatrix!!)
        loadingDialog?.dismiss()
    }
}
