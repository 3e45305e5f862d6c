/*
 * Caches text responses, keyed by an online API url, in per-key preference stores, together with
 * the time each was saved. init must run first, because a store is created from the held context
 * the first time its key is seen. After that, stores are reused from a map that all instances
 * share. saveInfo writes the data and a timestamp, and getInfo, getTime and hasInfo read them
 * back.
 */
package app.infocache;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import app.prefs.PrefsFactory;
import app.prefs.PreferenceStore;

/**
 *
 *
 * 将数据信息缓存到SharedPreferences中的工具类
 */

public class InfoCache {

    public static final String INFO_KEY = "info";
    public static final String TIME_KEY = "time";
    public Context context;
    /**
     * The map is static, so a store created through one instance is reused by every other one. It
     * is keyed by the filtered key, not by the raw url.
     */
    public static HashMap<String, PreferenceStore> caches = new HashMap<String, PreferenceStore>();

    /**
     * 初始化，必须调用
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * 获取旧信息
     *
     * @param key 在线api的url
     * @return 缓存的数据
     */
    public String getInfo(String key) {
        PreferenceStore sp = getStorage(key);
        return sp.getString(INFO_KEY, null);
    }

    public long getTime(String key) {
        PreferenceStore sp = getStorage(key);
        // Returns 0 when nothing has been saved for the key.
        return sp.getLong(TIME_KEY, 0);
    }

    /**
     * 获取缓存的信息的存储
     *
     * @param key url缓存的关键字，用来作为标记
     */

    public PreferenceStore getStorage(String key) {

        String filterKey = key.replace("/", "").replace(".", "")
                .replace(":", "");
        PreferenceStore sp = caches.get(filterKey);
        // 缓存中不存在则创建并存入缓存
        if (sp == null) {
            sp = PrefsFactory.createPrefs(context, filterKey);
            caches.put(filterKey, sp);
        }
        return sp;
    }

    public boolean hasInfo(String key) {
        PreferenceStore sp = getStorage(key);
        return !TextUtils.isEmpty(sp.getString(INFO_KEY, null));
    }

    public void updateTime(String key) {
        // An empty or null key is rejected with an exception before any store is created.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalStateException("key=" + key + " must not null;");
        }
        PreferenceStore sp = getStorage(key);
        sp.putLong3(TIME_KEY, System.currentTimeMillis());
    }

    /**
     * 根据url来保存数据
     *
     * @param url     做为关键字
     * @param jsonStr json的数据
     */
    public void saveInfo(String url, String jsonStr) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(jsonStr)) {
            throw new IllegalStateException("url=" + url + ",jsonStr="
                    + jsonStr + " must not null;");
        }

        PreferenceStore sp = getStorage(url);
        sp.putString3(INFO_KEY, jsonStr);
        sp.putLong3(TIME_KEY, System.currentTimeMillis());
    }
}
