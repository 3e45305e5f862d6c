/*
 * Shows toasts whose content is an XYUIToastView, reusing one static Toast while calls keep coming
 * from the same thread. Every show method ends in showToast, which stores the text, builds a new
 * Toast when there is none or the calling thread has changed, swaps in a fresh view, and posts
 * show() to the main thread after 100 ms. On Android 7.x, each new Toast has its internal handler
 * replaced through reflection with a ToastHandler. That handler forwards show and hide messages to
 * the toast's private handleShow and handleHide methods and logs their failures. The toast, the
 * thread reference and the hook flag are shared static state, used without locking.
 */
package com.dordeno.mobile.component.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.dordeno.xyuikit.utils.SizeUtils;
import com.dordeno.xyuikit.widget.XYUIToastView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import reflection.ReflectUtils;

public class ToastUtils {

    /**
     * Set to the latest text on each showToast call.
     */
    public static String message = "";
    public static Toast toast = null;
    /**
     * The thread that last called showToast; a different or garbage-collected thread causes a
     * fresh Toast to be built.
     */
    public static WeakReference<Thread> threadRef = null;
    /**
     * Runs the delayed show() on the main thread, whatever thread called showToast.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Records whether the current Toast's handler has been replaced; showToast clears it for every
     * new Toast, so each one is hooked once.
     */
    public static boolean hooked = false;


    public static int getToastMaxHeight(Context context) {
        // Used as the y offset of the toast, so with bottom gravity it sits 60% of the screen
        // height above the bottom edge; a 2400px screen gives 1440.
        return (int) (SizeUtils.getScreenHeightPx(context) * 0.6f);
    }

