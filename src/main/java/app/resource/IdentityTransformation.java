package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

/**
 * A no-op transformation that passes through the input resource unchanged.
 *
 * @param <T> The type of the resource being transformed.
 */
public final class IdentityTransformation<T> implements Transformation<T> {

    /**
     * One shared instance serves every T. The cast in getInstance holds because the resource is
     * never inspected or changed.
     */
    public static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    /**
     * Returns a singleton instance of the IdentityTransformation.
     *
     * @param <T> The type of the resource.
     * @return The singleton IdentityTransformation instance.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context,
                         @NonNull Resource<T> resource,
                         int outWidth,
                         int outHeight) {
        // The resource object is returned as is, and the requested width and height are ignored.
        return resource;
    }

    /**
     * Nothing is written to the digest, so this transformation adds nothing to a cache key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // No-op: No properties that affect caching.
    }
}
