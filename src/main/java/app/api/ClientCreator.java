/*
 * Both factory methods hand an OkHttp builder to one private build step, which adds Gson body
 * conversion and RxJava 2 call adapters.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client that ServiceFactory creates its services from.
 */
public class ClientCreator {

    public static Retrofit withBaseUrl(String baseUrl) {
        return build(baseUrl, new OkHttpClient.Builder());
    }

    /**
     * Only the connect timeout changes here; read and write timeouts keep OkHttp's defaults.
     */
    public static Retrofit withBaseUrlAndTimeout(String baseUrl, int connectTimeoutSecond) {
        return build(baseUrl, new OkHttpClient.Builder().connectTimeout(connectTimeoutSecond, TimeUnit.SECONDS));
    }

    private static Retrofit build(String baseUrl, OkHttpClient.Builder client) {
        // Each call builds a fresh OkHttpClient. Retrofit rejects a base url whose path does not
        // end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
