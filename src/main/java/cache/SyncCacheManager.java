/*
 * Concrete manager that holds two in-memory caches and memoizes filter decisions about the
 * secondary cache. Each data listener clears its cache, reloads it from the given list, then
 * reports onRefreshFinished. Item changes in either cache go to the callback's onItemAdded, with
 * positive types for the primary side and negative types for the secondary side. The Appraiser
 * asks CacheFilterAdapter, which answers from filterResults when a key has already been judged,
 * and otherwise calls the wrapped filter and stores its answer. SyncModelCache drops stored
 * answers whenever the secondary contents change, so a key is judged again after it is put or
 * removed.
 */
package cache;

import cachemodel.CacheItem;
import cachesource.CacheDataListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncCacheManager<T extends CacheItem, R extends CacheItem> extends CacheManager<T, R> {
    public final CacheFilter<R> accessFilter;
    public final ResultFlow<T> primaryCache;
    public final ResultFlow<R> secondaryCache;
    public final Appraiser filter;
    public final Map<String, Boolean> filterResults;
    public final CacheDataListener<T> primaryListener;
    public final CacheDataListener<R> secondaryListener;

    public SyncCacheManager(CacheFilter<R> cacheFilter) {
        filterResults = new ConcurrentHashMap<>();
        primaryListener = new CacheDataListener<T>() {
            @Override
            public void onDataChanged(List<T> list) {
                // clear raises no item events, so the callback sees adds for the new list but no
                // removes for the old items.
                SyncCacheManager.this.primaryCache.clear();
                SyncCacheManager.this.primaryCache.putAll(list);
                if (getCallback() != null) {
                    getCallback().onRefreshFinished();
                }
            }
        };
        secondaryListener = new CacheDataListener<R>() {
            @Override
            public void onDataChanged(List<R> list) {
                // Clearing through SyncModelCache also drops every stored filter answer.
                SyncCacheManager.this.secondaryCache.clear();
                SyncCacheManager.this.secondaryCache.putAll(list);
                if (getCallback() != null) {
                    // Secondary refreshes report onRefreshFinished, as primary refreshes do.
                    getCallback().onRefreshFinished();
                }
            }
        };
        primaryCache = new MemoryModelCache<>(new CacheListener<T>() {
            @Override
            public void onChanged(int flag, T item) {
                if (getCallback() == null) {
                    return;
                }
                int type;
                // Because TYPE_ADD is 1 and TYPE_REMOVE is 2, this mapping passes the flag on
                // unchanged.
                if (flag == 1) {
                    type = CacheMode.TYPE_ADD;
                } else if (flag == 2) {
                    type = CacheMode.TYPE_REMOVE;
                } else {
                    type = flag;
                }
                // Adds and removes both reach onItemAdded, and only the type value tells them
                // apart.
                getCallback().onItemAdded(type, item);
            }
        });
        secondaryCache = new SyncModelCache(new CacheListener<R>() {
            @Override
            public void onChanged(int flag, R item) {
                if (getCallback() != null) {
                    int type = flag;
                    // For example, a put into the secondary cache arrives as flag 1 and is sent as
                    // -1, and a remove arrives as 2 and is sent as -2.
                    if (flag == 1) {
                        type = CacheMode.SECONDARY_ADD;
                    } else if (flag == 2) {
                        type = CacheMode.SECONDARY_REMOVE;
                    }
                    getCallback().onItemAdded(type, item);
                }
            }
        });
        accessFilter = new CacheFilterAdapter(cacheFilter);
        filter = new Appraiser() {
            @Override
            public boolean accept(String key) {
                if (SyncCacheManager.this.accessFilter != null) {
                    // Judges the key against the secondary cache through the memoizing adapter.
                    return SyncCacheManager.this.accessFilter.accept(SyncCacheManager.this.secondaryCache, key);
                }
                return false;
            }
        };
    }

    @Override
    public Appraiser getFilter() {
        return filter;
    }

    @Override
    public ResultFlow<T> getPrimaryCache() {
        return primaryCache;
    }

    @Override
    public ResultFlow<R> getSecondaryCache() {
        return secondaryCache;
    }

    @Override
    public CacheDataListener<T> getPrimaryListener() {
        return primaryListener;
    }

    @Override
    public CacheDataListener<R> getSecondaryListener() {
        return secondaryListener;
    }

    /**
     * Inner class that shares the outer manager's filterResults map.
     */
    public class CacheFilterAdapter implements CacheFilter<R> {
        public final CacheFilter<R> filter;

        public CacheFilterAdapter(CacheFilter<R> cacheFilter) {
            filter = cacheFilter;
        }

        @Override
        public boolean accept(ResultFlow<R> resultFlow, String key) {
            boolean result;
            // ConcurrentHashMap rejects null keys, so a null key throws NullPointerException here.
            if (filterResults.containsKey(key)) {
                Boolean value = filterResults.get(key);
                // A concurrent remove between containsKey and get can yield null, which counts as
                // not accepted.
                if (value == null) {
                    result = false;
                } else {
                    result = value;
                }
            } else {
                // For example, the first accept("a") calls the filter and stores true, and later
                // calls return the stored true without calling it, until "a" is put or removed or
                // the cache is cleared or refilled.
                result = filter.accept(resultFlow, key);
                filterResults.put(key, result);
            }
            return result;
        }
    }

    /**
     * Secondary cache that invalidates stored filter answers on every change to its contents.
     */
    public class SyncModelCache extends MemoryModelCache<R> {
        public SyncModelCache(CacheListener<R> cacheListener) {
            super(cacheListener);
        }

        @Override
        public void putAll(List<R> list) {
            // Drops all answers up front, since the whole content is replaced.
            filterResults.clear();
            super.putAll(list);
        }

        @Override
        public void put2(R r) {
            // 新增项，需要清理掉缓存的判断
            filterResults.remove(r.getKey());
            super.put2(r);
        }

        @Override
        public void clear() {
            filterResults.clear();
            super.clear();
        }

        @Override
        public R remove(String key) {
            // Clears the stored answer even when the key was not cached.
            filterResults.remove(key);
            return super.remove(key);
        }
    }
}
