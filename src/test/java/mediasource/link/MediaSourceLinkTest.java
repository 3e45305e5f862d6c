/*
 * Feeds view intents to the MediaSourceLink singleton and records what it reports. Analytics
 * events arrive through the listener as event id plus link, and deep-link results through the
 * checkDeferred callback. The first test uses custom-scheme links that are parsed locally. The
 * second points the server domain in KvStore at a StubServer, whose data supplies the to-do for
 * vcm id 77, and waits on a latch for the callback.
 */
package mediasource.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;


import medialink.DeepLinkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;



import stubserver.StubServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import app.domain.AppHttpClientProvider;
import app.storage.KvStore;

@RunWith(RobolectricTestRunner.class)
public class MediaSourceLinkTest {

    private final List<String> events = new ArrayList<>();
    private final List<DeepLinkInfo> results = new ArrayList<>();

    private void open(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Built but not set up; the activity only carries the intent to checkDeferred.
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
        // The listener is replaced on every open, while events and results accumulate across calls
        // within one test.
        MediaSourceLink.Companion.getInstance().setListener(
                (String eventId, HashMap<String, String> params) -> events.add(eventId + " " + params.get("link")));
        MediaSourceLink.Companion.getInstance().checkDeferred(activity, (isDeepLink, info) -> {
            // Any callback on this path must report a deep link; results collects only those.
            assertTrue(isDeepLink);
            results.add(info);
        });
    }

    @Test
    public void camelCaseKeysCountOnlyWhenTheLowercaseOnesAreAbsent() throws Exception {
        // Only camel-case keys are present, so they are used: code 21002 and content abc.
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
        // the stand-in's data/links.json holds the to-do of vcm id 77
        StubServer server = new StubServer(StubServer.defaultData());
        String base = server.start();
        try {
            // Stored before the link is checked, so the vcm id lookup goes to the local server.
            KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, base);
            CountDownLatch done = new CountDownLatch(1);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api-fra-lite.service.example/open?vcmid=77"));
            Activity activity = Robolectric.buildActivity(Activity.class, intent).get();

            MediaSourceLink.Companion.getInstance().checkDeferred(activity, (isDeepLink, info) -> {
                if (isDeepLink) {
                    results.add(info);
                }
                // Counted down for deep and non-deep callbacks alike, so a non-deep answer ends
                // the wait and fails on the size check instead of timing out.
                done.countDown();
            });

            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(1, results.size());
            assertEquals("77", results.get(0).getVcmId());
            assertEquals("21002", results.get(0).getTodoCode());
            assertEquals("{\"goodsId\":\"vip_year\"}", results.get(0).getTodoContent());
        } finally {
            // Shut down in finally so the server stops even when an assertion fails.
            server.shutdown();
        }
    }
}
