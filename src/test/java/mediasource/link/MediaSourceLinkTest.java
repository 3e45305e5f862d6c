package mediasource.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.storage.KvStore;
import com.dordeno.mediasource.link.import_.LinkType;

import medialink.DeepLinkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.PathDispatcher;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaSourceLinkTest {

    private final List<String> events = new ArrayList<>();
    private final List<DeepLinkInfo> results = new ArrayList<>();

    private void open(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
        MediaSourceLink.Companion.getInstance().setListener(
                (String eventId, HashMap<String, String> params) -> events.add(eventId + " " + params.get("link")));
        MediaSourceLink.Companion.getInstance().checkDeferred(activity, (isDeepLink, info) -> {
            assertTrue(isDeepLink);
            results.add(info);
        });
    }

    @Test
    public void camelCaseKeysCountOnlyWhenTheLowercaseOnesAreAbsent() throws Exception {
        open("faceswapperlite://open?todoCode=21002&todoContent=abc");
        // a non-numeric code with no vcm id is no to-do: reported, but no result
        open("faceswapperlite://open?todocode=x21002&todoCode=21002");

        assertEquals(1, results.size());
        assertEquals("21002", results.get(0).getTodoCode());
        assertEquals("abc", results.get(0).getTodoContent());
        assertEquals(2, events.size());
    }

    @Test
    public void appLinkWithVcmIdAsksTheReportServerForItsTodo() throws Exception {
        MockWebServer server = new MockWebServer();
        PathDispatcher answers = new PathDispatcher("/api/rest/report/");
        server.setDispatcher(answers);
        answers.enqueue(new MockResponse().setBody(
                "{\"success\":true,\"code\":200,\"data\":{\"todocode\":\"21002\",\"todocontent\":\"c1\",\"extra\":\"e1\"}}"));
        server.start();
        try {
            KvStore.putString("server_domain", server.url("/").toString());
            CountDownLatch done = new CountDownLatch(1);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api-fra-lite.service.example/open?vcmid=77"));
            Activity activity = Robolectric.buildActivity(Activity.class, intent).get();

            MediaSourceLink.Companion.getInstance().checkDeferred(activity, (isDeepLink, info) -> {
                if (isDeepLink) {
                    results.add(info);
                }
                done.countDown();
            });

            assertTrue(done.await(10, TimeUnit.SECONDS));
            RecordedRequest request = answers.take(server, 5);
            assertEquals("/api/rest/report/vcmdeeplink", request.getPath());
            JSONObject sent = new JSONObject(request.getBody().readUtf8());
            assertEquals("77", sent.getJSONObject("content").getString("vcmId"));
            assertEquals(1, results.size());
            assertEquals("77", results.get(0).getVcmId());
            assertEquals("21002", results.get(0).getTodoCode());
            assertEquals("c1", results.get(0).getTodoContent());
            assertEquals("e1", results.get(0).getExtra());
        } finally {
            server.shutdown();
        }
    }
}
