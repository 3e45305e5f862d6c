/*
 * Keyed collection contract for cache items: lookup, single and bulk insert, removal, clearing,
 * and copies of the keys and values.
 */
package cache;

import cachemodel.CacheItem;

import java.util.List;

public interface ResultFlow<T extends CacheItem> {
    List<String> keys();

    T remove(String key);

    void clear();

    void putAll(List<T> list);

    void put2(T t);

    T get2(String key);

    List<T> getAll();

    boolean isEmpty();
}
