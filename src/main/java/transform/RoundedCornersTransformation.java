/*
 * Rounds bitmap corners for Glide with a fixed pixel radius; that radius also drives equals,
 * hashCode and the disk cache key, so Glide shares cached results only between transforms of equal
 * radius.
 */
package transform;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transform that rounds a bitmap's corners; without an argument the radius is 8dp of the
 * screen density.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "transform.RoundedCornersTransformation";
    private static final int DEFAULT_RADIUS_DP = 8;

    private final int radius;

    public RoundedCornersTransformation() {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. density 1.33 gives 10.64
        // + 0.5 = 11.14, so 11 px.
        this((int) (DEFAULT_RADIUS_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f));
    }

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the radius applies in pixels of the incoming bitmap.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius follows the id as four bytes, so each radius gets its own disk cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
