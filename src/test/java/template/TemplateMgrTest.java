/*
 * Robolectric tests that drive TemplateMgr.queryTemplates against a local MockWebServer, whose
 * address is stored as the server domain before each test. Each query waits by draining the main
 * looper until the listener has recorded data or an error. The tests then check the listener's
 * outcome, the recorded request path and the rows TemplateStore keeps for the group. A last test
 * checks that two templates sharing a template code, one with a row id and one without, are equal
 * and collapse in a HashSet.
 */
package template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.storage.KvStore;
import app.templatestore.TemplateStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.PathDispatcher;

@RunWith(RobolectricTestRunner.class)
public class TemplateMgrTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Responses queued with enqueue are served through this dispatcher, and take reads back a
     * request the server received.
     */
    private final PathDispatcher answers = new PathDispatcher("/api/rest/tc/");
    private final Application app = RuntimeEnvironment.getApplication();
    /** Collects what the listener is told. */
    private static class Result implements TemplateListener<List<QETemplateInfo>> {
        List<QETemplateInfo> data;
        ResultType type;
        Integer errorCode;

        @Override
        public void onResult(ResultType type, List<QETemplateInfo> data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public void onError(int code, String message) {
            errorCode = code;
        }

        /**
         * Finished once either callback has stored something; an onResult that passes null data
         * does not count as finished.
         */
        boolean done() {
            return data != null || errorCode != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(answers);
        server.start();
        KvStore.init(app);
        // Must follow KvStore.init and come before any query, so the client sends its requests to
        // the mock server instead of a real host.
        KvStore.putString("server_domain", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Result query(String group) throws Exception {
        Result result = new Result();
        TemplateMgr.queryTemplates(group, 1, 20, true, result);
        // Up to 500 rounds of 10 ms, about 5 seconds in all; idle runs tasks posted to the main
        // looper so the callbacks can fire. On timeout the result comes back empty and the
        // assertions fail.
        for (int i = 0; i < 500 && !result.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void groupTemplatesComeFromTheServerAndAreStoredForTheGroup() throws Exception {
        answers.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"count\":2,\"data\":["
                + "{\"groupCode\":\"g1\",\"templateCode\":\"0x01\",\"titleFromTemplate\":\"Hero\"},"
                + "{\"groupCode\":\"g1\",\"templateCode\":\"0x02\",\"titleFromTemplate\":\"Dance\"}]}"));

        Result result = query("g1");

        assertNull(result.errorCode);
        assertEquals(TemplateListener.ResultType.Http, result.type);
        assertEquals(2, result.data.size());
        RecordedRequest request = answers.take(server, 5);
        assertNotNull(request);
        // The request JSON travels URL-encoded in the path, so it is decoded before the quoted
        // fields are searched for.
        String path = URLDecoder.decode(request.getPath(), "UTF-8");
        assertTrue(path, path.startsWith("/api/rest/tc/getSpecificTemplateGroupV2Cache"));
        assertTrue(path, path.contains("\"groupCodes\":\"g1\""));
        assertTrue(path, path.contains("\"countryCode\":\"US\""));
        // an organic install is asked for with delivery type 2
        assertTrue(path, path.contains("\"deliveryType\":2"));
        // Both templates from the response are stored under g1.
        assertEquals(2, TemplateStore.getInstance().getTemplateDao().queryGroup("g1").size());
    }

    @Test
    public void emptyPageIsAnErrorAndKeepsTheStoredGroup() throws Exception {
        answers.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":["
                + "{\"groupCode\":\"g2\",\"templateCode\":\"0x03\"}]}"));
        // This first query stores one g2 template, so the failing second response can be shown to
        // leave it in place.
        query("g2");
        answers.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":1002,\"message\":\"none\",\"data\":[]}"));

        Result result = query("g2");

        assertEquals(Integer.valueOf(1002), result.errorCode);
        assertEquals(1, TemplateStore.getInstance().getTemplateDao().queryGroup("g2").size());
    }

    @Test
    public void aStoredTemplateAndItsUnsavedCopyCountOnceInASet() {
        QETemplateInfo stored = new QETemplateInfo();
        stored._id = 1L;
        stored.templateCode = "0x01";
        QETemplateInfo copy = new QETemplateInfo();
        copy.templateCode = "0x01";
        // Equal even though only stored has an _id; the set size of 1 also needs equal hash codes.
        assertEquals(stored, copy);
        assertEquals(1, new HashSet<>(Arrays.asList(stored, copy)).size());
    }
}
