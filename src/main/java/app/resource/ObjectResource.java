package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * A simple resource wrapper for non-bitmap objects.
 *
 * @param <T> The type of object being wrapped.
 */
public class ObjectResource<T> implements Resource<T> {

    /** The wrapped object. */
    public final T value;

    /**
     * Constructor for ObjectResource.
     *
     * @param value The object to wrap (must not be null).
     */
    public ObjectResource(@NonNull T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    /**
     * This is the runtime class of the wrapped value, which may be a subclass of T.
     */
    @NonNull
    @Override
    public Class<T> getResourceClass() {
        //noinspection unchecked
        return (Class<T>) value.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        // The size is fixed at 1 whatever the object, so each wrapped object counts as one unit.
        return 1;
    }

    @Override
    public void recycle() {
        // No-op: Objects don't require recycling.
    }
}
