package app.push3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.storage.KvStore;
import com.google.firebase.messaging.RemoteMessage;
import com.velmetix.egm_home.module.boot.view.BootAct;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.push.PushManager;
import app.push2.PushSupport;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.PathDispatcher;
import push.PushApi;
import thirdparty.ThirdPartyInitializer;

/**
 * Job 43: once privacy is agreed push starts; the FCM service's new token is reported to the push
 * server (a local server here, the domain that the HTTP core's provider gives), a message is shown as a
 * notification, and a tap on it reaches NotificationReceiver, which opens the app; a message that
 * arrives again (the same unique_messageid) is shown once.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmMessagingServiceTest {

    private final MockWebServer server = new MockWebServer();
    private final PathDispatcher answers = new PathDispatcher("/api/rest/mc/push/");

    @Before
    public void setUp() throws Exception {
        // Push state is process-wide: start from an app whose push has not been set up yet.
        PushManager.instance = null;
        PushManager.initialized = false;
        PushSupport.logger = null;
        answers.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":true}"));
        server.setDispatcher(answers);
        server.start();
        KvStore.putString("server_domain", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tokenIsReportedAndAMessageIsShownAndItsTapOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThirdPartyInitializer.initialize(app);
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);

        service.onNewToken("fcm-token-43");
        RecordedRequest report = answers.take(server, 15);
        assertNotNull(report);
        assertEquals("/" + PushApi.REPORT_TOKEN_PATH, report.getPath());
        JSONObject registered = new JSONObject(report.getBody().readUtf8())
                .getJSONObject("content").getJSONArray("registerParam").getJSONObject(0);
        assertEquals(6, registered.getInt("registerType"));
        assertEquals("fcm-token-43", registered.getString("registerId"));

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setMessageId("m-43")
                .addData("title", "New templates")
                .addData("content", "Come and try them")
                .build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        long end = System.currentTimeMillis() + 10000;
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shown = shadowOf(manager).getAllNotifications();
        }
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("New templates", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and try them", notification.extras.getString(Notification.EXTRA_TEXT));

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(BootAct.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aMessageThatArrivesAgainIsShownOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThirdPartyInitializer.initialize(app);
        FcmMessagingService service = Robolectric.setupService(FcmMessagingService.class);
        for (String messageId : new String[]{"m-1", "m-2"}) {
            service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .setMessageId(messageId)
                    .addData("unique_messageid", "promo-7")
                    .addData("title", "New templates")
                    .build());
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
