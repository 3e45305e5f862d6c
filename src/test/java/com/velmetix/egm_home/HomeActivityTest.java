/*
 * Drives the launcher and HomeActivity under Robolectric, with an interceptor that records the
 * host-and-path of every router request and lets each request go on. Tests can assert where the
 * app navigated, and they can still catch the activity that was started. Background work is
 * awaited by polling loops. Each pass idles the main looper and sleeps 20 ms, and the loop stops
 * at a deadline; assertions then run against whatever state was reached. Process-wide state set up
 * for a test, such as GoodsApi.offered and downloaded model files, is cleared in finally blocks or
 * at the end of the test.
 */
package com.velmetix.egm_home;

import screens.ScreenPng;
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

import com.velmetix.egm_home.dialog.GpSercetDialog;
import com.velmetix.egm_home.dialog.GpSercetSecondCheckDialog;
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

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.AnalyticHelper;
import app.link.AppLinkTodo;
import app.mediasource.MediaSource;
import app.storage.KvStore;
import billing.BillingCacheMgr;
import goods.GoodsApi;
import com.xy.googlepaylib.vipPerform.VcmGoodsModelResponse;
import app.support.SupportApi;
import app.storyboard.project.ProjectDatabase;
import app.dialog2.StartFirstTipsDialog;
import storage.StoragePermissions;
import androidx.lifecycle.ViewModelProvider;
import com.dordeno.mobile.template.model.QETemplateInfo;
import home.model.HomeViewModel;
import stubserver.StubServer;
import app.domain.AppHttpClientProvider;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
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

    /**
     * Routes in the order they were requested. It is a copy-on-write list so the polling loops can
     * read it while the interceptor adds to it, with no locking.
     */
    private final List<String> routes = new CopyOnWriteArrayList<>();
    /**
     * Records the route first and then proceeds with the unchanged request, so navigation really
     * happens and the Intent it starts can be inspected.
     */
    private final RouterInterceptor recorder = chain -> {
        routes.add(chain.request().getHostAndPath());
        chain.proceed(chain.request());
    };

    @Before
    public void setUp() {
        // The Router is shared across tests, so each test adds its own recorder and tearDown
        // removes it; otherwise recorders would pile up.
        Router.addRouterInterceptor(recorder);
        // The project database is a process-wide singleton: start each test with no drafts.
        ProjectDatabase.getInstance().deleteAll();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so this instance's list never collects routes
        // from a later test.
        Router.removeRouterInterceptor(recorder);
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now. Robolectric's looper does not run them by
        // itself, so results posted back from background threads only arrive after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls until at least count routes are recorded or 5000 ms pass, and a timeout returns
     * quietly. With count 1 and no route, the caller's routes.get(0) then throws. The last idle()
     * runs tasks that the last route posted.
     */
    private void waitForRoutes(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (routes.size() < count && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private static HomeActivity startHome() {
        // setup() runs create, start, resume and makes the activity visible, so dialogs and
        // requests started in those callbacks are already posted when it returns.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void launcherOnNoNetworkOpensHomeWithPlaceholderGrid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null active network makes the device look offline to any code that asks
        // ConnectivityManager.
        network.setActiveNetworkInfo(null);
        Activity boot = Robolectric.buildActivity(BootAct.class, new Intent(app, BootAct.class)).setup().get();
        waitForRoutes(1);
        assertEquals("home/main", routes.get(0));
        // The route was allowed to proceed, so the shadow captured the real Intent. That Intent is
        // replayed into HomeActivity below, as the system would do.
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
        // No consent flag is stored, so starting home shows the consent sheet. getLatestDialog
        // returns the most recent dialog shown in this test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GpSercetDialog);
        assertTrue(dialog.isShowing());
        // The screenshots are written while the sheet is still showing, before it is answered.
        ScreenPng.write(home, "home");
        ScreenPng.write(dialog, "home-privacy-sheet");
        ((GpSercetDialog) dialog).getListener().onPrimaryClick();
        // The click's effects are posted work, so the looper must run before checking that the
        // sheet is gone, the flag is stored, and analytics and the media source are on.
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(KvStore.getBoolean("PRIVACY_IS_AGREED", false));
        assertTrue(AnalyticHelper.INSTANCE.getEnabled());
        assertTrue(MediaSource.isWorking());
    }

    /** Agreeing on the second sheet, after declining the first, checks the network as agreeing on the first does. */
    @Test
    public void agreeingOnTheSecondSheetChecksTheNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // Offline, so the network check that follows agreement fails in a way this test can see.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = startHome();
        ((GpSercetDialog) ShadowDialog.getLatestDialog()).getListener().onSecondaryClick();
        // Declining the first sheet opens the second-check sheet, which is the latest dialog once
        // the looper has run.
        idle();
        ((GpSercetSecondCheckDialog) ShadowDialog.getLatestDialog()).getListener().onPrimaryClick();
        idle();
        assertTrue(KvStore.getBoolean("PRIVACY_IS_AGREED", false));
        // The loading-failed toast shows that agreeing on the second sheet led to the network
        // check.
        assertEquals(home.getString(R.string.face_str_loading_failed_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pendingGoodsTodoFromAppLinkOpensPaywallOnce() throws Exception {
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        // The static fields that a link would fill are set directly; HomeActivity reads them when
        // it starts.
        AppLinkTodo.todoCode = "21002";
        AppLinkTodo.todoContent = "{\"goodsId\":\"vip_year\"}";
        VcmGoodsModelResponse.VcmGoodsModel goods = new VcmGoodsModelResponse.VcmGoodsModel();
        goods.setCommodityName("vip_year");
        goods.setActivityMid("spring");
        VcmGoodsModelResponse reply = new VcmGoodsModelResponse();
        reply.setSuccess(true);
        reply.setData(java.util.Collections.singletonList(goods));
        // One offer named vip_year replaces the goods server's reply. The finally block clears it
        // even if the start throws.
        GoodsApi.offered = reply;
        try {
            startHome();
            waitForRoutes(1);
        } finally {
            GoodsApi.offered = null;
        }
        assertEquals("home/billing", routes.get(0));
        assertNull(AppLinkTodo.todoCode);
        // the paywall finds the link's goods where it reads them
        assertEquals("vip_year", BillingCacheMgr.INSTANCE.getVcmGoods().get(0).getCommodityName());
    }

    private static void pressBack(Activity activity) {
        // Down and then up, as a real key press sends; idle() runs whatever the press posted.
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
        // The first press only warns. The second press, sent at once, finishes the activity.
        assertFalse(home.isFinishing());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeShowsTheBannersOfTheServer() throws Exception {
        // start() returns the server's base URL. Storing it as the server domain points the app's
        // HTTP client at it before home starts.
        StubServer server = new StubServer(StubServer.defaultData());
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.start());
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        HomeActivity home = startHome();
        // This is the ViewModel the activity itself uses, because both are scoped to home's
        // ViewModelStore.
        HomeViewModel model = new ViewModelProvider(home).get(HomeViewModel.class);
        // At most 500 passes of idle plus a 20 ms sleep, which is about ten seconds, waiting for
        // the banner LiveData to get a value.
        for (int i = 0; i < 500 && model.getBannerList().getValue() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        // The server is shut down before the assertions, so a failing assertion does not leave it
        // running.
        server.shutdown();
        // the stand-in's data/banners.json: one banner for everyone, one for users without VIP
        List<QETemplateInfo> banners = model.getBannerList().getValue();
        assertEquals(2, banners.size());
        assertEquals("New face templates", banners.get(0).title);
        assertEquals(160, banners.get(0).width);
    }

    @Test
    public void bannersAskedForAgainAreShownOnce() throws Exception {
        StubServer server = new StubServer(StubServer.defaultData());
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.start());
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        HomeActivity home = startHome();
        HomeViewModel model = new ViewModelProvider(home).get(HomeViewModel.class);
        for (int i = 0; i < 500 && model.getBannerList().getValue() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        // Clearing the value lets the second loop notice the new reply. A size of 2 again, not 4,
        // shows that the repeated request replaces the list rather than adding a second copy.
        model.getBannerList().setValue(null);
        model.requestBannerList();
        for (int i = 0; i < 500 && model.getBannerList().getValue() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        server.shutdown();
        assertEquals(2, model.getBannerList().getValue().size());
    }

    @Test
    public void createVideoWithoutFaceModelDownloadsItThenOpensTheGallery() throws Exception {
        StubServer server = new StubServer(StubServer.defaultData());
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.start());
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        // Storage permissions are granted up front, so a tap goes on to the model check instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePermissions.getPermissions());
        HomeActivity home = startHome();
        // the stand-in's data folder holds the archive 16_4_1_1.0.2.zip with face.xymodel
        File model = new File(home.getExternalFilesDir(null), "AlgoModels/16/4_1_1-0-2/face.xymodel");
        // The deadline is 15 s, longer than the route waits, to leave time for the check, the
        // download and unpacking.
        long end = System.currentTimeMillis() + 15000;
        // Taps create video (and confirms the first-entry tips): a tap without the model starts its download,
        // one with it opens the gallery; while a check runs, taps are ignored.
        for (int i = 0; !routes.contains("gallery/main") && System.currentTimeMillis() < end; i++) {
            idle();
            // The loop acts on every tenth pass, roughly every 200 ms, so a running check has time
            // to finish between taps.
            if (i % 10 == 0) {
                Dialog tips = ShadowDialog.getLatestDialog();
                // The first-entry tips dialog blocks the next step, so it is confirmed instead of
                // tapping create again.
                if (tips instanceof StartFirstTipsDialog && tips.isShowing()) {
                    tips.findViewById(R.id.tvStartUpConfirm).performClick();
                } else {
                    home.findViewById(R.id.layoutNewVideo).performClick();
                }
            }
            Thread.sleep(20);
        }
        server.shutdown();
        // The route list is the failure message, showing where the taps led if the gallery was
        // never reached.
        assertTrue(routes.toString(), routes.contains("gallery/main"));
        // the registration is process-wide: later tests start without the model file
        assertTrue(model.delete());
    }

    /** A zipped face model, as the servers give it. */
    private static byte[] faceModelArchive() throws java.io.IOException {
        // The zip is built in memory with one entry, face.xymodel, holding three bytes, the same
        // file name the test expects on disk after unpacking.
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("face.xymodel"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        return zipBytes.toByteArray();
    }

    /** Job 6's gate: after a failed model check, and after a corrupt model download (which says so), a later tap tries again. */
    @Test
    public void draftTapAfterAFailedAndACorruptModelCheckTriesAgain() throws Exception {
        // a face model that an earlier test's start-up check downloaded stays registered for the process: it is gone
        String registered = com.dordeno.mobile.component.galberio.QEGalbeRioClient.getGalbeRioModelPath();
        // A null path means no model is registered, so there is nothing to delete.
        if (registered != null) {
            kotlin.io.FilesKt.deleteRecursively(new File(registered));
        }
        byte[] archive = faceModelArchive();
        // The MD5 is written as 32 lowercase hex digits. %032x pads with zeros, so a digest that
        // begins with zero bytes keeps its full length.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(archive)));
        MockWebServer server = new MockWebServer();
        server.start();
        String modelJson = "{\"success\":true,\"code\":200,\"data\":[{\"algoType\":16,\"modelPlatform\":4,"
                + "\"modelAccuracy\":1,\"modelVersion\":\"1.0.2\",\"downUrl\":\"" + server.url("/m/face.zip")
                + "\",\"hash\":\"" + md5 + "\",\"fileSize\":" + archive.length + "}]}";
        // All zeros, the same length as the archive. corruptJson carries this array's own MD5, so
        // size and hash agree with the reply and only the content is not a zip.
        byte[] corrupt = new byte[archive.length];
        String corruptJson = modelJson.replace("/m/face.zip", "/m/corrupt.zip").replace(md5,
                String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(corrupt))));
        // The counter is atomic because MockWebServer calls the dispatcher on its own threads.
        java.util.concurrent.atomic.AtomicInteger queries = new java.util.concurrent.atomic.AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths under /m/ are downloads: face.zip gets the real archive and any other path
                // gets the zero bytes.
                if (request.getPath().startsWith("/m/")) {
                    return new MockResponse().setBody(new Buffer().write(
                            request.getPath().startsWith("/m/face.zip") ? archive : corrupt));
                }
                // Requests other than the model query get modelJson.
                if (!request.getPath().startsWith("/api/rest/support/algoModel/v2/query")) {
                    return new MockResponse().setBody(modelJson);
                }
                // The first check fails (its platform and model queries); the second check and its
                // download get a corrupt archive (platform, model and download queries); then all is well.
                int query = queries.getAndIncrement();
                // Queries 0 and 1 get status 500, queries 2 to 4 get corruptJson, and query 5
                // onward gets modelJson.
                return query < 2 ? new MockResponse().setResponseCode(500)
                        : new MockResponse().setBody(query < 5 ? corruptJson : modelJson);
            }
        });
        KvStore.putString("server_domain", server.url("/").toString());
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        HomeActivity home = startHome();
        File model = new File(home.getExternalFilesDir(null), "AlgoModels/16/4_1_1-0-2/face.xymodel");
        long end = System.currentTimeMillis() + 10000;
        // Taps until the key-value database is ready; while a check runs, taps are ignored.
        for (int i = 0; !KvStore.getBoolean("MKY_KEY_MODEL_DOWNLOAD", false) && System.currentTimeMillis() < end; i++) {
            idle();
            // Taps stop once the model file exists, so a finished download does not start another
            // check.
            if (i % 10 == 0 && !model.isFile()) {
                home.findViewById(R.id.ivDraft).performClick();
            }
            Thread.sleep(20);
        }
        server.shutdown();
        // showedToast looks at every toast shown in the test, so the failure toast counts even
        // though later toasts followed it.
        assertTrue(ShadowToast.showedToast(home.getString(R.string.face_str_download_failed)));
        assertTrue(model.isFile());
        assertTrue(KvStore.getBoolean("MKY_KEY_MODEL_DOWNLOAD", false));
        boolean asked = false;
        // Requests are taken in arrival order, at most as many as the server has recorded, so
        // takeRequest never blocks waiting for one. The loop stops at the first model query.
        for (int i = server.getRequestCount(); i > 0 && !asked; i--) {
            asked = server.takeRequest().getPath().startsWith("/api/rest/support/algoModel/v2/query");
        }
        assertTrue(asked);
        // the downloaded model is registered with the face-swap client
        assertTrue(home.isGalbeRioModelReady());
        // the registration is process-wide: later tests start without the model file
        assertTrue(model.delete());
    }

    /**
     * A model list that a caller holds goes to startDownload of a model check that failed: the download runs as
     * its own task and finishes with the model in place.
     */
    @Test
    public void listedModelIsDownloadedAfterTheCheckFailed() throws Exception {
        // Only face.zip is served; every other path, the model query included, gets status 500.
        byte[] archive = faceModelArchive();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/m/face.zip")
                        ? new MockResponse().setBody(new Buffer().write(archive)) : new MockResponse().setResponseCode(500);
            }
        });
        server.start();
        KvStore.putString("server_domain", server.url("/").toString());
        List<com.dordeno.mobile.component.ai.model.DownloadStatus> statuses = new CopyOnWriteArrayList<>();
        com.dordeno.mobile.component.ai.model.ModelDownloadListener listener = statuses::add;
        List<com.dordeno.mobile.component.ai.model.AlgItem> items = new java.util.ArrayList<>();
        items.add(new com.dordeno.mobile.component.ai.model.AlgItem(16));
        // checkUpdate is cast to the controller class because startDownload is reached through
        // that class.
        ai.model.manager.ModelDownloadController controller = (ai.model.manager.ModelDownloadController)
                com.dordeno.mobile.component.ai.model.QEModelClient.checkUpdate(items, listener, false);
        long end = System.currentTimeMillis() + 5000;
        // The wait is for the first status the failed check reports.
        while (statuses.isEmpty() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // Because the query got 500, the check's first status is 4 with error code 1010.
        assertEquals(4, statuses.get(0).status);
        assertEquals(1010, statuses.get(0).errCode);

        com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response.Item item =
                new com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response.Item();
        // The fields are the same ones modelJson carries in the test above, with the URL, hash and
        // size of this archive.
        item.algoType = 16;
        item.modelPlatform = 4;
        item.modelAccuracy = 1;
        item.modelVersion = "1.0.2";
        item.downUrl = server.url("/m/face.zip").toString();
        item.hash = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(archive)));
        item.fileSize = archive.length;
        // The list is cleared so the wait below sees only statuses from the download.
        statuses.clear();
        controller.startDownload(java.util.Collections.singletonList(
                new com.dordeno.mobile.component.ai.model.DownloadItem(item)), listener);
        end = System.currentTimeMillis() + 5000;
        // The wait ends at the first status 4 reported by the download.
        while (statuses.stream().noneMatch(status -> status.status == 4) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        server.shutdown();
        File model = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "AlgoModels/16/4_1_1-0-2/face.xymodel");
        assertTrue(model.isFile());
        // This is the same status 4 as the failed check, but now with error code 0 and the file in
        // place.
        assertEquals(4, statuses.get(statuses.size() - 1).status);
        assertEquals(0, statuses.get(statuses.size() - 1).errCode);
        // the registration is process-wide: later tests start without the model file
        assertTrue(model.delete());
    }
}
