/*
 * Mutable settings read by the controller: an enabled switch that is off by default, the most
 * downloads allowed in activeTasks before the worker waits (default 1), and the cached-length
 * limit above which a url is skipped (default 1,048,576 bytes). Setters return this so calls
 * chain.
 */
package app.download2;

public class CacheOptions {
    public static final long DEFAULT_CACHE_SIZE = 1024 * 1024;
    public static final int DEFAULT_THREAD_COUNT = 1;
    public boolean enabled = false;
    public int threadCount = DEFAULT_THREAD_COUNT;
    public long cacheSize = DEFAULT_CACHE_SIZE;

    public int getThreadCount() {
        return threadCount;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public CacheOptions setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public CacheOptions setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
        return this;
    }

    public CacheOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
