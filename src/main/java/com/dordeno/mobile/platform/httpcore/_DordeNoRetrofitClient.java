/*
 * getServiceInstance asks the app's provider for the domain of a request path and makes it end
 * with a slash. It then caches one Retrofit per base URL and addAppKey flag in mRetrofits. Every
 * Retrofit uses one OkHttpClient, built lazily on first use with monitoring, 30-second timeouts
 * and the encrypt and decrypt interceptors. Each new app-key Retrofit derives its own client from
 * that base client.
 */
package com.dordeno.mobile.platform.httpcore;

import com.dordeno.mobile.platform.httpcore.provider.HttpClientProvider;
import com.dordeno.mobile.platform.httpcore.provider.HttpConfig;
import com.dordeno.mobile.platform.httpcore.provider.RequestParams;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.filter.MonitorHttpClientFactory;
import app.httpcore.HttpCoreLogger;
import net.selvarel.RequestEncryptInterceptor;
import net.selvarel.ResponseDecryptInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the platform. The base URL of a service is the platform domain
 * that the app's HttpClientProvider gives for the request path; one Retrofit is kept per domain
 * and app-key choice.
 */
public class _DordeNoRetrofitClient {

    public static final String TAG = "DordeNoRetrofitClient";
    /**
     * Header carrying the configured app key, set only on clients built with addAppKey true.
     */
    public static final String HEADER_APP_KEY = "X-Jallarix-Security-appKey";

    private OkHttpClient mOkHttpClient;
    /**
     * Keyed by the slash-ended base URL followed by "|true" or "|false".
     */
    private final Map<String, Retrofit> mRetrofits = new HashMap<>();

    /**
     * Throws IllegalStateException when there is no provider and IllegalArgumentException when the
     * provider gives no platform domain for url. Retrofit rejects a base URL without a trailing
     * slash, so one is appended, and both spellings share one cache key.
     */
    public <T> T getServiceInstance(Class<T> service, String url, boolean addAppKey) {
        HttpClientProvider provider = _QuHttpCoreSingleton.getInstance().getHttpClientProvider();
        if (provider == null) {
            throw new IllegalStateException("HttpClientProvider not set, call DordeNoHttpCore.setHttpClientProvider");
        }
        RequestParams params = provider.getRequestParams(url);
        if (params == null || params.getDomain() == null || params.getDomain().getPlatformDomain() == null) {
            throw new IllegalArgumentException("no domain for " + url);
        }
        String baseUrl = params.getDomain().getPlatformDomain();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // The flag is part of the key because the two variants use different OkHttpClients, so one
        // domain can hold two Retrofits.
        String key = baseUrl + "|" + addAppKey;
        Retrofit retrofit = mRetrofits.get(key);
        if (retrofit == null) {
            HttpCoreLogger.logInfo(TAG, "new Retrofit baseUrl=" + baseUrl + ",addAppKey=" + addAppKey);
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(buildClient(addAppKey))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mRetrofits.put(key, retrofit);
        }
        // create runs on every call; the proxy it returns is not cached here.
        return retrofit.create(service);
    }

    /**
     * The base client is built once. Its event reporter comes from the HttpConfig present at that
     * first call, and later config changes do not reach it.
     */
    private OkHttpClient buildClient(boolean addAppKey) {
        if (mOkHttpClient == null) {
            HttpConfig config = _QuHttpCoreSingleton.getInstance().getHttpConfig();
            mOkHttpClient = MonitorHttpClientFactory.createHttpClient(config.kvEventListener, MonitorType.Unknown)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new RequestEncryptInterceptor())
                    .addInterceptor(new ResponseDecryptInterceptor())
                    .build();
        }
        if (!addAppKey) {
            return mOkHttpClient;
        }
        // The key is read when a new Retrofit is built and captured by the lambda, so that
        // Retrofit keeps sending the key it was built with. The interceptor is added after the
        // encrypt and decrypt ones, so it sets the header on the request they pass on.
        final String appKey = _QuHttpCoreSingleton.getInstance().getHttpConfig().appKey;
        return mOkHttpClient.newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder().header(HEADER_APP_KEY, appKey).build();
                    return chain.proceed(request);
                })
                .build();
    }
}
