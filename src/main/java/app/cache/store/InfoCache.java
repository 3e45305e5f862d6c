/*
 * Caches entries in a concurrent map backed by an InfoStore. Construction loads the stored items
 * into the map, put writes to both, and get reads the map before falling back to the store.
 */
package app.cache.store;

import app.cache3.InfoStore;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class InfoCache implements CacheStore {

    public final ConcurrentHashMap<String, support.CacheInfo> infoMap;
    public final InfoStore infoStore;

    public InfoCache() {
        infoMap = new ConcurrentHashMap<>();
        infoStore = new InfoStore();
        List<support.CacheInfo> list = infoStore.getAllItem();
        if (list != null) {
            for (support.CacheInfo item : list) {
                // ConcurrentHashMap rejects null keys, so stored items without a key are skipped
                // rather than failing the load.
                if (item.getCacheKey() != null) {
                    infoMap.put(item.getCacheKey(), item);
                }
            }
        }
    }

    /**
     * 此方法没有校验是否缓存过期
     */
    @Override
    public synchronized void put(support.CacheInfo cacheInfo) {
        if (cacheInfo != null) {
            infoMap.put(cacheInfo.getCacheKey(), cacheInfo);
            infoStore.addItem(cacheInfo);
        }
    }

    /**
     * 此方法没有校验是否缓存过期
     */
    @Override
    public synchronized support.CacheInfo get(String cacheKey) {
        if (infoMap.containsKey(cacheKey)) {
            return infoMap.get(cacheKey);
        }
        // A hit in the store is not copied into the map, so later lookups of the same key go to
        // the store again.
        return infoStore.findItem(cacheKey);
    }
}
