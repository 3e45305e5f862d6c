/*
 * Receives the start and end of a cache refresh, and item add and remove events tagged with an int
 * type.
 */
package cache;

import cachemodel.CacheItem;

public interface CacheCallback {
    void onRefreshStarted();

    void onRefreshFinished();

    void onItemAdded(int type, CacheItem cacheItem);

    void onItemRemoved(int type, CacheItem cacheItem);
}
