package jallarix.engine.base;

import android.content.Context;

import jallarix.engine.QEngine;
import jallarix.utils.QRect;

/** Stand-in for the absent video engine SDK class QFaceDTUtils (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QFaceDTUtils {
    public static class QFaceInfo {
        public int faceId;
        public QRect faceRect;
    }

    public static class QFaceDTResult {
        public int faceCount;
        public QFaceInfo[] faceinfo = new QFaceInfo[0];
    }

    /** Face detection runs in the engine's native library: the stand-in finds no face. */
    public int Create(QEngine engine, Context context, String modelPath) {
        return 0;
    }

    public int Destroy() {
        return 0;
    }

    public int DetectFaceByImage(String imagePath, QFaceDTResult result) {
        if (result != null) {
            result.faceCount = 0;
            result.faceinfo = new QFaceInfo[0];
        }
        return 0;
    }
}
