package jallarix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** Stand-in for the absent video engine SDK class QAndroidBitmapFactory (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QAndroidBitmapFactory {
    /** The stand-in bitmap is a plain Android bitmap: hand it back (a copy when asked for one). */
    public static Bitmap createBitmapFromQBitmap(QBitmap qBitmap, boolean copy) {
        if (qBitmap == null || qBitmap.isRecycled()) {
            return null;
        }
        Bitmap bitmap = qBitmap.getAndroidBitmap();
        return copy ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : bitmap;
    }

    public static int transformQBitmapIntoBitmap(QBitmap qBitmap, Bitmap bitmap) {
        if (qBitmap == null || bitmap == null || qBitmap.isRecycled()) {
            return 2;
        }
        new Canvas(bitmap).drawBitmap(qBitmap.getAndroidBitmap(), 0f, 0f, null);
        return 0;
    }
}
