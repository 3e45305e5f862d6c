/*
 * Chooses the cache backing: a context-bound LocalCache, or a NoOpCache that stores nothing.
 */
package app.cache2;

import android.content.Context;

public class CacheFactory {
    public static CacheStore createCache(Context context) {
        return new LocalCache(context);
    }

    public static CacheStore createNoOpCache() {
        return new NoOpCache();
    }
}
