/*
 * Every entry point ends in showToast(CharSequence), which checks the text and then shows the
 * toast on the main thread, either directly or through the shared main-looper Handler.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ktx.util.ApplicationKt;

/**
 * Short toasts on the application context; callable from any thread (off the main thread the
 * toast is posted to it). Empty text shows nothing.
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so posted toasts run on the main thread whichever thread calls.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(@Nullable CharSequence text) {
        showToast(text);
    }

    public static void showShort(@Nullable CharSequence text) {
        showToast(text);
    }

    public static void showToast(@StringRes int resId) {
        // The resource string is read on the calling thread; only the toast itself moves to the
        // main thread.
        showToast(ApplicationKt.getApp().getString(resId));
    }

    public static void showToast(@Nullable CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A thread with no looper gets null here and takes the post branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ApplicationKt.getApp(), text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(ApplicationKt.getApp(), text, Toast.LENGTH_SHORT).show());
        }
    }
}
