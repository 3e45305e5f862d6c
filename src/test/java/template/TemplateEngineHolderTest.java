/*
 * Asks TemplateEngineHolder for the timbre packages from a local MockWebServer, then checks what
 * reaches the listener and what TemplateStore keeps. setUp starts the server, points the program's
 * server_domain setting at it and empties the store. Each test sets groups, the body served for
 * the group-list path, before loadTimbrePackages starts the request and waits for the listener. A
 * successful list is filtered to the timbre model, kept in server order and stored. A failed one
 * becomes the listener's error code, with no data.
 */
package template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.mobile.template.TemplateModel;
import com.dordeno.mobile.template.listener.TemplateListener;
import com.dordeno.mobile.template.model.QETemplatePackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.storage.KvStore;
import app.templatestore.TemplateStore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The voice timbre packages, as VoiceViewModel.fetchTimbreTemplates asks TemplateEngineHolder for
 * them. (Joining them with their templates goes through MMKV's disk cache, whose native library a
 * JVM test cannot load.)
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateEngineHolderTest {

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until a test sets it; the dispatcher reads it when the request arrives, so each test
     * sets it before loading.
     */
    private String groups;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/api/rest/tc/getTemplateGroupListV2Cache")) {
                    return new MockResponse().setBody(groups);
                }
                // Any other path gets 404, so only the group-list request can succeed.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        KvStore.init(app);
        KvStore.putString("server_domain", server.url("/").toString());
        // packages stored by an earlier test would be answered from the store
        TemplateStore.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Collects what the listener is told. */
    private static class Packages implements TemplateListener<List<QETemplatePackage>> {
        /**
         * Both stay null until the listener is told; loadTimbrePackages waits on them.
         */
        List<QETemplatePackage> data;
        Integer errorCode;

        @Override
        public void onResult(ResultType type, List<QETemplatePackage> data) {
            this.data = data;
        }

        @Override
        public void onError(int code, String message) {
            errorCode = code;
        }
    }

    private Packages loadTimbrePackages() throws Exception {
        Packages result = new Packages();
        TemplateEngineHolder.INSTANCE.loadPackages(TemplateModel.TIMBRE, result);
        // Up to 500 rounds of 10 ms, about five seconds in all. Each round runs what was posted to
        // the main looper, and the sleep gives background work time; on timeout both fields stay
        // null.
        for (int i = 0; i < 500 && result.data == null && result.errorCode == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void timbrePackagesKeepOnlyTheTimbreModelAndAreStoredForIt() throws Exception {
        // Three groups, one of them of another model; the expected [v2, v1] keeps the server's
        // order rather than sorting by code.
        groups = "{\"success\":true,\"data\":["
                + "{\"groupCode\":\"v2\",\"model\":\"timbre\",\"title\":\"Deep\"},"
                + "{\"groupCode\":\"s1\",\"model\":\"sticker\",\"title\":\"Other model\"},"
                + "{\"groupCode\":\"v1\",\"model\":\"timbre\",\"title\":\"Warm\"}]}";
        Packages got = loadTimbrePackages();

        assertNull(got.errorCode);
        List<String> codes = new ArrayList<>();
        for (QETemplatePackage p : got.data) {
            codes.add(p.groupCode);
        }
        assertEquals("[v2, v1]", codes.toString());
        // Two rows, with the sticker group left out.
        assertEquals(2, TemplateStore.getInstance().getPackageDao().queryByModel(TemplateModel.TIMBRE).size());
    }

    @Test
    public void failedPackageRequestIsTheListenersError() throws Exception {
        // success false carries code 1001, which must arrive through onError.
        groups = "{\"success\":false,\"code\":1001,\"message\":\"bad zone\"}";

        Packages got = loadTimbrePackages();

        assertNull(got.data);
        assertEquals(Integer.valueOf(1001), got.errorCode);
    }
}
