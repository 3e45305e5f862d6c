/*
 * Process-wide registry of service endpoints: a base url plus a map from short keys to endpoint
 * urls, read through one getter per key. Each key getter goes through getUrl, which adds a
 * trailing slash, while getBaseUrl returns baseUrl as stored.
 */
package app.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class UrlManager {

    /**
     * Keys looked up in urlMap, one per getter below.
     */
    public static final String KEY_APP = "a";

    public static final String KEY_USER = "u";

    public static final String KEY_DOMAIN = "d";

    public static final String KEY_SNS = "s";

    public static final String KEY_VCM = "vcm";

    public static final String KEY_SHARE = "share";

    public static final String KEY_OPERATION = "y";

    public static final String KEY_GALLERY = "g";

    public static final String KEY_TEMPLATE = "t";

    public static final String KEY_SEARCH = "search";

    public static final String KEY_CRAWLER = "crawer";

    public static final String KEY_VIDEO = "v";

    public static final String KEY_MESSAGE = "m";

    public static final String KEY_REALTIME = "rt";

    public static final String KEY_ROUTE = "r";

    public static final String KEY_PAY = "p";

    public static final String KEY_PUSH = "push";

    public String baseUrl;

    /**
     * Starts empty, so every key getter returns an empty string until setUrlMap is called.
     */
    public Map<String, String> urlMap = new HashMap<>();

    /**
     * Lazily created by double-checked locking; volatile makes the finished object visible to
     * other threads.
     */
    public static volatile UrlManager instance;

    public static UrlManager getInstance() {
        if (instance == null) {
            synchronized (UrlManager.class) {
                if (instance == null) {
                    instance = new UrlManager();
                }
            }
        }
        return instance;
    }

    public String getAppUrl() {
        return getUrl(KEY_APP);
    }

    public String getOperationUrl() {
        return getUrl(KEY_OPERATION);
    }

    public String getPayUrl() {
        return getUrl(KEY_PAY);
    }

    public String getCrawlerUrl() {
        return getUrl(KEY_CRAWLER);
    }

    public String getDomainUrl() {
        return getUrl(KEY_DOMAIN);
    }

    /**
     * A missing key gives an empty string, and a key mapped to null or an empty string gives null
     * through appendSlash. Any other value ends with a slash. Example: "api/v2" becomes "api/v2/",
     * and "api/v2/" is returned unchanged.
     */
    public String getUrl(String key) {
        return urlMap.containsKey(key) ? appendSlash(urlMap.get(key)) : "";
    }

    public String getGalleryUrl() {
        return getUrl(KEY_GALLERY);
    }

    public String getMessageUrl() {
        return getUrl(KEY_MESSAGE);
    }

    public String getPushUrl() {
        return getUrl(KEY_PUSH);
    }

    public String getRouteUrl() {
        return getUrl(KEY_ROUTE);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSearchUrl() {
        return getUrl(KEY_SEARCH);
    }

    public String getSnsUrl() {
        return getUrl(KEY_SNS);
    }

    public String getTemplateUrl() {
        return getUrl(KEY_TEMPLATE);
    }

    public String getUserUrl() {
        return getUrl(KEY_USER);
    }

    public String getVcmUrl() {
        return getUrl(KEY_VCM);
    }

    public String getVideoUrl() {
        return getUrl(KEY_VIDEO);
    }

    /**
     * Stored as given, without the slash that map values get.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setUrlMap(@NonNull Map<String, String> urlMap) {
        this.urlMap = urlMap;
    }

    public static String appendSlash(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
