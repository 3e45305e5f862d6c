/*
 * Entry point that wires CrashHandler and ActivityTracker together. init2 installs the handler
 * and, when given an Application, registers a lifecycle tracker. initWithInterceptor installs only
 * the handler, so only recordLog feeds the log. setExtraInfoProvider must come after one of them.
 */
package app.crash;

import android.app.Application;
import android.text.TextUtils;

public class CrashSdk {

    public static final String TAG = "CrashSDK";

    public static CrashSdk instance;

    public static Throwable appendMessage(Throwable throwable, String message) {
        return ThrowableUtils.appendDetailMessage(throwable, message);
    }

    public static CrashSdk getInstance() {
        if (instance == null) {
            synchronized (CrashSdk.class) {
                if (instance == null) {
                    instance = new CrashSdk();
                }
            }
        }

        return instance;
    }

    public static void recordLog(String log) {

        // Null or empty strings are skipped. Other strings share the 20-entry log with lifecycle
        // events and can push those events out.
        if (ActivityTracker.activityLog != null && !TextUtils.isEmpty(log)) {
            ActivityTracker.activityLog.offer(log);
        }
    }

    public void init2(Application application, CrashInterceptor interceptor) {
        CrashHandler handler = CrashHandler.getInstance();
        handler.install(interceptor);
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }


    public void initWithInterceptor(CrashInterceptor interceptor) {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.install(interceptor);
    }

    public void setExtraInfoProvider(ExtraInfoProvider extraInfoProvider) {
        // Throws IllegalStateException if no install has succeeded, including when setting the
        // default handler failed.
        if (!CrashHandler.getInstance().isInstalled()) {
            throw new IllegalStateException(
                    "ExampleCrashSDK need call init() before call this method.");
        }

        CrashHandler.getInstance()
                .setExtraInfoProvider(extraInfoProvider);
    }

}
