package app.filter;

import e40.g_2;
import e40.x_2;

/**
 * Makes one event listener per call from the shared config.
 */
public class MonitorInterceptorFactory implements x_2.b_2 {
    public MonitorRequestConfig config;

    public MonitorInterceptorFactory(MonitorRequestConfig config) {
        this.config = config;
    }

    @Override
    public x_2 a(g_2 call) {
        String host = call.request().k().p();
        // Both branches return the same listener type, so local hosts are monitored the same way
        // as remote hosts.
        if (AppContextHolder.isLocalHost(host)) {
            return new EffectAccess(this.config);
        } else {
            return new EffectAccess(this.config);
        }
    }
}
