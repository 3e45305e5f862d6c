package app.filter;

import android.content.Context;

/**
 * Process-wide static state for monitoring.
 */
public class AppContextHolder {
    public static Context appContext;
    public static boolean debugEnabled;
    public static MonitorInterceptorFactory interceptorInstance;

    public static final String TRACE_ID_HEADER = "X-Jallarix-Security-traceid";

    public static boolean isLocalHost(String host) {
        return host != null && (host.contains("127.0.0.1") ||
                host.contains("localhost"));
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Context and debug flag are replaced on every call, but the factory is built only once and
     * keeps its first config. The check is not synchronized.
     */
    public static MonitorInterceptorFactory init(Context context, MonitorRequestConfig config) {
        appContext = context;
        debugEnabled = config.isDebug;
        if (interceptorInstance == null) {
            interceptorInstance = new MonitorInterceptorFactory(config);
        }
        return interceptorInstance;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }
}
