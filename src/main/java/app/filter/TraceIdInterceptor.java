package app.filter;

import e40.c0_2;
import e40.h0_2;
import e40.j0_2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Adds a trace id header to outgoing requests.
 */
public class TraceIdInterceptor implements c0_2 {
    public final String domainName;
    /**
     * Fixed once per process at class load, so every key shares the same start time.
     */
    public static final long startTime = System.currentTimeMillis();
    /**
     * Shared by all instances and starts at 1, so each key gets a new count per process.
     */
    public static final AtomicLong requestCounter = new AtomicLong(1);
    public final String appId;
    public final Integer traceId;

    public TraceIdInterceptor(Integer traceId, String appId, String domainName) {
        this.domainName = domainName;
        this.traceId = traceId;
        this.appId = appId;
    }

    @Override
    public j0_2 intercept(c0_2.a_2 chain) throws IOException {
        h0_2    request    = chain.request();
        // A new request builder is made from the current request, keeping its method and body.
        h0_2.a_2 builder = chain.request().h().j(request.g(), request.a());
        // Local hosts, and interceptors built with a null traceId, send the request on with no
        // header.
        if (!AppContextHolder.isLocalHost(request.k().p()) && traceId != null) {
            // Key is traceId_domain_appId_startTime_count, for example 7_api_42_1700000000000_3.
            String key = traceId + "_" + domainName + "_" + appId + "_" + startTime + "_" + requestCounter.getAndIncrement();
            builder.a(AppContextHolder.TRACE_ID_HEADER, key);
        }
        return chain.d(builder.b());
    }
}
