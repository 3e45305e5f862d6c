/*
 * Receives an int change flag and the affected item for a cache change.
 */
package cache;

import cachemodel.CacheItem;

public interface CacheListener<T extends CacheItem> {
    void onChanged(int flag, T item);
}
