/*
 * Holds one process-wide proxy cache server and its controller, which are created by init or
 * initWithOptions and reached through getInstance. The other methods pass calls on to these two
 * objects. Until init has run, those methods do nothing or fall back, for example returning the
 * original URL or null options.
 */
package video.cache;

import android.content.Context;

import java.util.List;

import cachecontrol.CacheCallback;
import cachecontrol.CacheController;
import cachecontrol.CacheEventListener;
import cachecontrol.CacheOptions;

/**
 * 视频缓存管理器
 */
public class VideoCacheManager {

    public HttpProxyCacheServer proxyServer;

    public static VideoCacheManager instance;

    public CacheController config;

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the second check
     * keeps two threads that both passed the first check from each creating a manager.
     */
    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    public void addListeners(List<CacheCallback> listeners) {
        if (config != null) {
            config.addCallbacks(listeners);
        }
    }

    public CacheOptions getOptions() {
        return config != null ? config.getOptions() : null;
    }

    /**
     * Before init there is no server, so the original url is returned unchanged.
     */
    public String getProxyUrl(String url) {
        return proxyServer != null ? proxyServer.getProxyUrl(url) : url;
    }

    public void init(Context context) {
        initWithOptions(context, new CacheOptions());
    }

    /**
     * Each call builds a new server and controller, replacing any earlier pair. The controller is
     * given this server, so the two are always created together.
     */
    public void initWithOptions(Context context, CacheOptions options) {
        proxyServer = new HttpProxyCacheServer(context);
        config = new CacheController(proxyServer, options);
    }

    public void registerListener(CacheListener listener, String cacheUrl) {
        if (proxyServer != null) {
            proxyServer.registerCacheListener(listener, cacheUrl);
        }
    }

    public void setDebugMode(boolean debugMode) {
        CacheOptions options = getOptions();
        if (options != null) {
            options.setDebugMode(debugMode);
            // Only turning debug mode on notifies the controller; turning it off just updates the
            // options.
            if (debugMode) {
                config.onDebugModeEnabled();
            }
        }
    }

    public void setEventListener(CacheEventListener listener) {
        if (config != null) {
            config.setEventListener(listener);
        }
    }

    public void shutdown(boolean disconnect) {
        if (proxyServer != null) {
            proxyServer.shutdown();
        }
        if (config != null) {
            config.shutdown(disconnect);
        }
    }

    public void unregisterListener(CacheListener listener, String cacheUrl) {
        if (proxyServer != null) {
            proxyServer.unregisterCacheListener(listener, cacheUrl);
        }
    }
}
