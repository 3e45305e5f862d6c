package app.filter;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import e40.f0_2;

public class MonitorHttpClientFactory {
    /**
     * Builds an HTTP client builder with monitoring attached.
     */
    public static f0_2.b_2 createHttpClient(EventReporter monitorCallback, MonitorType monitorType) {
        f0_2.b_2 builder       = new f0_2.b_2();
        MonitorRequestConfig config        = new MonitorRequestConfig();
        config.monitorCallback = monitorCallback;
        config.isDebug = DordeNoHttpCore.getHttpConfig().isDebug;
        config.monitorType = monitorType;
        // AppContextHolder keeps only the first factory, so later calls get that first factory
        // with the first config, not this config.
        MonitorInterceptorFactory factory = AppContextHolder.init(DordeNoHttpCore.getHttpContext(), config);
        builder.q(factory);
        return builder;
    }
}
