/*
 * getKey is the only member an item must provide.
 */
package cachemodel;

/**
 * An entry of the memory caches in package cache: each item is stored and looked up under its key.
 */
public interface CacheItem {

    String getKey();
}
