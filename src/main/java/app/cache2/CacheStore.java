/*
 * Contract for keyed storage of CacheEntry values, plus a release step for freeing the store.
 */
package app.cache2;

import video.cache.CacheEntry;

public interface CacheStore {
    void put(String key, CacheEntry data);
    CacheEntry get(String key);
    void release();
}
