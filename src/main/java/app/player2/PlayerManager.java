package app.player2;

import http.HttpClient;
import http.HttpSession;

public class PlayerManager {

    /**
     * Volatile so the double-checked lazy init in getInstance publishes a fully built instance.
     */
    public static volatile PlayerManager instance;

    public HttpSession session;
    public boolean initialized = false;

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

    /**
     * Returns null until a provider is set; each call builds a fresh builder but attaches the
     * shared session.
     */
    public HttpClient.Builder getConfig() {
        if (provider != null) {
            return provider.get().session(session);
        }
        return null;
    }

    public interface ConfigProvider {
        HttpClient.Builder get();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Each call replaces the session, so players created afterwards share a new one.
     */
    public void setProvider(ConfigProvider provider) {
        this.provider = provider;
        session = new HttpSession();
        initialized = true;
    }

}
