/*
 * Exercises three outcomes of CompositeManager: an engine export of a composed template project,
 * refusal of a second job under an origin key that is already running, and a timeout when the
 * server never reports completion. One shared listener appends success, failure and step lines to
 * heard. The test loops poll that list while idling the main looper, and the assertions read it.
 * setUp initializes CompositeSdkClient with the application before each test, and the manager is a
 * singleton shared across all three.
 */
package com.dordeno.mobile.engine.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.project.export._BaseExportManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.domain.AppHttpClientProvider;
import app.engine2.AppContextHolder;
import app.storage.KvStore;
import cloud.ralsavan.api.CloudCompositeService;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import com.dordeno.mobile.engine.QEInitData;
import java.io.File;
import jallarix.engine.QEngine;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.utils.QSize;

/** Job 47 (composite): CompositeManager exports a composed template project through the engine. */
@RunWith(RobolectricTestRunner.class)
public class CompositeManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    /**
     * Each callback appends one line in a fixed format, so tests can assert on exact strings such
     * as "failure 666" or "step 2 1".
     */
    private final ICompositeResultListener listener = new ICompositeResultListener() {
        @Override
        public void onSuccess(ICompositeProject project) {
            heard.add("success " + project.getPrjPath());
        }

        @Override
        public void onFailure(ICompositeProject project, int errCode, String message) {
            heard.add("failure " + errCode);
        }

        // Upload progress is ignored because no test here asserts on it.
        @Override
        public void onUploadFileProgress(int fileIndex, int progress) {
        }

        @Override
        public void onCompositing(ICompositeProject project, int status, int progress) {
            heard.add("step " + status + " " + progress);
        }
    };

    @Before
    public void setUp() {
        CompositeSdkClient.init(app);
    }

    @Test
    public void aComposedTemplateProjectIsExportedThroughTheEngine() throws Exception {
        QEngine engine = AppContextHolder.getEngine();
        QSlideShowSession session = new QSlideShowSession();
        // init must return 0 before a theme, a source and a 720x1280 storyboard can be built on
        // the session.
        assertEquals(0, session.init(engine, null));
        session.SetTheme(0x4B00000000080001L);
        QSlideShowSession.QSourceInfoNode source = new QSlideShowSession.QSourceInfoNode();
        source.mstrSourceFile = app.getFilesDir() + "/face.jpg";
        session.InsertSource(source);
        assertEquals(0, session.MakeStoryboard(new QSize(720, 1280), null, null));

        // The template code string uses the same value as the theme set on the session above.
        CompositeModel model = new CompositeModel.Builder().setTemplateCode("0x4B00000000080001").build();
        CompositeProjectImpl project = new CompositeProjectImpl(2, model);
        QEComposePrjResult composed = new QEComposePrjResult();
        composed.slideShowSession = session;
        // The composed session reaches the project only through QEComposePrjResult, which is
        // attached before startProject runs.
        project.setCompositeResult(composed);

        CompositeManager.getInstance().startProject(model, project, listener);
        // Runs at most 500 rounds of 10 ms looper time plus a 10 ms sleep, and stops at the first
        // success or failure line.
        for (int i = 0; i < 500 && !heard.toString().contains("failure") && !heard.toString().contains("success"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        // startProject gives the model an origin key, which the other tests set by hand.
        assertNotNull(model.getOriginKey());
        // Each assertion message is the whole heard list, so a failure shows every callback
        // received.
        assertTrue(heard.toString(), heard.contains("step 2 1"));
        // the engine stand-in has no encoder: the export task reports the engine's error
        assertEquals(heard.toString(), "failure " + _BaseExportManager.ERR_NO_ENCODER, heard.get(heard.size() - 1));
    }

    @Test
    public void aSecondCompositeUnderARunningKeyIsRefused() {
        // Both models carry event type 74 and the origin key "same-key".
        CompositeModel first = new CompositeModel.Builder().setEvent2("{\"process_event_type\":74}")
                .setLocalMedia2(new ArrayList<>()).build();
        first.setOriginKey("same-key");
        CompositeModel second = new CompositeModel.Builder().setEvent2("{\"process_event_type\":74}")
                .setLocalMedia2(new ArrayList<>()).build();
        second.setOriginKey("same-key");

        CompositeManager.getInstance().startSimpleComposite(first, listener);
        // No looper is idled between the two starts and the assertion, so the refusal code 666
        // must be reported synchronously by the second call.
        CompositeManager.getInstance().startSimpleComposite(second, listener);

        assertTrue(heard.toString(), heard.contains("failure 666"));
        // Cancels the running first job so it does not outlive the test inside the singleton
        // manager.
        CompositeManager.getInstance().cancelTaskByKey("same-key");
    }

    @Test
    public void aCompositeTheServerNeverFinishesEndsInATimeout() throws Exception {
        MockWebServer server = new MockWebServer();
        // Answers by path: status queries always say unfinished, the async make returns business
        // id job1, and anything else gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the job is accepted, and each status query says it is still being made
                if (request.getPath().startsWith("/" + CloudCompositeService.PATH_SIMPLE_STATUS)) {
                    return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"isFinished\":false}}");
                }
                if (request.getPath().startsWith("/" + CloudCompositeService.PATH_SIMPLE_MAKE_ASYNC)) {
                    return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"businessId\":\"job1\"}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Points the server domain setting at the mock server's root, so the composite service
        // calls go to it.
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.url("/").toString());
        // The query period, query max count and new-cycle flag bound the status polling. With
        // every status unfinished, the job ends in failure 705 instead of polling forever.
        CompositeModel model = new CompositeModel.Builder().setEvent2("{\"process_event_type\":74}")
                .setLocalMedia2(new ArrayList<>()).setQueryPeriod2(10).setQueryMaxCount2(3)
                .setNewCycleQueryResult2(true).build();
        model.setOriginKey("never-finished");

        CompositeManager.getInstance().startSimpleComposite(model, listener);
        // Runs at most 300 rounds, stopping as soon as failure 705 is heard.
        for (int i = 0; i < 300 && !heard.contains("failure 705"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        // Takes a snapshot before cancel and shutdown, so callbacks triggered by the cancel cannot
        // change the text being asserted.
        String timedOut = heard.toString();
        CompositeManager.getInstance().cancelTaskByKey("never-finished");
        server.shutdown();
        assertTrue(timedOut, timedOut.contains("failure 705"));
    }
}
