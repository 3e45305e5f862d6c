package app.crash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.crash.CrashHandler;
import app.crash.CrashSdk;

/**
 * Job 40: a crash that the Application's handler catches is packed into a crash log archive (its
 * stack trace among the entries) before the crash screen opens; a second crash within the
 * protection time packs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashPackerTest {

    @Test
    public void crashIsPackedOnceWithinTheProtectionTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashHandler.instance = null;
        CrashSdk.instance = null;
        CrashPacker.getInstance().appContext = null;
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        try {
            app.onCreate();
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(new Thread("worker"), new IllegalStateException("again"));
        } finally {
            CrashHandler.instance = null;
            CrashSdk.instance = null;
            CrashPacker.getInstance().appContext = null;
            Thread.setDefaultUncaughtExceptionHandler(old);
        }

        File[] zips = new File(app.getFilesDir(), "CrashInfo").listFiles();
        assertEquals(1, zips.length);
        assertTrue(zips[0].getName().startsWith("CrashLog"));
        String stack = null;
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zips[0])) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                names.add(entry.getName());
                if (entry.getName().startsWith("crash_stack_trace_")) {
                    stack = new Scanner(zip.getInputStream(entry)).useDelimiter("\\A").next();
                }
            }
        }
        assertTrue(names.toString(), names.contains("threads.txt"));
        assertTrue(names.toString(), stack != null && stack.startsWith("java.lang.IllegalStateException: boom"));
    }
}
