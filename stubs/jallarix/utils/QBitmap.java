package jallarix.utils;

import android.graphics.Bitmap;

/** Stand-in for the absent video engine SDK class QBitmap (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QBitmap {
    private final Bitmap bitmap;
    private boolean recycled;

    QBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap getAndroidBitmap() {
        return bitmap;
    }

    public boolean isRecycled() {
        return recycled || (bitmap != null && bitmap.isRecycled());
    }

    public void recycle() {
        recycled = true;
    }
}
