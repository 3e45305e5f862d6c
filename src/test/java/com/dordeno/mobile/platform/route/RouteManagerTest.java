package com.dordeno.mobile.platform.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.route.country.Zone;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import app.domain.AppHttpClientProvider;
import app.route.RouteFacade;
import app.route3.RouteCache;
import app.storage.KvStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testutil.PathDispatcher;

/**
 * The program's route, as ProxyApp sets it up (every route domain, the backup ones too, is the server domain
 * setting): the start asks for its route before the test points the setting at its server, as a start with no
 * server set does; that try fails, and its one fallback to the backup domain reads the setting then.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteManagerTest {

    private final MockWebServer server = new MockWebServer();
    private final PathDispatcher routeAnswers = new PathDispatcher("/api/rest/router/");

    /**
     * The route library keeps its cached route and its retry count in statics that outlive a Robolectric test (the
     * other tests' starts reach a route too): the test starts, and leaves them, as a fresh install has them.
     */
    @BeforeClass
    public static void resetRoute() {
        RouteManager.getInstance().retryCount = 0;
        if (DordeNoHttpCore.getHttpContext() != null) {
            DordeNoHttpCore.getDordeNoHttpCache().getStorage(RouteCache.DOMAIN_CACHE_KEY).clear();
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        resetRoute();
    }

    @Test
    public void routeAskedBeforeTheSettingFallsBackToTheBackupDomainOnTheSettingsServer() throws Exception {
        // the backup's first try fails and is retried once
        routeAnswers.enqueue(new MockResponse().setResponseCode(500));
        routeAnswers.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"country\":\"US\",\"zone\":\"us\","
                + "\"zones\":[{\"zone\":\"us\",\"domainList\":[{\"domain\":\"api\",\"url\":\"https://api.us.example\"}]}]}}"));
        server.setDispatcher(routeAnswers);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.url("/").toString());

        // Results come back on the main looper, which the test thread has to run.
        long end = System.currentTimeMillis() + 20000;
        while (!RouteFacade.getRouteHeaders(Zone.ZONE_AMERICAN).containsKey("api") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("https://api.us.example", RouteFacade.getRouteHeaders(Zone.ZONE_AMERICAN).get("api"));
        assertNotNull(routeAnswers.take(server, 1));
        assertNotNull(routeAnswers.take(server, 1));
        assertNull(routeAnswers.take(server, 0));
    }

    @Test
    public void aZoneListedOnlyWithItsCountriesLeavesTheNextZonesDomainsRouted() throws Exception {
        routeAnswers.enqueue(new MockResponse().setResponseCode(500));
        routeAnswers.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"country\":\"US\",\"zone\":\"us\","
                + "\"zones\":[{\"zone\":\"asia1\",\"countryList\":[{\"code\":\"JP\",\"sns\":\"jp\"}]},"
                + "{\"zone\":\"us\",\"domainList\":[{\"domain\":\"tc\",\"url\":\"https://tc.us.example\"}]}]}}"));
        server.setDispatcher(routeAnswers);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.url("/").toString());

        long end = System.currentTimeMillis() + 20000;
        while (!RouteFacade.getRouteHeaders(Zone.ZONE_AMERICAN).containsKey("tc") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("https://tc.us.example", RouteFacade.getRouteHeaders(Zone.ZONE_AMERICAN).get("tc"));
    }

    @Test
    public void refreshThroughTheFacadeAsksForTheRouteAgain() throws Exception {
        routeAnswers.enqueue(new MockResponse().setResponseCode(500));
        routeAnswers.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"country\":\"US\",\"zone\":\"us\","
                + "\"zones\":[{\"zone\":\"us\",\"domainList\":[{\"domain\":\"pay\",\"url\":\"https://pay.us.example\"}]}]}}"));
        server.setDispatcher(routeAnswers);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.url("/").toString());
        long end = System.currentTimeMillis() + 20000;
        while (!RouteFacade.getRouteHeaders(Zone.ZONE_AMERICAN).containsKey("pay") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("https://pay.us.example", RouteFacade.getRouteHeaders(Zone.ZONE_AMERICAN).get("pay"));

        // the app comes to the foreground, as its process lifecycle reports it (a request for a route already
        // cached waits for that); requests held so far go out first
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        try {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // the server's route has moved since: a refresh asks for it and the cached route follows
            routeAnswers.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"country\":\"US\",\"zone\":\"us\","
                    + "\"zones\":[{\"zone\":\"us\",\"domainList\":[{\"domain\":\"pay\",\"url\":\"https://pay2.us.example\"}]}]}}"));
            RouteFacade.refreshRoute();
            end = System.currentTimeMillis() + 10000;
            while (!"https://pay2.us.example".equals(RouteFacade.getRouteHeaders(Zone.ZONE_AMERICAN).get("pay")) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("https://pay2.us.example", RouteFacade.getRouteHeaders(Zone.ZONE_AMERICAN).get("pay"));
        } finally {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }
}
