package video.cache;

/**
 * The video cache that app.download2.CacheController prefetches through: the proxy URL of a URL and
 * how much of it is cached.
 */
public interface VideoCacheServer {
    String getProxyUrl(String url);

    boolean isCached(String url);

    long getCachedLength(String url);
}
