package jallarix.utils;

import android.graphics.Bitmap;

/** Stand-in for the absent video engine SDK class QBitmapFactory (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QBitmapFactory {
    public static QBitmap createQBitmapBlank(int width, int height, int colorSpace) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new QBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    /** A bitmap whose pixels an Android bitmap can share: here it is one. */
    public static QBitmap createQBitmapShareWithAndroidBitmap(int width, int height, int colorSpace) {
        return createQBitmapBlank(width, height, colorSpace);
    }
}
