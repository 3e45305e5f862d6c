package app.utils2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.view.util.ReflectUtils;

/**
 * Reuses one shared Toast so that a new message replaces the one on screen instead of queueing
 * behind it. None of this state is synchronized.
 */
public class ToastUtils {
    public final static String TOAST_STRING_DEFAULT = "";

    /**
     * The handler is swapped at most once per process. Toasts created after the first one are left
     * unpatched, because the flag is global and not kept per toast.
     */
    public static void applyHandlerFix(Toast toast) {
        // Android 7.x（API 24、25）：只替换一次Toast内部的Handler，捕获显示时的BadTokenException
        if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 26) {
            if (!handlerPatched) {
                replaceHandler(toast);
                handlerPatched = true;
            }
        }
    }

    public static void cancel() {
        try {
            if (toast != null) {
                toast.cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showLongRes(final Context context, final int res) {
        if (context == null) {
            return;
        }

        try {
            showLong(context, context.getString(res));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showLong(final Context context, final String message) {
        if (context == null) {
            return;
        }

        showWithGravity(context, message, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * Uses reflection on the platform's private fields mTN and mHandler. If either field is
     * missing, the toast keeps its normal handler and only the stack trace is printed.
     */
    public static void replaceHandler(Toast toast) {
        try {
            Field fieldTN = toast.getClass().getDeclaredField("mTN");
            if (fieldTN == null) {
                return;
            }
            fieldTN.setAccessible(true);
            Object tnObject = fieldTN.get(toast);
            if (tnObject == null) {
                return;
            }
            Field fieldHandler = tnObject.getClass().getDeclaredField("mHandler");
            if (fieldHandler == null) {
                return;
            }
            fieldHandler.setAccessible(true);
            // The replacement handler runs the same show and hide steps but catches the
            // BadTokenException raised when the window token is no longer valid.
            fieldHandler.set(tnObject, new ToastHandler(tnObject));

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void showShortRes(final Context context, final int res) {
        if (context == null) {
            return;
        }

        try {
            showShort(context, context.getString(res));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showShort(final Context context, final String message) {
        if (context == null) {
            return;
        }

        showWithGravity(context, message, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showResWithDurationAndCheck(final Context context, final int message, int duration) {
        if (context == null) return;
        try {
            String tipsStr = context.getString(message);
            if (!TextUtils.isEmpty(tipsStr)) {
                showWithGravity(context, tipsStr, duration, Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("ShowToast")
    public static void showWithGravity(final Context context, final String message, final int showLength, final int gravity) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Thread curThread = Thread.currentThread();
        try {
            lastMessage = message;
            // A Toast stays tied to the thread that created it, so a new one is made whenever the
            // caller's thread differs from the last caller's, or when that thread has been
            // collected.
            if (toast == null || lastThread == null || lastThread.get() != curThread) {
                // The application context is used so the cached toast does not hold an Activity.
                toast = Toast.makeText(context.getApplicationContext(), message, showLength);
                applyHandlerFix(toast);
            } else {
                toast.setText(message);
            }

            if (toast != null) {
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Set even when showing failed, so the next call from this thread updates the cached toast
        // rather than creating one.
        lastThread = new WeakReference<>(curThread);
    }

    public static void showWithDuration(final Context context, final String message, final int showLength) {
        showWithGravity(context, message, showLength, Gravity.CENTER);
    }

    public static void showResWithGravity(final Context context, final int message, final int showLength, final int gravity) {
        if (context == null) return;
        try {
            String tipsStr = context.getString(message);
            if (!TextUtils.isEmpty(tipsStr)) {
                showWithGravity(context, tipsStr, showLength, gravity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike showWithGravity, this skips the thread check and keeps the current gravity. A null
     * context throws inside the try and is only printed.
     */
    @SuppressLint("ShowToast")
    public static void showResWithDuration(final Context context, final int res, final int duration) {
        try {
            String message = context.getString(res);
            if (TextUtils.isEmpty(message)) {
                return;
            }
            lastMessage = message;
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, duration);
                applyHandlerFix(toast);
            } else {
                toast.setText(message);
            }

            if (toast != null) {
                toast.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String lastMessage = TOAST_STRING_DEFAULT;
    public static Toast toast;
    public static WeakReference<Thread> lastThread;
    public static boolean handlerPatched = false;

    public static class ToastHandler extends Handler {

        public Object target;
        public Method showMethod;
        public Method hideMethod;

        public ToastHandler(Object target) {
            this.target = target;
            try {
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
            // Message codes 0 to 2 stand for show, hide and cancel in the TN handler; both hide
            // and cancel call handleHide.
            switch (msg.what) {
                case 0: {
                    IBinder token = (IBinder) msg.obj;
                    if (showMethod != null) {
                        try {
                            // The token comes from msg.obj. The catch keeps a stale token from
                            // crashing the app when it shows.
                            ReflectUtils.invoke(showMethod, target, token);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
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
                }
                break;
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
                break;
            }
            // Calls the base Handler after dispatch, which does nothing for these codes.
            super.handleMessage(msg);
        }
    }

}
