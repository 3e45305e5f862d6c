/*
 * Keeps timestamps in KvStore under keys the caller supplies and measures them against a two-hour
 * window of 7200000 ms. Callers record a time with markNow or markAt, then ask isExpired or
 * elapsedSince; the two build methods only concatenate key parts.
 */
package app.cache;

import app.storage.KvStore;

/**
 * 过期机制工具
 */
public class ExpiryUtils {

    public static final int EXPIRY_MILLIS = 7200000;

    public static boolean isExpired(String mmkvTimeKey) {
        // A key that was never marked reads as 0, so the elapsed time equals the current epoch
        // time and the key counts as expired.
        long last = KvStore.getLong(mmkvTimeKey, 0L);
        long expiryTime = System.currentTimeMillis() - last;
        if (expiryTime >= EXPIRY_MILLIS) {
            return true;
        } else {
            return false;
        }
    }


    public static long elapsedSince(String mmkvTimeKey) {
        long last = KvStore.getLong(mmkvTimeKey, 0L);
        return System.currentTimeMillis() - last;
    }

    public static String buildIndexedKey(String prefix, String baseKey, String sample, String suffix, int index) {
        return prefix + baseKey + sample + suffix + index;
    }

    public static String buildKey(String prefix, String baseKey, String sample, String suffix) {
        return prefix + baseKey + sample + suffix;
    }

    public static void markNow(String mmkvTimeKey) {
        KvStore.putLong(mmkvTimeKey, System.currentTimeMillis());
    }

    /**
     * The value is stored as given, so a time in the future yields a negative elapsed time and
     * isExpired returns false until that time has passed.
     */
    public static void markAt(String mmkvTimeKey, long nextExpiry) {
        KvStore.putLong(mmkvTimeKey, nextExpiry);
    }
}
