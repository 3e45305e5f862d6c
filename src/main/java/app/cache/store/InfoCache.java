package app.cache.store;

import cachedb.InfoStore;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class InfoCache implements CacheStore {

    /**
     * In-memory copy of the entries, keyed by cache key.
     */
    public final ConcurrentHashMap<String, cachemodel.CacheInfo> infoMap;
    public final InfoStore infoStore;

    /**
     * Loads every stored entry into the map up front, so later reads hit memory first; a null list
     * leaves the map empty.
     */
    public InfoCache() {
        infoMap = new ConcurrentHashMap<>();
        infoStore = new InfoStore();
        List<cachemodel.CacheInfo> list = infoStore.getAllItem();
        if (list != null) {
            for (cachemodel.CacheInfo item : list) {
                infoMap.put(item.getCacheKey(), item);
            }
        }
    }

    /**
     * 此方法没有校验是否缓存过期
     */
    @Override
    public synchronized void put(cachemodel.CacheInfo cacheInfo) {
        // A null entry is ignored; otherwise the map and the backing store both get it, and a
        // repeated key replaces the map entry.
        if (cacheInfo != null) {
            infoMap.put(cacheInfo.getCacheKey(), cacheInfo);
            infoStore.addItem(cacheInfo);
        }
    }

    /**
     * 此方法没有校验是否缓存过期
     */
    @Override
    public synchronized cachemodel.CacheInfo get(String cacheKey) {
        // Falls back to the backing store on a map miss, but that result is not added to the map.
        if (infoMap.containsKey(cacheKey)) {
            return infoMap.get(cacheKey);
        }
        return infoStore.getItem(cacheKey);
    }
}
