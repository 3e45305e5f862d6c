/*
 * Keeps cache entries in a plain map. A put under an existing key replaces the entry, and a get of
 * a missing key returns null. Entries stay until release() empties the map.
 */
package app.cache2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import video.cache.CacheEntry;

/**
 * Keeps entries in memory for as long as the store lives; release() drops them all.
 */
public class LocalCache implements CacheStore {
    private final Map<String, CacheEntry> entries = new HashMap<>();

    public LocalCache(Context context) {
    }

    @Override
    public void put(String key, CacheEntry data) {
        entries.put(key, data);
    }

    @Override
    public CacheEntry get(String key) {
        return entries.get(key);
    }

    @Override
    public void release() {
        entries.clear();
    }
}
