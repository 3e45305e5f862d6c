/*
 * Rotates decoded bitmaps for Glide and gives each angle its own cache identity, so results for
 * different angles are never mixed.
 */
package app.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transform that turns a bitmap by the given degrees (a media item's rotation).
 */
public class RotateTransformation extends BitmapTransformation {

    private static final String ID = "app.util.RotateTransformation";

    private final int degrees;

    public RotateTransformation(int degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and target size are not used; the bitmap is only rotated.
        return TransformationUtils.rotateImage(toTransform, degrees);
    }

    @Override
    public boolean equals(Object o) {
        // Equality by angle alone lets Glide reuse a cached result for any transformation with the
        // same degrees.
        return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
    }

    @Override
    public int hashCode() {
        // Example: degrees 90 gives ID.hashCode() * 31 + 90, which agrees with equals.
        return ID.hashCode() * 31 + degrees;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The angle enters the disk key as four big-endian bytes after the ID, so 90 and 180 get
        // different cache entries.
        messageDigest.update(ByteBuffer.allocate(4).putInt(degrees).array());
    }
}
