/*
 * Stores cache entries and looks them up by their key.
 */
package app.cache.store;

public interface CacheStore {
    void put(support.CacheInfo cacheInfo);

    support.CacheInfo get(String cacheKey);
}
