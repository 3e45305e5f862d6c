package app.mediasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.link.AppLinkTodo;
import com.dordeno.mobile.platform.mediasource.WorkState;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.velmetix.egm_home.module.boot.view.BootAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import report.ReportHelper;

/**
 * Job 42: the program's start runs MediaSource; an app link that opens the launcher is taken as the
 * install's attribution (AppLink, from an organic install) and the program's listener leaves its to-do
 * for the home screen. The device ids in its reports wait for privacy consent.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSourceTest {

    /** ProxyApp started MediaSource on a background thread. */
    private static void waitForStart() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while ((MediaSourceManager.workState == WorkState.unInit || MediaSourceManager.workState == WorkState.initing)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void appLinkOnLaunchBecomesTheAttributionAndLeavesItsTodo() throws Exception {
        waitForStart();
        AppLinkTodo.todoCode = null;
        Context app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("faceswapperlite://open?todocode=21002&todocontent=c1"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(open, 0);
        assertEquals(BootAct.class.getName(), handlers.get(0).activityInfo.name);
        Robolectric.buildActivity(BootAct.class, open).setup();

        assertEquals(Attribution.AppLink, MediaSource.getAttribution());
        assertEquals("21002", AppLinkTodo.todoCode);
        assertEquals("c1", AppLinkTodo.todoContent);
        // no consent yet: its reports carry no device ids
        assertFalse(ReportHelper.buildCommonParams(null, null).getJSONObject("deviceInfo").has("uuid"));
        // the ad id's Play-services check reads the manifest's gms version, then finds no Play Store here
        assertEquals(ConnectionResult.SERVICE_INVALID, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app));
    }
}
