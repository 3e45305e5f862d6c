/*
 * Runs the crash path end to end. A start installs the crash handler. Two crashes in a row then
 * leave exactly one CrashLog archive under CrashInfo, and its stack trace entry holds the first
 * crash. A second start uploads that archive to the StubServer and deletes it. The start helper
 * clears the handler, SDK and packer singletons before calling onCreate, so each call acts like a
 * new process. The server domain and privacy consent are put in KvStore before the first start.
 */
package app.crash2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.crash.CrashHandler;
import app.crash.CrashSdk;
import app.device2.DeviceApi;
import app.domain.AppHttpClientProvider;
import app.storage.KvStore;
import report2.ReportApi;
import stubserver.StubServer;

/**
 * Job 40: a crash that the Application's handler catches is packed into a crash log archive (its
 * stack trace among the entries) before the crash screen opens; a second crash within the
 * protection time packs nothing. The next start sends the archive to the server and reports its address.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashPackerTest {

    /** A start of the program: the crash handler and the packer are process-wide, so they are set up anew. */
    private static void start(Application app) {
        // Clearing these three fields lets onCreate build the crash objects again, as a new
        // process would. The finally block clears the same fields.
        CrashHandler.instance = null;
        CrashSdk.instance = null;
        CrashPacker.getInstance().appContext = null;
        app.onCreate();
    }

    @Test
    public void crashIsPackedOnceWithinTheProtectionTimeAndSentOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = new StubServer(StubServer.defaultData());
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.start());
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        // The default handler is saved because start replaces it, and the finally block puts it
        // back.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        try {
            start(app);
            // uncaughtException is called directly with a new, unstarted thread, so the handler
            // runs on the test thread and the crash never ends the test.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
            // The second crash follows the first at once, inside the protection time. The single
            // archive checked below shows that it packed nothing.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(new Thread("worker"), new IllegalStateException("again"));

            File[] zips = new File(app.getFilesDir(), "CrashInfo").listFiles();
            assertEquals(1, zips.length);
            assertTrue(zips[0].getName().startsWith("CrashLog"));
            String stack = null;
            List<String> names = new ArrayList<>();
            try (ZipFile zip = new ZipFile(zips[0])) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    names.add(entry.getName());
                    if (entry.getName().startsWith("crash_stack_trace_")) {
                        // With \A as the delimiter, Scanner returns the whole entry as one token.
                        stack = new Scanner(zip.getInputStream(entry)).useDelimiter("\\A").next();
                    }
                }
            }
            assertTrue(names.toString(), names.contains("threads.txt"));
            assertTrue(names.toString(), stack != null && stack.startsWith("java.lang.IllegalStateException: boom"));

            // the device registered on the first start; the next start sends the archive
            for (int i = 0; i < 500 && DeviceApi.getUserInfo() == null; i++) {
                Thread.sleep(20);
            }
            // The bytes are read before the second start, because the archive is deleted once it
            // is sent. They are compared with what the report's fileUrl serves.
            byte[] packed = Files.readAllBytes(zips[0].toPath());
            start(app);
            // Waits up to 10000 ms for a report on the app error path, then checks that
            // exceptionType is Crash.
            JsonObject report = server.received(ReportApi.APP_ERROR_PATH, 10000);
            assertEquals("Crash", report.get("exceptionType").getAsString());
            try (InputStream in = new URL(report.get("fileUrl").getAsString()).openStream()) {
                assertArrayEquals(packed, in.readAllBytes());
            }
            // The deletion happens after the upload and may lag behind it, so the file's absence
            // is polled for up to ten seconds.
            for (int i = 0; i < 500 && zips[0].exists(); i++) {
                Thread.sleep(20);
            }
            assertFalse("a sent archive is kept", zips[0].exists());
        } finally {
            CrashHandler.instance = null;
            CrashSdk.instance = null;
            CrashPacker.getInstance().appContext = null;
            Thread.setDefaultUncaughtExceptionHandler(old);
            server.shutdown();
        }
    }
}
