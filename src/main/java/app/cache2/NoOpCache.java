/*
 * Cache that discards every put, so get always returns null and release does nothing.
 */
package app.cache2;

import video.cache.CacheEntry;

/**
 * 空实现
 */
public class NoOpCache implements CacheStore {
    @Override
    public void put(String key, CacheEntry data) {
    }

    @Override
    public CacheEntry get(String key) {
        return null;
    }

    @Override
    public void release() {
    }
}
