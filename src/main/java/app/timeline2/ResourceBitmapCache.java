/*
 * Caches bitmaps from drawable resources, keyed by resource id, and tallies the bytes held and the
 * bytes served from cache. Bitmap drawables give their own bitmap. Vector drawables are rasterized
 * at their intrinsic size into a new ARGB_8888 bitmap. Other drawable kinds yield null, which is
 * not cached, so every request for them loads again. No method here removes an entry.
 */
package app.timeline2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import androidx.annotation.DrawableRes;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class ResourceBitmapCache {
    public static final String TAG = "ResBitmapCache";
    public SparseArray<Bitmap> bitmaps = new SparseArray<>();
    public Context context;
    public long totalBytes = 0;
    /**
     * Counted on every hit, so the same bitmap adds its size again each time it is served.
     */
    public long savedBytes;

    public ResourceBitmapCache(Context context) {
        this.context = context;
    }

    public Bitmap getBitmap2(@DrawableRes int res) {
        Bitmap bitmap;
        // A cached bitmap is returned without touching the resources.
        if (bitmaps.get(res) != null) {
            bitmap = bitmaps.get(res);
            savedBytes += bitmap.getByteCount();
            new StringBuilder()
                    .append("hit cache total=").append(bytesToMb(totalBytes)).append("MB")
                    .append(",save=").append(bytesToMb(savedBytes)).append("MB");
        } else {
            bitmap = loadResBitmap(context, res);
            if (bitmap != null) {
                bitmaps.put(res, bitmap);
                totalBytes += bitmap.getByteCount();
                new StringBuilder()
                        .append("new bitmap total=").append(bytesToMb(totalBytes)).append("MB")
                        .append(",save=").append(bytesToMb(savedBytes)).append("MB");
            }
        }
        return bitmap;
    }

    public static Bitmap loadResBitmap(Context context, @DrawableRes int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned and cached, so it can be shared with other
            // users of that drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            // ARGB_8888 takes 4 bytes per pixel, so a 24×24 icon uses 2,304 bytes. createBitmap
            // throws if the intrinsic width or height is not positive.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        }

        return null;
    }

    public final float bytesToMb(long bytes) {
        // Multiplying by 1000 first keeps three decimals through the integer divisions. For
        // example, 1,500,000 bytes gives 1,464,843, then 1430, then 1.43 MB.
        return (bytes * 1000 / 1024) / 1024 / 1000f;
    }

}
