/*
 * OkHttp EventListener factory that gives each call a fresh MonitorEventListener bound to this
 * factory's shared request config.
 */
package app.filter;

import okhttp3.Call;
import okhttp3.EventListener;

public class MonitorInterceptorFactory implements EventListener.Factory {
    public MonitorRequestConfig config;

    public MonitorInterceptorFactory(MonitorRequestConfig config) {
        this.config = config;
    }

    @Override
    public EventListener create(Call call) {
        String host = call.request().url().host();
        // Both branches build the same listener from the same config, so local and remote hosts
        // get identical monitoring.
        if (AppContextHolder.isLocalHost(host)) {
            return new MonitorEventListener(this.config);
        } else {
            return new MonitorEventListener(this.config);
        }
    }
}
