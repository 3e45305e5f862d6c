package app.mediasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import app.link.AppLinkTodo;
import com.dordeno.mobile.platform.mediasource.WorkState;
import app.sysutil.DeviceInfoUtil;
import deviceinfo.DeviceIds;
import com.dordeno.mobile.platform.mediasource.model.Attribution;
import com.velmetix.egm_home.module.boot.view.BootAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.List;

import app.domain.AppHttpClientProvider;
import app.storage.KvStore;
import app.vivasetting.VivaSettingLoader;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import report.ReportHelper;
import stubserver.StubServer;

/**
 * Job 42: the program's start runs MediaSource; an app link that opens the launcher is taken as the
 * install's attribution (AppLink, from an organic install) and the program's listener leaves its to-do
 * for the home screen. The device ids in its reports wait for privacy consent; on consent, a link opened on
 * the device before the install (a deferred link) is asked for and its to-do left the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSourceTest {

    /** ProxyApp started MediaSource on a background thread (slow in a sandbox's first test, so a late start would run its services too). */
    private static void waitForStart() throws InterruptedException {
        // Waits up to 30 s while the work state is still unInit or initing. It returns on timeout
        // without failing.
        long end = System.currentTimeMillis() + 30000;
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
        // Resolving the intent first shows that the manifest routes this link to BootAct, so
        // building BootAct with it matches a real launch.
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(open, 0);
        assertEquals(BootAct.class.getName(), handlers.get(0).activityInfo.name);
        // setup takes the activity through create, start and resume with the link as its intent.
        Robolectric.buildActivity(BootAct.class, open).setup();

        assertEquals(Attribution.AppLink, MediaSource.getAttribution());
        assertEquals("21002", AppLinkTodo.todoCode);
        assertEquals("c1", AppLinkTodo.todoContent);
        // no consent yet: its reports carry no device ids
        assertFalse(ReportHelper.buildCommonParams(null, null).getJSONObject("deviceInfo").has("uuid"));
        // no Play services here: the program's ad id lookups give no id, and don't throw
        assertNull(DeviceIds.getAdvertisingId(app));
        assertNull(DeviceInfoUtil.getAdvertisingId());
    }

    @Test
    public void aLinkOpenedBeforeTheInstallIsFetchedOnConsentAndLeavesItsTodo() throws Exception {
        waitForStart();
        StubServer server = new StubServer(StubServer.defaultData());
        String base = server.start();
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, base);
        // before the install, a link of vcm id 77 (a to-do in the stand-in's data/links.json) was opened
        // on this device, whose advertising id the test settings give
        new URL(base + "api/rest/report/faceswap/change?vcmid=77&adid=ad-42").openStream().close();
        // Clearing the cache makes the loader read the file written next. Its mediaSource.adid,
        // ad-42, is the same id reported to the server above.
        VivaSettingLoader.cached = null;
        Files.write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), VivaSettingLoader.FILE_NAME).toPath(),
                "{\"mediaSource\":{\"adid\":\"ad-42\"}}".getBytes(StandardCharsets.UTF_8));
        // the attribution is process-wide: a fresh install's, started and organic
        MediaSourceManager.workState = WorkState.inited;
        MediaSourceManager.getInstance().attribution = Attribution.ORGANIC;
        AppLinkTodo.todoCode = null;
        try {
            // what agreeing to the privacy sheet does (HomeActivity.enableAnalytics)
            MediaSource.setEnabled(true);
            for (int i = 0; i < 750 && AppLinkTodo.todoCode == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("21002", AppLinkTodo.todoCode);
            assertEquals(Attribution.Change, MediaSource.getAttribution());
        } finally {
            MediaSourceManager.getInstance().attribution = Attribution.ORGANIC;
            AppLinkTodo.todoCode = null;
            VivaSettingLoader.cached = null;
            server.shutdown();
        }
    }
}
