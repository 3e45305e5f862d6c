/*
 * Runs an OkHttp client with request-encryption and response-decryption interceptors against a
 * MockWebServer, with AesGcmManager.instance set to a fresh manager for each test. One test gives
 * the manager an AES GCM config. It checks that the request body is altered on the wire but
 * decrypts back, and that an encrypted reply reaches the caller as plain JSON. The other test
 * leaves the manager without a config and checks that the body passes unchanged and without the
 * format header.
 */
package net.selvarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AesInterceptorsTest {

    private static final String JSON = "{\"content\":{\"templateCode\":\"0x0100000000080591\"}}";

    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new RequestEncryptInterceptor())
            .addInterceptor(new ResponseDecryptInterceptor())
            .build();
    private AesGcmManager manager;

    @Before
    public void setUp() throws Exception {
        // No config asset ships with the app here, so the manager starts without a key.
        manager = new AesGcmManager(RuntimeEnvironment.getApplication());
        // Installed as the shared instance before any call and cleared in tearDown, so one test's
        // config never reaches another test.
        AesGcmManager.instance = manager;
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        AesGcmManager.instance = null;
        server.shutdown();
    }

    private Request encodedPost() {
        // The encoding-format header marks this request as one the interceptor is asked to
        // encrypt.
        return new Request.Builder().url(server.url("/api/rest/x"))
                .header(AesGcmManager.REQUEST_FORMAT_HEADER, AesGcmManager.ENCODING_FORMAT)
                .post(RequestBody.create(MediaType.parse("application/json"), JSON))
                .build();
    }

    @Test
    public void encodedRequestAndResponseRoundTrip() throws Exception {
        AesConfig config = new AesConfig();
        config.algorithm = "AES";
        config.transformation = "AES/GCM/NoPadding";
        config.password = "0123456789abcdef";
        config.iv = "fedcba987654";
        // Assigning config after construction is what gives this manager a key in this test.
        manager.config = config;
        String reply = "{\"success\":true,\"code\":200}";
        server.enqueue(new MockResponse()
                .setHeader(AesGcmManager.RESPONSE_FORMAT_HEADER, AesGcmManager.ENCODING_FORMAT)
                .setBody(manager.encryptIfEnabled(reply)));

        try (Response response = client.newCall(encodedPost()).execute()) {
            assertEquals(reply, response.body().string());
        }
        String onTheWire = server.takeRequest().getBody().readUtf8();
        // The server sees an altered body, yet the same manager decrypts it back to the original
        // JSON.
        assertNotEquals(JSON, onTheWire);
        assertEquals(JSON, manager.decryptIfEnabled(onTheWire));
    }

    @Test
    public void withoutKeyTheRequestGoesPlainAndUnmarked() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));

        client.newCall(encodedPost()).execute().close();

        RecordedRequest recorded = server.takeRequest();
        assertEquals(JSON, recorded.getBody().readUtf8());
        // With no key, the request format header is removed too, so the body is not merely left
        // plain.
        assertNull(recorded.getHeader(AesGcmManager.REQUEST_FORMAT_HEADER));
    }
}
