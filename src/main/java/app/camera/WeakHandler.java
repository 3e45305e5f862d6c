/*
 * Handler base that holds its owner only weakly; getReference returns null once the owner is
 * collected.
 */
package app.camera;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    public WeakReference<T> reference;

    public WeakHandler(T t) {
        super();
        reference = new WeakReference<>(t);
    }

    public T getReference() {
        return reference.get();
    }
}
