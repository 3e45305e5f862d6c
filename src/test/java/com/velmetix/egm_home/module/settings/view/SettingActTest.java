/*
 * Exercises SettingAct and the screens it opens: cache size and clearing, restoring purchases, the
 * help screen reached by header taps, device deactivation against a local StubServer, the privacy
 * web page and the unsubscribe link. Storage paths, ProjectDatabase, BillingManager and
 * DeviceLoginManager are process-wide, so tests reset the parts they touch before acting and
 * restore them afterwards. Work that finishes on other threads is awaited through waitFor, which
 * polls a condition while draining the main looper.
 */
package com.velmetix.egm_home.module.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.velmetix.egm_home.R;

import screens.ScreenPng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.StoryboardCallback;
import app.storyboard.project.StoryboardResult;
import app.engine2.AppContextHolder;
import app.storage2.StoragePaths;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;

import app.device2.DeviceApi;
import app.device2.DeviceLoginManager;
import app.domain.AppHttpClientProvider;
import app.storage.KvStore;
import stubserver.StubServer;

/**
 * Jobs 10, 13, 14 and 15: the settings hub and the screens and pages it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActTest {

    /** The device store reads its context from the http core, which the app starts before any screen. */
    @Before
    public void startHttpCore() {
    }

    /**
     * Runs every task queued on the main looper, so posted click handlers and view updates finish
     * before assertions read the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls done every 20 ms for at most 15 seconds, draining the main looper each round. It
     * returns quietly on timeout, so the assertion that follows reports the failure. The last idle
     * runs anything posted by the work that made done true.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** A draft made as the editor makes one (a new project given a clip, then saved) counts; clearing deletes it. */
    @Test
    public void clearCacheCountsAndDeletesASavedDraft() throws Exception {
        // a device's external storage is mounted; the engine's storage is process-wide (the first start's folders)
        // while each Robolectric test has its own, so its root is read anew for this test's app
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StoragePaths paths = AppContextHolder.getResourceManager();
        // The chained assignment nulls all four folder fields at once; leaving any of them set
        // would keep a folder from an earlier test's app.
        paths.storage.rootDir = paths.storage.packageDir = paths.publicPath = paths.projectPath = null;
        // createProject reports the workspace through onWorkSpaceChanged, possibly on another
        // thread, and the AtomicReference makes that value visible to the polling loop.
        AtomicReference<IQEWorkSpace> made = new AtomicReference<>();
        ProjectDatabase.getInstance().createProject(new StoryboardCallback() {
            @Override public void onWorkSpaceChanged(IQEWorkSpace workSpace, boolean isClipLost) { made.set(workSpace); }
            @Override public void onStoryboardLoaded(StoryboardResult result) { }
        }, 2, false, false, null);
        waitFor(() -> made.get() != null);
        QClip clip = new QClip();
        clip.init(AppContextHolder.getEngine(), new QMediaSource(0, false, "/sdcard/trip.mp4"));
        clip.setProperty(12292, new QRange(0, 3000));
        made.get().getStoryboard().insertClip(clip, 0);
        // The saved project file can appear after saveProject returns, so the test waits for it
        // before measuring the folder.
        made.get().saveProject();
        File cached = new File(made.get().getProjectUrl());
        waitFor(cached::isFile);
        long size = 0;
        // The expected size is the total of every file in the project's folder, and it must be
        // above zero for the comparison to show anything.
        for (File f : cached.getParentFile().listFiles()) size += f.length();
        assertTrue(size > 0);
        SettingAct screen = Robolectric.buildActivity(SettingAct.class).setup().get();
        // The cache label is filled after a background count; while it is empty the count has not
        // arrived.
        waitFor(() -> ((android.widget.TextView) screen.findViewById(R.id.tvCache)).getText().length() > 0);
        // The expected text comes from Formatter.formatFileSize with the screen as context, so it
        // follows the same locale the screen renders in.
        assertEquals(android.text.format.Formatter.formatFileSize(screen, size),
                ((android.widget.TextView) screen.findViewById(R.id.tvCache)).getText().toString());
        ScreenPng.write(screen, "settings");
        assertTrue(screen.findViewById(R.id.btnClearCache).getHeight() > 0);

        screen.findViewById(R.id.btnClearCache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming starts the deletion; the test then waits until the project file itself is
        // gone.
        dialog.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> !cached.exists());
        assertFalse(cached.exists());
    }

    @Test
    public void restoreBeforeAnyPaywallConnectsBillingAndAnUnpaidUserHearsNothingWasFound() throws Exception {
        // A null billing reproduces the state before any paywall has set one on BillingManager.
        app.billing.BillingManager.INSTANCE.setBilling(null);
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        act.findViewById(R.id.btnRestore).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // Restoring must have set exactly the BillingFacade.INSTANCE object as the manager's
        // billing.
        assertEquals(app.billing2.BillingFacade.INSTANCE, app.billing.BillingManager.INSTANCE.getBilling());
        // A user with no purchase is not VIP, so the dialog left showing is the nothing-found
        // message.
        assertFalse(app.billing.BillingManager.isVip());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clears billing again so the facade set here does not leak into other tests that share
        // BillingManager.INSTANCE.
        app.billing.BillingManager.INSTANCE.setBilling(null);
    }

    @Test
    public void fiveTapsOnTheHeaderThenTheVersionRowOpenTheHelpScreen() {
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        // Exactly five header taps make the version row open ExtraHelpActivity; the six-tap test
        // below shows that one more tap changes the target.
        for (int i = 0; i < 5; i++) {
            act.findViewById(R.id.go_setting).performClick();
        }
        act.findViewById(R.id.btnAppVersion).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ExtraHelpActivity.class.getName(), next.getComponent().getClassName());

        ExtraHelpActivity help = Robolectric.buildActivity(ExtraHelpActivity.class, next).setup().get();
        help.findViewById(R.id.btn_copy_duid).performClick();
        // The copy button must put a primary clip on the clipboard; its text is not checked.
        assertNotNull(((android.content.ClipboardManager) help.getSystemService(CLIPBOARD)).getPrimaryClip());
    }

    @Test
    public void deactivatingOnTheHelpScreenTellsTheServerAndForgetsTheDevice() throws Exception {
        StubServer server = new StubServer(StubServer.defaultData());
        // server.start() returns the base URL, and the HTTP client reads its domain from this
        // KvStore key, so device calls reach this StubServer.
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.start());
        try {
            // the device manager is process-wide: a device with no registration yet, registered as consent does
            DeviceLoginManager.getInstance().setUserInfo(null);
            // an earlier test's login may still wait on its own (stopped) server: in a new process nothing is in flight
            java.lang.reflect.Field busy = DeviceLoginManager.class.getDeclaredField("loginInProgress");
            // loginInProgress is private and reached by reflection, so renaming that field breaks
            // this test at getDeclaredField.
            busy.setAccessible(true);
            busy.setBoolean(DeviceLoginManager.getInstance(), false);
            DeviceApi.setEnabled(true);
            // Enabling DeviceApi triggers registration against the StubServer; the duid is read
            // only after user info has arrived.
            waitFor(() -> DeviceApi.getUserInfo() != null);
            String duid = String.valueOf(DeviceApi.getUserInfo().duid);

            ExtraHelpActivity help = Robolectric.buildActivity(ExtraHelpActivity.class).setup().get();
            assertTrue(((android.widget.TextView) help.findViewById(R.id.txtview_appstate)).getText().toString().contains(duid));
            help.findViewById(R.id.device_deactive).performClick();
            waitFor(() -> "device deactivated".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("device deactivated", ShadowToast.getTextOfLatestToast());
            // received returns the body of the request at index 0 for that path, so a non-null
            // value shows the deactivate call reached the server.
            assertNotNull(server.received("api/rest/dc/v2/deactivateDeivce", 0));
            // After deactivation the device's user info must be cleared locally as well.
            assertNull(DeviceApi.getUserInfo());
        } finally {
            // The server is shut down in finally so a failed assertion does not leave its port
            // open for later tests.
            server.shutdown();
        }
    }

    @Test
    public void aSixthTapOpensTheVersionPageInstead() {
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        // A sixth tap moves past the count that opens help, so the same row now opens
        // SelectVersionAct.
        for (int i = 0; i < 6; i++) {
            act.findViewById(R.id.go_setting).performClick();
        }
        act.findViewById(R.id.btnAppVersion).performClick();
        idle();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(SelectVersionAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyPolicyOpensTheWebPage() {
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        act.findViewById(R.id.btnPrivacyPolicy).performClick();
        idle();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(CommonWebPage.class.getName(), next.getComponent().getClassName());
        // The page receives its URL as the KEY_URL extra, and this value is the privacy page the
        // click must pass.
        String url = next.getStringExtra(CommonWebPage.KEY_URL);
        assertEquals("https://policy.example/web/h5template/privacy/index.html", url);

        CommonWebPage page = Robolectric.buildActivity(CommonWebPage.class, next).setup().get();
        ScreenPng.write(page, "settings-web");
        android.webkit.WebView web = (android.webkit.WebView)
                ((android.view.ViewGroup) page.findViewById(R.id.webview_container)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void confirmingTheUnsubscribeDialogOpensThePlaySubscriptions() {
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        act.findViewById(R.id.btnCancelSubscription).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvUnsubscribeConfirm).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The sku parameter is empty and package is this app's package name, so the link opens the
        // Play subscription list for this app.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=&package=" + act.getPackageName(),
                next.getDataString());
        // Confirming must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withNoCacheTheClearCacheRowDoesNothing() throws Exception {
        SettingAct screen = Robolectric.buildActivity(SettingAct.class).setup().get();
        android.widget.TextView cache = screen.findViewById(R.id.tvCache);
        // With no draft saved the count still finishes, and the label must read the formatted size
        // of zero bytes.
        waitFor(() -> cache.getText().length() > 0);
        assertEquals(android.text.format.Formatter.formatFileSize(screen, 0), cache.getText().toString());
        screen.findViewById(R.id.btnClearCache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog has been shown at all or the latest one is not showing.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void linksOtherThanWebPagesLeaveTheWebPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebPage.class)
                .putExtra(CommonWebPage.KEY_URL, "https://policy.example/web/h5template/terms/index.html");
        CommonWebPage page = Robolectric.buildActivity(CommonWebPage.class, intent).setup().get();
        android.webkit.WebView web = (android.webkit.WebView)
                ((android.view.ViewGroup) page.findViewById(R.id.webview_container)).getChildAt(0);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the https link itself; true means the page handled the
        // link, here by sending mailto out through ACTION_VIEW.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://policy.example/other.html")));
        assertTrue(client.shouldOverrideUrlLoading(web, request("mailto:help@mail.example")));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@mail.example", mail.getDataString());
    }

    /**
     * Builds a main-frame GET request with a gesture and no headers; only getUrl carries data that
     * differs between calls.
     */
    private static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    /**
     * Holds Context.CLIPBOARD_SERVICE for the help test's clipboard lookup.
     */
    private static final String CLIPBOARD = android.content.Context.CLIPBOARD_SERVICE;
}
