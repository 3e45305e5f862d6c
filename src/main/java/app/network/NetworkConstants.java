package app.network;

/**
 * Centralized constants for network operations
 */
public final class NetworkConstants {

    // ========== Cache Constants ==========
    
    /**
     * Maximum cache size in bytes (10 MB)
     */
    public static final int MAX_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Cache version
     */
    public static final int CACHE_VERSION = 1;

    /**
     * Cache directory name
     */
    public static final String CACHE_DIR_NAME = "cache_an";

    // ========== Error Codes ==========
    
    /**
     * Network connection error
     */
    public static final String ERROR_CONNECTION = "connectionError";

    /**
     * Server response error
     */
    public static final String ERROR_RESPONSE = "responseFromServerError";

    /**
     * Request cancelled
     */
    public static final String ERROR_CANCELLED = "requestCancelledError";

    /**
     * Parse error
     */
    public static final String ERROR_PARSE = "parseError";

    // ========== Tag Constants ==========
    
    /**
     * Prefetch operation tag
     */
    public static final String TAG_PREFETCH = "prefetch";

    /**
     * Default library tag
     */
    public static final String TAG_LIBRARY = "FastAndroidNetworking";

    // ========== User Agent ==========
    
    /**
     * User-Agent header name
     */
    public static final String HEADER_USER_AGENT = "User-Agent";

    // ========== Response Status ==========
    
    /**
     * Success status value
     */
    public static final String STATUS_SUCCESS = "success";

    // ========== HTTP Methods ==========
    
    /**
     * OPTIONS method string
     */
    public static final String METHOD_OPTIONS = "OPTIONS";
}
