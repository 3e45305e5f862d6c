/*
 * Decodes drawable resources once and keeps each bitmap, keyed by resource id, for the life of the
 * cache with no eviction. totalBytes sums the sizes of decoded bitmaps, and savedBytes sums the
 * sizes served again from the cache.
 */
package app.timeline3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import androidx.annotation.DrawableRes;

public class ResourceBitmapCache {

    public static final String TAG = "ResBitmapCache";

    public Context context;
    public SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public long totalBytes = 0;

    public long savedBytes;

    public ResourceBitmapCache(Context context) {
        this.context = context;
    }

    public Bitmap getBitmap(@DrawableRes int resId) {

        Bitmap bitmap = null;
        if (bitmaps.get(resId) != null) {
            bitmap = bitmaps.get(resId);
            savedBytes += bitmap.getByteCount();
            new StringBuilder().append("hit cache total=").append(bytesToMb(totalBytes))
                    .append("MB,save=").append(bytesToMb(savedBytes)).append("MB");
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            // A failed decode is not stored, so the next request for that id tries again.
            if(bitmap != null) {
                bitmaps.put(resId, bitmap);
                totalBytes += bitmap.getByteCount();
                new StringBuilder().append("new bitmap total=").append(bytesToMb(totalBytes))
                        .append("MB,save=").append(bytesToMb(savedBytes)).append("MB");
            }
        }
        return bitmap;
    }

    public final float bytesToMb(long byteCount) {
        // Integer division runs before the float divide, truncating to thousandths of a MiB:
        // 1,572,864 bytes gives 1,572,864,000 / 1024 / 1024 = 1500, then 1.5.
        return byteCount * 1000 / 1024 / 1024 / 1000F;
    }
}
