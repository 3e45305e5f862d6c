package app.filter;

import android.content.Context;

/**
 * Process-wide static state for monitoring.
 */
public class AppContextHolder {
    public static Context appContext;
    public static boolean debugEnabled;
    public static MonitorInterceptorFactory interceptorInstance;
    private static MonitorRequestConfig interceptorConfig;

    public static final String TRACE_ID_HEADER = "X-Jallarix-Security-traceid";

    public static boolean isLocalHost(String host) {
        return host != null && (host.contains("127.0.0.1") ||
                host.contains("localhost"));
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Context and debug flag are replaced on every call; the factory is rebuilt whenever a
     * different config is passed. The check is synchronized.
     */
    public static synchronized MonitorInterceptorFactory init(Context context, MonitorRequestConfig config) {
        appContext = context;
        debugEnabled = config.isDebug;
        if (interceptorInstance == null || interceptorConfig != config) {
            interceptorInstance = new MonitorInterceptorFactory(config);
            interceptorConfig = config;
        }
        return interceptorInstance;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }
}
