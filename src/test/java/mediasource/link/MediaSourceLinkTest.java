package mediasource.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dordeno.mediasource.link.import_.LinkType;

import medialink.DeepLinkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
    public void appLinkWithTodoGivesTheTodoAtOnce() throws Exception {
        String link = "https://api-us-lite.service.example/open?todocode=21002&todocontent=%7B%22goodsId%22%3A7%7D";

        open(link);

        assertEquals(1, results.size());
        DeepLinkInfo info = results.get(0);
        assertEquals(LinkType.APP_LINK, info.getLinkType());
        assertEquals("21002", info.getTodoCode());
        assertEquals("{\"goodsId\":7}", info.getTodoContent());
        assertNull(info.getVcmId());
        assertEquals(1, events.size());
        assertEquals("Dev_App_Link_Data " + link, events.get(0));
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
}
