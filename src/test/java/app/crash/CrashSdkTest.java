/*
 * Checks the crash chain. init2 installs CrashHandler as the default uncaught-exception handler,
 * and each crash goes first to the given interceptor. The crash reaches the handler that was the
 * default before only when the interceptor returns false. The singletons and the default handler
 * are cleared before and after the test, because the Application already installed the SDK and
 * other tests share the process.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashSdkTest {

    @Test
    public void installedHandlerGivesCrashToInterceptorThenToPreviousHandler() {
        // the Application installed the SDK at start: begin from an uninstalled one
        CrashHandler.instance = null;
        CrashSdk.instance = null;
        List<Throwable> previous = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // This recording handler is installed before init2, so it becomes the previous handler
        // that CrashHandler forwards to, and the forwarded crashes can be counted.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        try {
            List<Throwable> seen = new ArrayList<>();
            // A one-element array lets the test body switch the lambda's return value after the
            // lambda has been created.
            boolean[] consume = {true};
            Application app = RuntimeEnvironment.getApplication();
            CrashSdk.getInstance().init2(app, (thread, ex) -> {
                seen.add(ex);
                return consume[0];
            });
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

            // lifecycle entries of the activities land in the shared log
            Robolectric.buildActivity(Activity.class).create().resume();
            // activityLog is a shared static log that may already hold entries from other
            // activities, so the test only checks that it contains the onCreate entry.
            assertTrue(ActivityTracker.activityLog.toString().contains("Activity-onCreate->"));

            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, seen.size());
            // The interceptor returned true, so the crash is consumed and the previous handler
            // gets nothing.
            assertTrue(previous.isEmpty());

            consume[0] = false;
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(2, seen.size());
            // With false, the same crash reaches both handlers: seen grows to 2, and previous
            // receives the very object that was passed in.
            assertEquals(1, previous.size());
            assertSame(crash, previous.get(0));
        } finally {
            // The reset runs in finally, so a failed assertion does not leave the test's handler
            // or singletons in place for later tests.
            CrashHandler.instance = null;
            CrashSdk.instance = null;
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }
}
