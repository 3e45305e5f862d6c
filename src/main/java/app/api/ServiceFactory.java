/*
 * Builds service proxies through ClientCreator and caches one per interface class; every access
 * goes through static synchronized methods on the class monitor.
 */
package app.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求服务工厂类
 */
public class ServiceFactory {
    public static Map<Class<?>, Object> serviceCache = new HashMap<>();

    public static synchronized void clearCache() {
        serviceCache.clear();
    }

    /**
     * The cache key is only the class, so after the first call baseUrl is ignored. Both create
     * methods share the cache, so either may return a proxy the other built. clearCache forces new
     * ones.
     */
    public static synchronized <T> T createService(Class<T> service, String baseUrl) {
        if (null == serviceCache.get(service)) {
            serviceCache.put(service, ClientCreator.withBaseUrl(baseUrl).create(service));
        }

        return (T) serviceCache.get(service);
    }

    public static synchronized <T> T createServiceWithTimeout(Class<T> service, String baseUrl, int connectTimeoutSecond) {
        if (null == serviceCache.get(service)) {
            serviceCache.put(service, ClientCreator.withBaseUrlAndTimeout(baseUrl, connectTimeoutSecond).create(service));
        }

        return (T) serviceCache.get(service);
    }
}
