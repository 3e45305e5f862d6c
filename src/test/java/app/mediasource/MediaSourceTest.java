package app.mediasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.share3.MediaSourceEvent;
import com.dordeno.mobile.platform.mediasource.WorkState;
import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.dordeno.mobile.platform.mediasource.model.AttributionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 42: an app link that opens the app after MediaSource has started is taken as the install's
 * attribution (AppLink, from an organic install) and its to-do goes to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSourceTest {

    @Test
    public void appLinkOnOpenBecomesTheAttributionWithItsTodo() throws Exception {
        MediaSourceManager.instance = null;
        MediaSourceManager.workState = WorkState.unInit;
        List<AttributionResult> changed = new CopyOnWriteArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        MediaSource.init(app, true, new MediaSourceListener() {
            @Override public void onDeepLinkReceived(MediaSourceEvent event) {}
            @Override public void onAttributionReady(AttributionResult result) {}
            @Override public void onAttributionChanged(AttributionResult result) { changed.add(result); }
            @Override public void onEvent(String path, HashMap<String, String> params) {}
        });
        long end = System.currentTimeMillis() + 5000;
        while ((MediaSourceManager.workState == WorkState.unInit || MediaSourceManager.workState == WorkState.initing)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(Attribution.ORGANIC, MediaSource.getAttribution());

        Intent open = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api-us-lite.service.example/open?todocode=21002&todocontent=c1"));
        Activity activity = Robolectric.buildActivity(Activity.class, open).get();
        MediaSource.reportActivityOpen(activity);

        assertEquals(1, changed.size());
        assertEquals(Attribution.AppLink, changed.get(0).getAttribution());
        assertEquals("21002", changed.get(0).getDeepLinkConfigVO().todocode);
        assertEquals("c1", changed.get(0).getDeepLinkConfigVO().todocontent);
        assertEquals(Attribution.AppLink, MediaSource.getAttribution());
        assertTrue(MediaSourceManager.getInstance().isInitialized());
    }
}
