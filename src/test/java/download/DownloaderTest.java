/*
 * Checks the shared downloader against a local MockWebServer. Each test queues one canned response
 * and starts a download of that server path into a folder. It then polls until the Result listener
 * reports completion or an error. The polling drains the Robolectric main looper, so any callback
 * posted there runs before the flags are read.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    /**
     * Started before and shut down after every test, so each test gets a fresh queue of responses
     * and recorded requests.
     */
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Collects what the listener is told. */
    private static class Result implements DownloadListener {
        /**
         * complete and error are the two outcomes the polling loop waits for; the tests assert
         * that exactly one of them is set.
         */
        boolean complete;
        ErrorInfo error;
        long lastTotal;

        @Override
        public void onProgress(long cur, long total) {
            lastTotal = total;
        }

        @Override
        public void onError(ErrorInfo error) {
            this.error = error;
        }

        @Override
        public void onComplete() {
            complete = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Result download(String path, File dir, String name) throws Exception {
        Result result = new Result();
        DordeNoHttpCore.getDownloader().download(
                new DownloadTask(server.url(path).toString(), dir.getPath(), name), result);
        // Waits at most 500 rounds of about 10 ms, roughly five seconds, and stops as soon as
        // either outcome arrives. On timeout the result is returned as it stands, so the
        // assertions fail instead of hanging.
        for (int i = 0; i < 500 && !result.complete && result.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void urlIsDownloadedIntoTheTaskFolder() throws Exception {
        server.enqueue(new MockResponse().setBody("template media bytes"));
        File dir = new File(app.getFilesDir(), "template");

        Result result = download("/t/face.mp4", dir, "face.mp4");

        assertNull(result.error);
        assertTrue(result.complete);
        File file = new File(dir, "face.mp4");
        assertEquals("template media bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // takeRequest returns the recorded request, which shows that the task url's path reached
        // the server unchanged.
        assertEquals("/t/face.mp4", server.takeRequest().getPath());
    }

    @Test
    public void serverErrorIsReportedWithItsCodeAndCompletesNothing() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("gone"));
        File dir = new File(app.getFilesDir(), "template");

        Result result = download("/t/missing.mp4", dir, "missing.mp4");

        assertNotNull(result.error);
        // The HTTP status reaches the listener as ErrorInfo.code, and a 404 must not also produce
        // onComplete.
        assertEquals(404, result.error.code);
        assertFalse(result.complete);
    }
}
