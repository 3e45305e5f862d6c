package video.cache;

/**
 * A value that app.cache2.CacheStore keeps under a key; callers use no member of its own.
 */
public class CacheEntry {
}
