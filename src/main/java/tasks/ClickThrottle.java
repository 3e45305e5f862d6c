/*
 * Turns view clicks into RxJava Observables and attaches throttled click callbacks. clicks wraps a
 * view in ViewClickSource, and subscribing installs an OnClickListener that emits the view. The
 * setter methods pass each view's stream through throttleFirst and forward the clicks that get
 * through to a ViewCallback. No subscribeOn is applied, so subscription happens on the caller's
 * thread, and callers must invoke the setters on the main thread.
 */
package tasks;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import androidx.annotation.CheckResult;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

public class ClickThrottle {
    /**
     * The default throttle window in milliseconds, used by setClickListener.
     */
    public static final int THROTTLE_MS = 500;

    public static void assertMainThread() {
        checkMainThread();
    }

    public static <T> T checkNotNull(T object, String message) {
        return Objects.requireNonNull(object, message);
    }

    public static void checkMainThread() {
        // A thread with no Looper gets null from myLooper, so that thread also fails this check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Must be called from the main thread. Was: ");
            sb.append(Thread.currentThread());
            throw new IllegalStateException(sb.toString());
        }
    }

    @NonNull
    @CheckResult
    public static Observable<View> clicks(@NonNull View view) {
        checkNotNull(view, "view == null");
        // Nothing happens until subscription; each subscriber installs its own listener on the
        // view.
        return Observable.create(new ViewClickSource(view));
    }


    /**
     * The returned Disposable is not kept, so the listener stays on the view until something else
     * replaces it.
     */
    @SuppressLint("CheckResult")
    public static void setThrottledClickListener(final ViewCallback<View> callback, long throttleMs, @NonNull View... viewArr) {
        for (View view : viewArr) {
            // throttleFirst passes the first click and drops the rest for the window. With 500 ms,
            // clicks at 0, 200 and 600 ms deliver the ones at 0 and 600.
            clicks(view).throttleFirst(throttleMs , TimeUnit.MILLISECONDS).subscribe(new Consumer<View>() {
                @Override
                public void accept(@NonNull View view) throws Exception {
                    // With a null callback, clicks are still consumed by the throttle but nothing
                    // is invoked.
                    if (callback != null) {
                        callback.onClick(view);
                    }
                }
            });

        }
    }

    @SuppressLint("CheckResult")
    public static void setClickListener(final ViewCallback<View> callback, @NonNull View... viewArr) {
        for (View view : viewArr) {
            // Same as setThrottledClickListener, with the window fixed at THROTTLE_MS.
            clicks(view).throttleFirst(THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new Consumer<View>() {
                @Override
                public void accept(@NonNull View view) throws Exception {
                    if (callback != null) {
                        callback.onClick(view);
                    }
                }
            });
        }
    }

    public interface ViewCallback<V> {
        void onClick(V v);
    }

    // Emits the view each time it is clicked; subscribing must happen on the main thread.
    public static class ViewClickSource implements ObservableOnSubscribe<View> {
        public View view;

        public ViewClickSource(View view) {
            this.view = view;
        }

        public static View getView(ViewClickSource source) {
            return source.view;
        }

        @Override
        public void subscribe(@NonNull final ObservableEmitter<View> emitter) throws Exception {
            assertMainThread();
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No Cancellable is set on the emitter, so disposing does not remove the
                    // listener; this check only drops clicks that come after disposal.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(ViewClickSource.this.view);
                    }
                }
            };
            // Replaces any OnClickListener already on the view, because a view holds only one.
            this.view.setOnClickListener(listener);
        }
    }
}
