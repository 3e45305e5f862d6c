/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.support;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaojinzi.component.error.NavigationFailException;
import com.xiaojinzi.component.error.RxJavaException;
import com.xiaojinzi.component.error.ServiceInvokeException;

/** Small helpers of the framework. */
public class Utils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the action now when on the main thread, else posts it there. */
    public static void postActionToMainThread(@NonNull Runnable action) {
        if (isMainThread()) {
            action.run();
        } else {
            MAIN_HANDLER.post(action);
        }
    }

    public static void checkNullPointer(@Nullable Object value) {
        checkNullPointer(value, "parameter");
    }

    public static void checkNullPointer(@Nullable Object value, @NonNull String name) {
        if (value == null) {
            throw new NullPointerException(name + " can't be null");
        }
    }

    public static void checkStringNullPointer(@Nullable String value, @NonNull String name) {
        if (value == null || value.isEmpty()) {
            throw new NullPointerException(name + " can't be null or empty");
        }
    }

    /** Unwraps the framework's own wrapper exceptions down to the cause that was wrapped. */
    @Nullable
    public static Throwable getRealThrowable(@Nullable Throwable throwable) {
        while ((throwable instanceof NavigationFailException
                || throwable instanceof ServiceInvokeException
                || throwable instanceof RxJavaException) && throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        return throwable;
    }
}