    // 仅在Android 7.x上替换Toast内部Handler，每个Toast只替换一次
    public static void applyCompatFix(Toast toast) {
        // Only API 24 and 25 are hooked; the flag stops a second replacement if this is called
        // again for the same Toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (hooked)
                return;
            hookHandler(toast);
            hooked = true;
        }
    }

    public static void showLongRes(Context context, int strRes) {
        if (context == null) {
            return;
        }
        // The try catches Resources.NotFoundException thrown by getString for an unknown resource
        // id.
        try {
            showWithGravity(context, context.getString(strRes), Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLong(Context context, String text) {
        if (context == null) {
            return;
        }
        // showWithGravity drops null or empty text before anything is built.
        showWithGravity(context, text, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showShortRes(Context context, int strRes) {
        if (context == null) {
            return;
        }
        try {
            showWithGravity(context, context.getString(strRes), Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShort(Context context, String text) {
        if (context == null) {
            return;
        }
        showWithGravity(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showResWithDuration(Context context, int strRes, int duration) {
        if (context == null) {
            return;
        }
        try {
            String text = context.getString(strRes);
            // An empty string resource is skipped before reaching showToast.
            if (!TextUtils.isEmpty(text)) {
                showToast(context, text, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0f, getToastMaxHeight(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showResWithGravity(Context context, int strRes, int duration, int gravity) {
        if (context == null) {
            return;
        }
        try {
            String text = context.getString(strRes);
            if (!TextUtils.isEmpty(text)) {
                showToast(context, text, duration, gravity, 0f, getToastMaxHeight(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showWithDuration(Context context, String text, int duration) {
        // Unlike the other entry points, context is not checked for null before it is used.
        showToast(context, text, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0f, getToastMaxHeight(context));
    }

    public static void showWithGravity(Context context, String text, int duration, int gravity) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            showToast(context, text, duration, gravity, 0f, getToastMaxHeight(context));
        }
    }

    @SuppressLint("ShowToast")
    public static void showToast(Context context, String text, int duration, int gravity, float offsetX, float offsetY) {
        // Null or empty text returns before any static state changes, so the previous toast is
        // left as it was.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Thread currentThread = Thread.currentThread();
        try {
            message = text;

            // A new Toast is built on the first call, or when the last caller thread differs from
            // this one or has been collected.
            if (toast == null || threadRef == null || threadRef.get() != currentThread) {
                // Built on the application context, so the static field never holds an Activity
                // passed in by the caller.
                toast = new Toast(context.getApplicationContext());
                // Each Toast has its own handler, so every new Toast built on Android 7.x gets the
                // replaced one.
                hooked = false;
                applyCompatFix(toast);
            }

            // A new view with multi-line, centered text is made on every call and replaces the
            // previous view through setView.
            XYUIToastView toastView = new XYUIToastView(context.getApplicationContext());

            toastView.getTextView().setSingleLine(false);
            toastView.getTextView().setGravity(Gravity.CENTER_HORIZONTAL);
            toastView.setText(text);

            if (null != toast) {
                // Cancelling first hides anything this same Toast is already showing before the
                // new view, duration and gravity are applied.
                toast.cancel();
                toast.setView(toastView);
                toast.setDuration(duration);
                // The offsets are truncated to whole pixels; callers here pass 0 and
                // getToastMaxHeight.
                toast.setGravity(gravity, (int) offsetX, (int) offsetY);
                // The show is deferred 100 ms and reads the static field when it runs, so if
                // another call replaced the toast in the meantime, the newer one is shown.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast current = toast;
                        if (current != null) {
                            current.show();
                        }
                    }
                }, 100L);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored after the try, so the thread is recorded even when building the toast threw.
        threadRef = new WeakReference<>(currentThread);
    }

    /**
     * Cancels whichever toast is current but keeps the field, so the next showToast from the same
     * thread reuses that Toast.
     */
    public static void cancel() {
        try {
            Toast current = toast;
            if (current != null)
                current.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 通过反射替换Toast内部mTN的mHandler，以捕获BadTokenException
    public static void hookHandler(Toast toast) {
        try {
            // Reads the Toast's private mTN object and replaces that object's private mHandler
            // with a ToastHandler bound to it; if either field is absent, the NoSuchFieldException
            // is logged and the toast keeps its own handler.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            if (tnField == null)
                return;
            tnField.setAccessible(true);
            Object tnObj = tnField.get(toast);
            if (tnObj == null)
                return;
            Field handlerField = tnObj.getClass().getDeclaredField("mHandler");
            if (handlerField == null)
                return;
            handlerField.setAccessible(true);
            ToastHandler toastHandler = new ToastHandler(tnObj);
            handlerField.set(tnObj, toastHandler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the main looper in place of the replaced handler: message 0 calls handleShow with
     * msg.obj as the IBinder token, and messages 1 and 2 call handleHide.
     */
    public static class ToastHandler extends Handler {

        public Object target;
        public Method showMethod;
        public Method hideMethod;

        public ToastHandler(Object target) {
            super(Looper.getMainLooper());
            this.target = target;
            try {
                // If handleShow is missing, neither Method is set and every message is ignored; if
                // only handleHide is missing, show still works.
                showMethod = target.getClass().getDeclaredMethod("handleShow", IBinder.class);
                showMethod.setAccessible(true);
                hideMethod = target.getClass().getDeclaredMethod("handleHide");
                hideMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    IBinder token = (IBinder) msg.obj;
                    if (showMethod != null) {
                        try {
                            // Both InvocationTargetException and a directly thrown
                            // BadTokenException are caught, so a failure inside handleShow is
                            // logged instead of propagating out of the main looper.
                            ReflectUtils.invoke(showMethod, target, token);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 1: {
                    if (hideMethod != null) {
                        try {
                            ReflectUtils.invoke(hideMethod, target);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // Case 2 also hides; it has no break, but as the last case it falls straight
                // through to the super call.
                case 2: {
                    if (hideMethod != null) {
                        try {
                            ReflectUtils.invoke(hideMethod, target);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The base Handler.handleMessage does nothing, so this adds no behavior to the
            // dispatch above.
            super.handleMessage(msg);
        }

    }

}
