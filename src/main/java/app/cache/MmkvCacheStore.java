/*
 * Caches one string for each pair of cache key and URL, each pair in its own MMKV instance, and
 * guards the string with a signature. save writes the data, the signature and the current time,
 * and getInfo returns the data only when the caller's signature equals the stored one. isExpired
 * and elapsedSince compare the saved time against a two-hour window. Every method goes through
 * openStore, which initializes MMKV when it has no root dir and reuses instances by name from a
 * static map.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

/**
 * MMKV 缓存存储
 *
 *
 */
public class MmkvCacheStore {

    public static final String KEY_INFO = "info";
    public static final String KEY_TIME = "time";
    public static final String KEY_SIGNATURE = "signature";

    public static final int EXPIRY_MILLIS = 7200000;

    /**
     * Static, so an instance opened through one object is reused by every other object that asks
     * for the same store name.
     */
    public static HashMap<String, MMKV> stores = new HashMap<>();
    public Context context;

    public MmkvCacheStore(Context context) {
        this.context = context;
    }

    public void save(String cachePathKey, String url, String dataInfo, String info) {
        MMKV store = openStore(cachePathKey, url);
        store.encode(KEY_INFO, dataInfo);
        store.encode(KEY_SIGNATURE, info);
        store.encode(KEY_TIME, System.currentTimeMillis());
    }

    public boolean isExpired(String cachePathKey, String url) {
        MMKV store = openStore(cachePathKey, url);
        // decodeLong yields 0 for a missing time, so a store that was never saved counts as
        // expired.
        long last = store.decodeLong(KEY_TIME);
        long expiryTime = System.currentTimeMillis() - last;
        return expiryTime >= EXPIRY_MILLIS;
    }

    public long elapsedSince(String cachePathKey, String url) {
        MMKV store = openStore(cachePathKey, url);
        long last = store.decodeLong(KEY_TIME);
        return System.currentTimeMillis() - last;
    }

    public void remove2(String cachePathKey, String url, String cachePath) {
        MMKV store = openStore(cachePathKey, url);
        // Only the data is removed; the signature and the time stay, so isExpired still measures
        // from the last save.
        store.remove(KEY_INFO);
    }

    public String getInfo(String cachePathKey, String url, String info) {
        MMKV store = openStore(cachePathKey, url);
        String signature = store.decodeString(KEY_SIGNATURE);
        // A null info never matches, so a null info always gives null; a stored signature that is
        // missing also gives null.
        boolean enable = info != null && info.equals(signature);
        return enable ? store.decodeString(KEY_INFO) : null;
    }

    public final MMKV openStore(String cachePathKey, String url) {
        ensureInitialized();
        String processedUrl = url.replace("/", "").replace(".", "").replace(":", "");
        String storeName = cachePathKey + processedUrl;
        MMKV store = stores.get(storeName);
        if (store == null) {
            store = MMKV.mmkvWithID(storeName);
            stores.put(storeName, store);
        }
        return store;
    }

    public final void ensureInitialized() {
        // Throws when the object was built with a null context, before MMKV is touched.
        if (context == null) {
            throw new IllegalArgumentException("context must not be null;");
        }
        String dir = MMKV.getRootDir();
        // MMKV is initialized only while it reports no root dir, so later calls skip
        // initialization.
        if (TextUtils.isEmpty(dir)) {
            MMKV.initialize(context);
        }
    }
}
