/*
 * Detects whether an image file contains a face. isFace decodes the file on an IO coroutine, runs
 * it through a lazily created landmark client and calls the listener once on the main thread.
 * onDestroy recycles the shared bitmap, then releases and clears the client on another IO
 * coroutine.
 */
package com.velmetix.egm_editor.wrapper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import face.landmark.FaceLandmarkProcessor
import com.dordeno.mobile.component.common.AINoInitException
import com.dordeno.mobile.component.facelandmark.AIFaceCfg
import com.dordeno.mobile.component.facelandmark.QEFaceClient
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiFaceWrapper {
	interface FaceDetectListener {
		fun onDetected(hasFace: Boolean, faceInfo: QFaceLandmarkInfo?)
	}
	
	// Face detection client, created lazily on first detection
	private var faceClient: FaceLandmarkProcessor? = null
	// Last decoded bitmap, recycled in onDestroy
	private var bitmap: Bitmap? = null
	
	private fun createFaceClient() {
		try {
			faceClient = QEFaceClient.createAIFace(AIFaceCfg())
		} catch (e: AINoInitException) {
			e.printStackTrace()
		}
	}
	
	fun isFace(filePath: String, isImageSource: Boolean, listener: FaceDetectListener) {
		CoroutineScope(Dispatchers.IO).launch {
			
			var faceInfo: QFaceLandmarkInfo? = null
			// A failed creation leaves the field null, so each later call tries to create the
			// client again.
			if (faceClient == null) {
				createFaceClient()
			}
			
			// Without a client the listener is still called, reporting no face.
			if (faceClient == null) {
				withContext(Dispatchers.Main) {
					listener.onDetected(false, null)
				}
				return@launch
			}
			
			var hasFace = true
			
			try {
				val opt = BitmapFactory.Options()
				opt.inJustDecodeBounds = false
				bitmap = BitmapFactory.decodeFile(filePath, opt)
				if (bitmap != null) {
					val aiFaceInfo =
						faceClient?.detect(bitmap, !isImageSource, false)
					if (aiFaceInfo == null) {
						hasFace = false
					} else {
						faceInfo = aiFaceInfo
						// With faceCount 0, hasFace is false but the info object still goes to the
						// listener.
						hasFace = aiFaceInfo.faceCount > 0
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
				hasFace = false
			}
			withContext(Dispatchers.Main) {
				listener.onDetected(hasFace, faceInfo)
			}
		}
	}
	
	fun onDestroy() {
		CoroutineScope(Dispatchers.IO).launch {
			bitmap?.recycle()
			// Clearing the field lets a later isFace call create a new client.
			faceClient?.run {
				this.release()
				faceClient = null
			}
		}
	}
}
