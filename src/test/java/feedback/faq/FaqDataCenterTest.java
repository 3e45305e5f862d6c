/*
 * Tests the FAQ data center against a MockWebServer whose url becomes the session host through an
 * attached FeedbackApi. load subscribes a TestObserver to getFaqList and spins the main looper
 * until a value or an error arrives. The tests then read the JSON request body and check how the
 * reply's entries are grouped into FaqGroup items. They also check that the data center's id map
 * keeps entries across requests, including after a failed answer. The data center is a single
 * shared instance, so entries from an earlier load remain visible to later loads.
 */
package feedback.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import feedback.FeedbackApi;
import feedback.FeedbackCore;
import feedback.FeedbackService;
import feedback.model.AppInfo;
import feedback.model.FeedbackUiConfig;

import io.reactivex.observers.TestObserver;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FaqDataCenterTest {

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The host sends requests to the local server; lang and country are expected back in the
        // request body.
        AppInfo session = new AppInfo();
        session.setHost(server.url("/").toString());
        session.setLang("en");
        session.setCountry("US");
        session.setAppKey("key1");
        FeedbackCore.Companion.getInstance().attach(new FeedbackApi() {
            @Override
            public AppInfo getSession() {
                return session;
            }

            @Override
            public FeedbackUiConfig getLogger() {
                return new FeedbackUiConfig();
            }

            @Override
            public FeedbackService getSettings() {
                return null;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private TestObserver<List<MultiItemEntity>> load() throws Exception {
        TestObserver<List<MultiItemEntity>> observer =
                FaqDataCenter.Companion.getInstance().getFaqList(app).test();
        // At most 500 rounds of about 10 ms; the loop stops on the first value or error, so on
        // timeout the returned observer may still be empty.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return observer;
    }

    @Test
    public void faqListComesFromTheSessionHostSplitIntoQuestionsAndCourses() throws Exception {
        // Four entries: two with model code 62007, one with 62006 and one with a code outside
        // both.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":["
                + "{\"vcmConfigId\":11,\"configTitle\":\"How to swap\",\"modelCode\":\"62007\"},"
                + "{\"vcmConfigId\":12,\"configTitle\":\"Why blurry\",\"modelCode\":\"62007\"},"
                + "{\"vcmConfigId\":21,\"configTitle\":\"First video\",\"modelCode\":\"62006\"},"
                + "{\"vcmConfigId\":31,\"configTitle\":\"Other\",\"modelCode\":\"1\"}]}"));

        TestObserver<List<MultiItemEntity>> observer = load();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        // Both model codes are requested as one comma-joined string, with 62006 before 62007.
        assertEquals("62006,62007", body.getString("modelCode"));
        assertEquals("en", body.getString("lang"));
        assertEquals("US", body.getString("country"));

        observer.assertNoErrors();
        List<MultiItemEntity> list = observer.values().get(0);
        assertEquals(2, list.size());
        // The 62007 entries form the first group and the 62006 entry the second; the entry with
        // code 1 joins neither.
        FaqGroup questions = (FaqGroup) list.get(0);
        FaqGroup courses = (FaqGroup) list.get(1);
        assertEquals(2, questions.getSubItems().size());
        // The first and last flags mark the group's edges: with two items, item 0 is first and
        // item 1 is last.
        assertTrue(questions.getSubItem(0).isFirst());
        assertTrue(questions.getSubItem(1).isLast());
        assertEquals(1, courses.getSubItems().size());
        assertEquals("First video", courses.getSubItem(0).getTitle());
        // the entry of an unknown model stays looked up by id, though it is listed nowhere
        assertEquals(4, FaqDataCenter.Companion.getInstance().getDataMap().size());
        assertTrue(FaqDataCenter.Companion.getInstance().getConfigJson(31).contains("Other"));
    }

    @Test
    public void failedAnswerIsAnErrorAndKeepsTheEarlierEntries() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":["
                + "{\"vcmConfigId\":11,\"configTitle\":\"How to swap\",\"modelCode\":\"62007\"}]}"));
        load().assertNoErrors();
        // The second request gets a reply with success false, and the map filled by the first load
        // must survive it.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":500,\"message\":\"busy\"}"));

        TestObserver<List<MultiItemEntity>> observer = load();

        // A reply with success false is delivered as exactly one error, not as a value.
        assertEquals(1, observer.errorCount());
        assertTrue(FaqDataCenter.Companion.getInstance().getConfigJson(11).contains("How to swap"));
    }
}
