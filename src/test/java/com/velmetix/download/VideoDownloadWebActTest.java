/*
 * Tests a download screen that gets one site rule through its intent and watches the requests its
 * WebView makes. When the download button is clicked, it should fetch the matched media, sending
 * the page's cookies, and return the path of the saved file. Each test builds URLs on a fresh
 * local MockWebServer and opens the screen with open(). It then feeds one request through the
 * WebView's current client with pageRequests. Last, it checks the result intent, the toast, or the
 * requests the server recorded.
 */
package com.velmetix.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

/**
 * Job 22: a media request of the browsed page that matches a site rule is downloaded, with the page's cookies, to a
 * local file whose path goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadWebActTest {

    /**
     * One server per test. Its recorded requests and request count are what the tests check to see
     * whether a download was sent.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Started before any test runs, so every URL built with server.url names this running
        // server's host and port.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down after each test means responses a test left queued never reach the next
        // test's server.
        server.shutdown();
    }

    /**
     * Passes the single rule inside a list extra. setup() takes the activity through create, start
     * and resume, so its WebView and client exist before pageRequests feeds them a URL.
     */
    private VideoDownloadWebAct open(DownloadModel rule) {
        ArrayList<DownloadModel> rules = new ArrayList<>();
        rules.add(rule);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDownloadWebAct.class)
                .putExtra(VideoDownloadWebAct.EXTRA_DOWNLOAD_MODELS, rules);
        return Robolectric.buildActivity(VideoDownloadWebAct.class, intent).setup().get();
    }

    /** The page requests a URL, as the WebView hands each request to its client. */
    private void pageRequests(VideoDownloadWebAct act, String url) {
        // Reads back whichever client is set on the WebView now. So the tests that call
        // setWebViewClient first send the request to their own client, not the activity's.
        WebViewClient client = shadowOf(act.getWebView()).getWebViewClient();
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "page");
        // Only the URL, the GET method and the headers carry data: the request is never
        // main-frame, a redirect or from a gesture. The returned response is ignored, and only
        // side effects are checked.
        client.shouldInterceptRequest(act.getWebView(), new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        });
        // Lets work the client posted to the main thread run before the caller clicks or asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void matchedMediaIsDownloadedWithTheCookies() throws Exception {
        // The one queued body, which the saved file must hold byte for byte.
        server.enqueue(new MockResponse().setBody("mp4-bytes"));
        String url = server.url("/media/clip.mp4").toString();
        // The cookie is set for the exact media URL before the page requests it, and must come
        // back as the cookie header checked below.
        CookieManager.getInstance().setCookie(url, "session=abc");
        VideoDownloadWebAct act = open(new DownloadModel(".mp4", DownloadModel.Companion.getDirectType()));
        pageRequests(act, url);
        ScreenPng.write(act, "video-download-web");

        act.getDownloadBtn().performClick();
        // The download finishes off the main thread. This polls up to 100 times, 50 ms apart
        // (about 5 s), idling the looper each time so a posted finish can run.
        for (int i = 0; i < 100 && !act.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        File file = new File(shadowOf(act).getResultIntent().getStringExtra(VideoDownloadWebAct.EXTRA_DOWNLOAD_PATH));
        assertEquals("mp4-bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The first request the server saw must be the media path and carry the page's cookie.
        RecordedRequest sent = server.takeRequest();
        assertEquals("/media/clip.mp4", sent.getPath());
        assertEquals("session=abc", sent.getHeader("cookie"));
    }

    /** A media link the server answers with an error status fails the download: its error page is no video. */
    @Test
    public void aMediaLinkAnsweredWithNotFoundFailsTheDownload() throws Exception {
        // The error response has a body, so there are bytes to save, yet the download must still
        // fail.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        VideoDownloadWebAct act = open(new DownloadModel(".mp4", DownloadModel.Companion.getDirectType()));
        pageRequests(act, server.url("/media/gone.mp4").toString());

        act.getDownloadBtn().performClick();
        // Failure leaves the activity open, so the wait also ends at the first toast instead of
        // always running the full 5 s.
        for (int i = 0; i < 100 && !act.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(act.isFinishing());
        assertEquals(act.getString(com.velmetix.egm_editor.R.string.face_str_down_failed), ShadowToast.getTextOfLatestToast());
    }

    /** A prime rule needs "-prime" in the URL too: a URL with only the match string enables no download. */
    @Test
    public void primeRuleWithoutPrimeMarkDownloadsNothing() {
        // The match string "/media/" occurs in the URL but "-prime" does not. A request count of 0
        // shows the click sent nothing to the server.
        VideoDownloadWebAct act = open(new DownloadModel("/media/", DownloadModel.Companion.getPrimeType()));
        pageRequests(act, server.url("/media/clip.mp4").toString());
        act.getDownloadBtn().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(act.isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    /** A player config request under a config rule is read once, also through the config-watching client. */
    @Test
    public void configRequestUnderAConfigRuleIsReadOnce() throws Exception {
        // Two responses are queued so that a second read would be answered at once. The test then
        // requires the second takeRequest to time out with null.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        VideoDownloadWebAct act = open(new DownloadModel("/player/", DownloadModel.Companion.getConfigType()));
        // Both constructor arguments are the activity itself.
        act.getWebView().setWebViewClient(new ConfigInterceptWebClient(act, act));
        pageRequests(act, server.url("/player/config?id=1").toString());
        // Waits up to 5 s for the one read, then 1 s more to show that no second read arrives.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    /** A client that also watches by match string starts one download for the matched media and none for the page's other requests. */
    @Test
    public void cookieClientsStartOneDownloadForTheMatchedMediaOnly() {
        VideoDownloadWebAct act = open(new DownloadModel(".mp4", DownloadModel.Companion.getDirectType()));
        List<String> started = new ArrayList<>();
        // The proxy records the first argument of each startDownload call. It then forwards every
        // call to the activity, so the activity still acts as the listener behind the record.
        CookieWebViewClientBase.WebListener listener = (CookieWebViewClientBase.WebListener) Proxy.newProxyInstance(
                CookieWebViewClientBase.WebListener.class.getClassLoader(), new Class<?>[]{CookieWebViewClientBase.WebListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("startDownload")) {
                        started.add((String) args[0]);
                    }
                    return method.invoke(act, args);
                });
        String media = server.url("/media/clip.mp4").toString();
        // All three client classes get the same recording listener and are checked one after
        // another.
        for (CookieWebViewClientBase client : new CookieWebViewClientBase[]{new CookieWebViewClient(act, listener),
                new DebugCookieWebViewClient(act, listener), new LoggingCookieWebViewClient(act, listener)}) {
            // Cleared for each client, so an assertion sees only that client's downloads.
            started.clear();
            act.getWebView().setWebViewClient(client);
            // A stylesheet request comes first: it does not match the ".mp4" rule, so it must
            // start nothing.
            pageRequests(act, server.url("/style.css").toString());
            pageRequests(act, media);
            // The class name in the message shows which client failed. The expected list holds
            // exactly one entry, the media URL.
            assertEquals(client.getClass().getSimpleName(), Arrays.asList(media), started);
        }
    }
}
