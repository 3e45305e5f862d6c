/*
 * Checks that a service created by DordeNoHttpCore sends its call to the domain held in the server
 * domain setting. It also checks that PostParamsBuilder wraps the content with the app key,
 * country and language. A PathDispatcher answers router paths from a queue, and the test reads
 * back the recorded request and its JSON body.
 */
package com.dordeno.mobile.platform.httpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.storage.KvStore;
import org.robolectric.RuntimeEnvironment;

import com.dordeno.mobile.platform.route.api.model.RouteConfigResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.route2.RouteApi;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.PathDispatcher;

@RunWith(RobolectricTestRunner.class)
public class DordeNoHttpCoreTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Serves paths under /api/rest/router/ with the queued responses and records the requests it
     * answered.
     */
    private final PathDispatcher answers = new PathDispatcher("/api/rest/router/");

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void serviceFromTheCoreCallsTheDomainTheProviderGives() throws Exception {
        answers.enqueue(new MockResponse().setBody(
                "{\"success\":true,\"code\":200,\"data\":{\"country\":\"US\",\"zone\":\"us\",\"zones\":[]}}"));
        server.setDispatcher(answers);
        server.start();
        // Points the server domain setting at the mock server's root URL before the service is
        // created.
        KvStore.putString("server_domain", server.url("/").toString());

        RouteApi api = DordeNoHttpCore.getServiceInstance(RouteApi.class, RouteApi.DOMAIN_PATH);
        // blockingFirst waits on the test thread for the first emitted response, so no looper
        // idling is needed here.
        RouteConfigResponse response = api.postRouteDomain(server.url("/" + RouteApi.DOMAIN_PATH).toString(),
                PostParamsBuilder.buildRequestBody(RouteApi.DOMAIN_PATH, new JSONObject().put("version", 100001)))
                .blockingFirst();

        assertTrue(response.success);
        assertEquals("US", response.data.country);
        RecordedRequest request = answers.take(server, 15);
        assertEquals("/" + RouteApi.DOMAIN_PATH, request.getPath());
        // The app key is sent twice, as a request header and as the appKey field in the JSON body.
        assertEquals("12100001", request.getHeader("X-Jallarix-Security-appKey"));
        JSONObject sent = new JSONObject(request.getBody().readUtf8());
        assertEquals("12100001", sent.getString("appKey"));
        // the country and language the program holds (Robolectric runs in en-US)
        assertEquals("US", sent.getString("countryCode"));
        assertEquals("en", sent.getString("language"));
        // The caller's JSON, with version 100001, is nested under content rather than sent at the
        // top level.
        assertEquals(100001, sent.getJSONObject("content").getInt("version"));
    }
}
