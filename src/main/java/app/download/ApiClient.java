/*
 * Provides one shared Retrofit with 10-second connect and read timeouts, Gson conversion and an
 * RxJava2 call adapter. The instance lives in the nested holder, so it is built on the holder's
 * first access using whatever baseUrl holds at that moment.
 */
package app.download;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    public static String baseUrl;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static class RetrofitHolder {
        /**
         * Class initialisation runs buildRetrofit only once. Later createService calls change
         * baseUrl but return this same instance.
         */
        public static final Retrofit RETROFIT = buildRetrofit();

        public static Retrofit getRetrofit() {
            return RETROFIT;
        }

        public static Retrofit buildRetrofit() {
            OkHttpClient.Builder clientB = new OkHttpClient().newBuilder();
            clientB.readTimeout(10L, TimeUnit.SECONDS);
            clientB.connectTimeout(10L, TimeUnit.SECONDS);

            return new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(clientB.addNetworkInterceptor(
                            new Interceptor() {
                                // Proceeds with the unchanged request and returns a rebuilt copy
                                // of the response with nothing altered.
                                @Override
                                public Response intercept(Interceptor.Chain chain) throws IOException {
                                    return chain.proceed(chain.request())
                                            .newBuilder()
                                            .build();
                                }
                            }

                    ).build())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

    public static Retrofit createDefaultService() {
        return createService(baseUrl);
    }

    /**
     * Assigns baseUrl before touching RetrofitHolder, so the first call's url is the one the
     * instance is built with.
     */
    public static Retrofit createService(String url) {
        baseUrl = url;
        return RetrofitHolder.getRetrofit();
    }
}
