/*
 * A mutable holder that pairs a cache key string with its result string, reachable through public
 * fields or through getters and setters.
 */
package support;

public class CacheInfo {
    public String cacheKey;
    public String result;

    public String getCacheKey() {
        return this.cacheKey;
    }

    public String getResult() {
        return this.result;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
