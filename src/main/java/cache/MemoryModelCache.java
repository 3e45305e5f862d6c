/*
 * In-memory keyed store for cache items, backed by a ConcurrentHashMap. It reports each put to its
 * listener with flag 1 and each remove with flag 2, while clear reports nothing. Items are keyed
 * by getKey, so a later item with the same key replaces the earlier one.
 */
package cache;

import cachemodel.CacheItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryModelCache<T extends CacheItem> implements ResultFlow<T> {
    public final Map<String, T> items = new ConcurrentHashMap<>();
    public final CacheListener<T> listener;

    public MemoryModelCache(CacheListener<T> cacheListener) {
        listener = cacheListener;
    }

    @Override
    public List<String> keys() {
        // Returns a copy, so the caller can iterate it while the map changes.
        return new ArrayList<>(items.keySet());
    }

    @Override
    public void putAll(List<T> list) {
        if (list != null && !list.isEmpty()) {
            for (T item : list) {
                // A null or empty list adds nothing and raises no events.
                put2(item);
            }
        }
    }

    @Override
    public void put2(T t) {
        if (t == null) {
            return;
        }
        items.put(t.getKey(), t);
        listener.onChanged(1, t);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public T get2(String key) {
        return items.get(key);
    }

    @Override
    public List<T> getAll() {
        return new ArrayList<>(items.values());
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public T remove(String key) {
        T item = items.remove(key);
        // Reports flag 2 even when the key was absent, in which case the listener gets a null
        // item.
        listener.onChanged(2, item);
        return item;
    }
}
