/*
 * Runs the Application's onCreate, which installs the crash handler as the default uncaught
 * exception handler, then hands it an exception directly. The handler must start ErrorAct with the
 * exception text and a relaunch action, and mark the process killed; that action must resolve to
 * BootAct through the package manager. The finally block clears the singletons and restores the
 * previous handler so other tests start fresh.
 */
package com.xiaojinzi.develop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import app.crash.CrashHandler;
import app.crash.CrashSdk;

/**
 * Job 40: the crash handler that the Application installs opens the crash screen for an uncaught
 * exception (its stack trace, and an action that the launcher answers) and ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorActInterceptorTest {

    @Test
    public void uncaughtCrashOpensTheCrashScreenAndEndsTheProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // the crash handler is a process singleton: start from a fresh one, as a new process does
        CrashHandler.instance = null;
        CrashSdk.instance = null;
        // Saved so the handler installed by onCreate does not stay the JVM default for later
        // tests.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        try {
            app.onCreate();
            // Called directly with a new, unstarted thread; no thread really dies, the handler
            // only receives the thread and the exception.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
        } finally {
            CrashHandler.instance = null;
            CrashSdk.instance = null;
            Thread.setDefaultUncaughtExceptionHandler(old);
        }

        // The handler starts ErrorAct through the application context, so the shadow application
        // records the intent.
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorAct.class.getName(), crash.getComponent().getClassName());
        // startsWith, because the extra holds the whole stack trace after its first line.
        assertTrue(crash.getStringExtra("errorMsg").startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // startActivity adds CATEGORY_DEFAULT to implicit intents but queryIntentActivities does
        // not, so it is added here to resolve the action as a real start would.
        Intent relaunch = new Intent(crash.getStringExtra("mainAppAction")).addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> main = app.getPackageManager().queryIntentActivities(relaunch, 0);
        assertEquals("com.velmetix.egm_home.module.boot.view.BootAct", main.get(0).activityInfo.name);
    }
}
