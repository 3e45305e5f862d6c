package app.download;

import a70.m_2;

import b70.g_2;

import e40.c0_2;
import e40.f0_2;
import e40.j0_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.push.PushTokenDb;

/**
 * Builds one shared Retrofit instance from whatever baseUrl holds when RetrofitHolder is first
 * loaded.
 */
public class ApiClient {

    public static String baseUrl;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static class RetrofitHolder {
        /**
         * Initialised once on first class access, so the base URL passed to the first
         * createService call is the only one ever used.
         */
        public static final m_2 RETROFIT = buildRetrofit();

        public static m_2 getRetrofit() {
            return RETROFIT;
        }

        public static m_2 buildRetrofit() {
            f0_2.b_2 clientB = new f0_2().y();
            // Both timeouts are ten seconds for every request made through this client.
            clientB.C(10L, TimeUnit.SECONDS);
            clientB.i(10L, TimeUnit.SECONDS);

            return new m_2.b_2()
                    .d(getBaseUrl())
                    .i(clientB.b(
                            new c0_2() {
                                // Passes each request through and returns the rebuilt response
                                // unchanged in content.
                                @Override
                                public j0_2 intercept(c0_2.a_2 chain) throws IOException {
                                    return chain.d(chain.request())
                                            .z()
                                            .c();
                                }
                            }

                    ).d())
                    .b(c70.a_2.f())
                    .a(g_2.d())
                    .e();
        }
    }

    public static m_2 createDefaultService() {
        return createService(PushTokenDb.baseUrl);
    }

    /**
     * Stores the URL before touching RetrofitHolder; later calls with a different URL still get
     * the first-built instance.
     */
    public static m_2 createService(String url) {
        baseUrl = url;
        return RetrofitHolder.getRetrofit();
    }
}
