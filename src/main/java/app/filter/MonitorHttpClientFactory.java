package app.filter;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import okhttp3.OkHttpClient;

public class MonitorHttpClientFactory {
    /**
     * Builds an HTTP client builder with monitoring attached.
     */
    public static OkHttpClient.Builder createHttpClient(EventReporter monitorCallback, MonitorType monitorType) {
        OkHttpClient.Builder builder       = new OkHttpClient.Builder();
        MonitorRequestConfig config        = new MonitorRequestConfig();
        config.monitorCallback = monitorCallback;
        config.isDebug = DordeNoHttpCore.getHttpConfig().isDebug;
        config.monitorType = monitorType;
        // AppContextHolder builds a new factory for this config, so each client gets its own
        // callback and monitor type.
        MonitorInterceptorFactory factory = AppContextHolder.init(DordeNoHttpCore.getHttpContext(), config);
        builder.eventListenerFactory(factory);
        return builder;
    }
}
