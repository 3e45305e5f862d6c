package app.cache.store;

/**
 * Key-value store of cache entries; neither method here checks expiry.
 */
public interface CacheStore {
    void put(cachemodel.CacheInfo cacheInfo);

    cachemodel.CacheInfo get(String cacheKey);
}
