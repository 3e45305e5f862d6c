package app.filter;

import android.text.TextUtils;

import java.util.HashSet;

/**
 * Static filter sets shared by every caller; both sets are public and mutable, so additions made
 * at runtime affect all later checks.
 */
public class UrlFilter {
    public static HashSet<String> excludedKeywords = new HashSet<>();
    public static HashSet<String> excludedPaths = new HashSet<>();
    
    static {
        // Keywords to exclude
        excludedKeywords.add("-pre");
        excludedKeywords.add("-qa");
        
        // Paths to exclude
        excludedPaths.add("/api/rest/log/upload");
        excludedPaths.add("/api/rest/metric/log");
    }
    
    /**
     * Check if URL contains any excluded keywords
     * @param url The URL to check
     * @return true if URL contains excluded keyword
     */
    public static boolean containsExcludedKeyword(String url) {
        // Substring match anywhere in the URL, so "-qa" also matches inside a host name or query
        // string. A null url throws NullPointerException, unlike isExcludedPath.
        for (String keyword : excludedKeywords) {
            if (url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Check if path should be excluded
     * @param path The path to check
     * @return true if path is in excluded list
     */
    public static boolean isExcludedPath(String path) {
        // Null or empty paths are never excluded. Matching below is exact and case-sensitive, so a
        // trailing slash or query string defeats it.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        
        for (String excludedPath : excludedPaths) {
            if (path.equals(excludedPath)) {
                return true;
            }
        }
        return false;
    }
}
