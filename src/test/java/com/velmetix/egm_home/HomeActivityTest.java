package com.velmetix.egm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.httpcore.provider.HttpConfig;
import com.velmetix.egm_home.dialog.GpSercetDialog;
import com.velmetix.egm_home.module.boot.view.BootAct;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import analytics.AnalyticHelper;
import app.link.AppLinkTodo;
import app.storage.KvStore;
import app.storyboard.project.ProjectDatabase;
import com.dordeno.mobile.platform.httpcore.DordeNoDomain;
import com.dordeno.mobile.platform.httpcore.provider.RequestParams;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Jobs 1, 4, 5 and 7: the launcher reaches the home screen, which shows its project grid, asks for
 * privacy consent on first run, runs a pending app-link todo and exits on a second back press.
 * Job 6: a tap on drafts before the face model is there asks the model server and downloads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    private final List<String> routes = new CopyOnWriteArrayList<>();
    private final RouterInterceptor recorder = chain -> {
        routes.add(chain.request().getHostAndPath());
        chain.proceed(chain.request());
    };

    @Before
    public void setUp() {
        HttpConfig httpConfig = new HttpConfig();
        httpConfig.appKey = "12100001";
        DordeNoHttpCore.init(RuntimeEnvironment.getApplication(), httpConfig);
        Router.addRouterInterceptor(recorder);
        // The project database is a process-wide singleton: start each test with no drafts.
        ProjectDatabase.getInstance().deleteAll();
    }

    @After
    public void tearDown() {
        Router.removeRouterInterceptor(recorder);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForRoutes(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (routes.size() < count && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private static HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void launcherOnNoNetworkOpensHomeWithPlaceholderGrid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        Activity boot = Robolectric.buildActivity(BootAct.class, new Intent(app, BootAct.class)).setup().get();
        waitForRoutes(1);
        assertEquals("home/main", routes.get(0));
        Intent started = shadowOf(boot).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        idle();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // No projects yet: six blank cards keep the grid's layout.
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void firstRunAsksPrivacyAndAgreeingEnablesAnalytics() {
        HomeActivity home = startHome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GpSercetDialog);
        assertTrue(dialog.isShowing());
        Screens.write("home", home);
        Screens.write("home-privacy-sheet", dialog);
        ((GpSercetDialog) dialog).getListener().onPrimaryClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(KvStore.getBoolean("PRIVACY_IS_AGREED", false));
        assertTrue(AnalyticHelper.INSTANCE.getEnabled());
    }

    @Test
    public void pendingGoodsTodoFromAppLinkOpensPaywallOnce() throws Exception {
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        AppLinkTodo.todoCode = "21002";
        AppLinkTodo.todoContent = "{\"goodsId\":\"vip_year\"}";
        startHome();
        waitForRoutes(1);
        assertEquals("home/billing", routes.get(0));
        assertNull(AppLinkTodo.todoCode);
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void secondBackWithinTwoSecondsLeavesFirstOnlyWarns() {
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        HomeActivity home = startHome();
        pressBack(home);
        assertEquals(home.getString(R.string.face_str_return_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void draftTapWithoutFaceModelDownloadsItFromTheModelServer() throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("face.xymodel"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        byte[] archive = zipBytes.toByteArray();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(archive)));
        MockWebServer server = new MockWebServer();
        server.start();
        String modelJson = "{\"success\":true,\"code\":200,\"data\":[{\"algoType\":16,\"modelPlatform\":4,"
                + "\"modelAccuracy\":1,\"modelVersion\":\"1.0.2\",\"downUrl\":\"" + server.url("/m/face.zip")
                + "\",\"hash\":\"" + md5 + "\",\"fileSize\":" + archive.length + "}]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/m/face.zip")) {
                    return new MockResponse().setBody(new Buffer().write(archive));
                }
                return new MockResponse().setBody(modelJson);
            }
        });
        DordeNoHttpCore.setHttpClientProvider(url -> {
            RequestParams params = new RequestParams();
            params.domain = new DordeNoDomain(server.url("/").toString());
            params.deviceId = "device-1";
            return params;
        });
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        HomeActivity home = startHome();
        File model = new File(home.getExternalFilesDir(null), "AlgoModels/16/4_1_1-0-2/face.xymodel");
        long end = System.currentTimeMillis() + 10000;
        // Taps until the key-value database is ready; while a check runs, taps are ignored.
        for (int i = 0; !KvStore.getBoolean("MKY_KEY_MODEL_DOWNLOAD", false) && System.currentTimeMillis() < end; i++) {
            idle();
            if (i % 10 == 0 && !model.isFile()) {
                home.findViewById(R.id.ivDraft).performClick();
            }
            Thread.sleep(20);
        }
        server.shutdown();
        assertTrue(model.isFile());
        assertTrue(KvStore.getBoolean("MKY_KEY_MODEL_DOWNLOAD", false));
        boolean asked = false;
        for (int i = server.getRequestCount(); i > 0 && !asked; i--) {
            asked = server.takeRequest().getPath().startsWith("/api/rest/support/algoModel/v2/query");
        }
        assertTrue(asked);
    }
}
