/*
 * Wraps a native face-landmark engine held by a long handle: the constructor creates the engine
 * from a config, detect wraps a Bitmap in a frame and has the engine fill a result object, and
 * release frees the engine through the same handle.
 */
package face.landmark;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.facelandmark.AIFaceCfg;
import com.dordeno.mobile.component.facelandmark.QFaceLandmark;
import com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo;

public class FaceLandmarkProcessor {

    public long handle;

    public FaceLandmarkProcessor(AIFaceCfg aiFaceCfg) {
        handle =QFaceLandmark.handleCreate(aiFaceCfg);
    }

    public QFaceLandmarkInfo detect(Bitmap bitmap, boolean onlyFaceCheck, boolean isVideo) {

        AIFrameInfo AIFrameInfo = new AIFrameInfo(bitmap);

        QFaceLandmarkInfo faceData = new QFaceLandmarkInfo();
        int iRet = QFaceLandmark.faceLandmarkProcess(handle, AIFrameInfo, onlyFaceCheck, isVideo, faceData);
        // Any non-zero native return code turns the result into null, so callers must check for
        // null.
        if (iRet != 0) {
            faceData = null;
        }

        return faceData;
    }

    public void release() {

        QFaceLandmark.faceLandmarkRelease(handle);
    }


}
