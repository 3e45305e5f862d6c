/*
 * OkHttp interceptor that adds a trace-id header to each outgoing non-local request. The header
 * value joins the constructor values, a class-load timestamp and a counter shared by all
 * instances. Requests to a local host, or any request when traceId is null, pass through with no
 * header.
 */
package app.filter;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public class TraceIdInterceptor implements Interceptor {
    public final String domainName;
    /**
     * Captured once when the class loads and shared by every instance, so all keys from one run
     * carry the same value.
     */
    public static final long startTime = System.currentTimeMillis();
    public static final AtomicLong requestCounter = new AtomicLong(1);
    public final String appId;
    public final Integer traceId;

    public TraceIdInterceptor(Integer traceId, String appId, String domainName) {
        this.domainName = domainName;
        this.traceId = traceId;
        this.appId = appId;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request    request    = chain.request();
        // Rebuilt from the original method and body, so only the added header differs.
        Request.Builder builder = chain.request().newBuilder().method(request.method(), request.body());
        if (!AppContextHolder.isLocalHost(request.url().host()) && traceId != null) {
            // With traceId 7, domain "api", appId "a1", startTime T and counter at 1, the key is
            // "7_api_a1_T_1". The counter advances only when a header is added.
            String key = traceId + "_" + domainName + "_" + appId + "_" + startTime + "_" + requestCounter.getAndIncrement();
            builder.addHeader(AppContextHolder.TRACE_ID_HEADER, key);
        }
        return chain.proceed(builder.build());
    }
}
