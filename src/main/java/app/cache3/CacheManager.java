/*
 * Process-wide holder of the cache store. Building the manager runs init, which hands the engine's
 * context to CacheDbHelper.init and creates an InfoCache if there is no store yet. release closes
 * the shared database helper and clears both the singleton and the flag, so the next getInstance
 * builds and initializes a fresh manager.
 */
package app.cache3;

import app.cache.store.CacheStore;
import app.cache.store.InfoCache;
import app.engine.EngineHelper;

public class CacheManager {

    public static volatile CacheManager instance;
    public CacheStore cache;

    public CacheManager() {
        init();
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public CacheStore getCache() {
        return cache;
    }

    /**
     * Skipped once the static flag is set; release clears it, so a manager built afterwards runs
     * this again.
     */
    public void init() {
        if (initialized) return;
        synchronized (this) {
            CacheDbHelper.init(EngineHelper.getContext());
            ensureCache();
            initialized = true;
        }
    }

    public void release() {
        CacheDbHelper.getInstance().close();
        instance = null;
        initialized = false;
    }

    public final void ensureCache() {
        if (cache == null) {
            cache = new InfoCache();
        }
    }

    /**
     * Static, so it is shared by every manager instance, not kept per object.
     */
    public static boolean initialized;
}
