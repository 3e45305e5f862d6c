package tasks;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import d.j_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import l10.b0_2;
import l10.c0_2;
import l10.z_2;

import t10.g_2;

public class ClickThrottle {
    public static final int THROTTLE_MS = 500;

    public static void assertMainThread() {
        checkMainThread();
    }

    public static <T> T checkNotNull(T object, String message) {
        return Objects.requireNonNull(object, message);
    }

    public static void checkMainThread() {
        // Fails fast instead of attaching a listener from a background thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Must be called from the main thread. Was: ");
            sb.append(Thread.currentThread());
            throw new IllegalStateException(sb.toString());
        }
    }

    @NonNull
    @j_2
    public static z_2<View> clicks(@NonNull View view) {
        checkNotNull(view, "view == null");
        // Every subscription replaces the view's single OnClickListener, so only the latest
        // subscriber receives clicks.
        return z_2.r1(new ViewClickSource(view));
    }


    @SuppressLint("CheckResult")
    public static void setThrottledClickListener(final ViewCallback<View> callback, long throttleMs, @NonNull View... viewArr) {
        // Each view gets its own throttle window, so clicks on different views are not throttled
        // against one another.
        for (View view : viewArr) {
            // The subscription is neither kept nor disposed; it ends only when the emitter does.
            clicks(view).r6(throttleMs , TimeUnit.MILLISECONDS).E5(new g_2<View>() {
                @Override
                public void accept(@NonNull View view) throws Exception {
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
            // Same as setThrottledClickListener with a fixed 500 ms window.
            clicks(view).r6(THROTTLE_MS, TimeUnit.MILLISECONDS).E5(new g_2<View>() {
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
    public static class ViewClickSource implements c0_2<View> {
        public View view;

        public ViewClickSource(View view) {
            this.view = view;
        }

        public static View getView(ViewClickSource source) {
            return source.view;
        }

        @Override
        public void a(@NonNull final b0_2<View> emitter) throws Exception {
            assertMainThread();
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks arriving after disposal are dropped, but the listener stays attached
                    // to the view.
                    if (!emitter.isDisposed()) {
                        // Emits the stored view rather than the clicked argument; both are the
                        // same view here.
                        emitter.onNext(ViewClickSource.this.view);
                    }
                }
            };
            this.view.setOnClickListener(listener);
        }
    }
}
