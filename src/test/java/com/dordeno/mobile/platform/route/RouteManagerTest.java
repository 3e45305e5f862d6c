package com.dordeno.mobile.platform.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordeno.mobile.platform.route.country.Zone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.route.RouteFacade;
import app.storage.KvStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.PathDispatcher;

@RunWith(RobolectricTestRunner.class)
public class RouteManagerTest {

    private final MockWebServer primary = new MockWebServer();
    private final MockWebServer backup = new MockWebServer();
    private final PathDispatcher primaryAnswers = new PathDispatcher("/api/rest/router/");

    @After
    public void tearDown() throws Exception {
        primary.shutdown();
        backup.shutdown();
    }

    @Test
    public void failedRouteRequestFallsBackToTheBackupDomainOnce() throws Exception {
        // The request is retried once, so the primary domain fails twice before the fallback.
        primary.setDispatcher(primaryAnswers);
        primaryAnswers.enqueue(new MockResponse().setResponseCode(500));
        primaryAnswers.enqueue(new MockResponse().setResponseCode(500));
        backup.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"country\":\"US\",\"zone\":\"us\","
                + "\"zones\":[{\"zone\":\"us\",\"domainList\":[{\"domain\":\"api\",\"url\":\"https://api.us.example\"}]}]}}"));
        primary.start();
        backup.start();
        KvStore.putString("server_domain", primary.url("/").toString());
        RouteConfig config = new RouteConfig();
        config.chinaDomain = primary.url("/").toString();
        config.indiaDomain = primary.url("/").toString();
        config.overseaDomain = primary.url("/").toString();
        config.overseaBackUpDomain = backup.url("/").toString();
        config.zoneDomains = new HashMap<>();
        config.zoneDomains.put(Zone.ZONE_AMERICAN, new HashMap<>());
        final List<Object> events = new ArrayList<>();
        RouteFacade.requestRouteInZone("US", Zone.ZONE_AMERICAN);
        RouteFacade.initRoute(config, new RouteCallback() {
            @Override
            public void onDomainsLoaded(String zoneStr, HashMap<String, String> domains) {
            }

            @Override
            public void onRouteLoaded(Type type) {
                events.add(type);
            }

            @Override
            public void onRouteError(int retry) {
                events.add(retry);
            }
        });

        // Results come back on the main looper, which the test thread has to run.
        long end = System.currentTimeMillis() + 20000;
        while (!events.contains(RouteCallback.Type.HTTP) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RecordedRequest fallback = backup.takeRequest(1, TimeUnit.SECONDS);

        // the route path of the country's source: the router map, or the domain for a country from the locale only
        assertTrue(fallback.getRequestUrl().encodedPath().startsWith("/api/rest/router/domain/get"));
        // the primary domain was asked twice (the program's own calls to its server setting aside)
        assertNotNull(primaryAnswers.take(primary, 1));
        assertNotNull(primaryAnswers.take(primary, 1));
        assertNull(primaryAnswers.take(primary, 0));
        assertTrue(events.contains(0));
        assertTrue(events.contains(RouteCallback.Type.HTTP));
        assertEquals("https://api.us.example", RouteFacade.getRouteHeaders(Zone.ZONE_AMERICAN).get("api"));
    }
}
