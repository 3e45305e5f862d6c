package jallarix.engine.base;

import android.content.Context;

import jallarix.engine.QEngine;
import jallarix.utils.QRect;

/** Stand-in for the absent video engine SDK class QSegmentUtils (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QSegmentUtils {
    public int Create(QEngine engine, Context context, String modelPath) {
        return 0;
    }

    public int Destroy() {
        return 0;
    }

    /** Segmentation runs in the engine's native library: the stand-in gives no mask. */
    public QRect GetMaskRectByImgPath(String imagePath, String maskPath, int flags) {
        return null;
    }
}
