/*
 * Decides whether a key is accepted, given the cache it is judged against.
 */
package cache;

import cachemodel.CacheItem;

public interface CacheFilter<T extends CacheItem> {
    boolean accept(ResultFlow<T> resultFlow, String key);
}
