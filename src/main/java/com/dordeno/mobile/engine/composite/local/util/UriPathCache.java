/*
 * Process-wide map from URI strings to file paths, created lazily by getInstance; putPath
 * overwrites earlier entries and getPath returns null for unknown keys.
 */
package com.dordeno.mobile.engine.composite.local.util;

import java.util.concurrent.ConcurrentHashMap;

public class UriPathCache {

    public static UriPathCache INSTANCE;

    public UriPathCache() {
        this.pathMap = new ConcurrentHashMap<>();
    }

    public ConcurrentHashMap<String, String> pathMap;

    public static UriPathCache getInstance() {
        if (INSTANCE == null) {
            synchronized (UriPathCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UriPathCache();
                }
            }
        }
        return INSTANCE;
    }

    public void putPath(String uriPath, String filePath) {
        pathMap.put(uriPath, filePath);
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so null arguments here or in putPath throw
     * NullPointerException.
     */
    public String getPath(String uriPath) {
        if (pathMap.containsKey(uriPath)) {
            return pathMap.get(uriPath);
        }
        return null;
    }
}
