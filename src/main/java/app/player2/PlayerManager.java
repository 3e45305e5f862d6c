/*
 * Process-wide holder of an optional OkHttp setup for video players. A lazily created singleton
 * keeps a ConfigProvider and a ConnectionPool. getConfig returns the provider's builder with that
 * pool attached, or null when there is no provider, so setProvider must run before players are
 * built.
 */
package app.player2;

import okhttp3.OkHttpClient;
import okhttp3.ConnectionPool;

public class PlayerManager {

    public static volatile PlayerManager instance;

    public ConnectionPool session;
    public boolean initialized = false;

    /**
     * Double-checked locking on the volatile field creates exactly one instance, even when the
     * first calls arrive at the same time.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public ConfigProvider provider;

    public OkHttpClient.Builder getConfig() {
        if (provider != null) {
            return provider.get().connectionPool(session);
        }
        return null;
    }

    public interface ConfigProvider {
        OkHttpClient.Builder get();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setProvider(ConfigProvider provider) {
        this.provider = provider;
        // Each call replaces the pool, so clients built earlier keep the old one.
        session = new ConnectionPool();
        initialized = true;
    }

}
