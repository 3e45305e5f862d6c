/*
 * Declares a manager over a primary and a secondary cache, each paired with a CacheDataListener
 * that feeds it, plus a key Appraiser and a settable CacheCallback for events. Subclasses supply
 * the caches, listeners and filter. The nested builder takes a CacheFilter and an optional
 * callback and always builds a SyncCacheManager.
 */
package cache;

import cachemodel.CacheItem;
import cachesource.CacheDataListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class CacheManager<T extends CacheItem, R extends CacheItem> {

    // 正值表示主缓存的变更，负值表示次缓存的变更
    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheMode {
        int TYPE_NONE = 0;
        int TYPE_ADD = 1;
        int TYPE_REMOVE = 2;
        /**
         * PRIMARY_ADD and PRIMARY_REMOVE share the values 1 and 2 with TYPE_ADD and TYPE_REMOVE,
         * so a receiver cannot tell those pairs apart.
         */
        int PRIMARY_ADD = 1;
        int PRIMARY_REMOVE = 2;
        int SECONDARY_ADD = -1;
        int SECONDARY_REMOVE = -2;
    }

    public CacheCallback callback;

    public abstract Appraiser getFilter();

    public abstract ResultFlow<T> getPrimaryCache();

    public abstract ResultFlow<R> getSecondaryCache();

    public abstract CacheDataListener<T> getPrimaryListener();

    public abstract CacheDataListener<R> getSecondaryListener();

    public CacheCallback getCallback() {
        return callback;
    }

    public void setCallback(CacheCallback callCallback) {
        callback = callCallback;
    }

    public static final class CacheManagerBuilder<T extends CacheItem, R extends CacheItem> {
        public CacheFilter<R> filter;
        public CacheCallback callback;

        public CacheManagerBuilder(CacheFilter<R> cacheFilter) {
            filter = cacheFilter;
        }

        public CacheManagerBuilder<T, R> callback(CacheCallback callCallback) {
            callback = callCallback;
            return this;
        }

        public CacheManager<T, R> build() {
            // Each call builds a new manager, and a callback that was never set is passed on as
            // null.
            CacheManager<T, R> manager = new SyncCacheManager<>(filter);
            manager.setCallback(callback);
            return manager;
        }
    }
}
