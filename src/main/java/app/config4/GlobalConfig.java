/*
 * Holds app-wide size, timeout and image constants plus a locale resolved lazily from the
 * application context.
 */
package app.config4;

import java.util.Locale;

import app.engine2.AppContextHolder;

public class GlobalConfig {

    public static final int IMAGE_WIDTH = 640;

    public static final int IMAGE_HEIGHT = 480;

    public static final int DEFAULT_TIMEOUT_MS = 3000;

    public static int timeoutSeconds = 60;

    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes.
     */
    public static final long MAX_FILE_SIZE_BYTES = 20 * 1024 * 1024L;

    public static final String IMAGE_SUFFIX = ".jpg";

    public static final int CODE_1 = 1;

    public static final long BUFFER_LIMIT_BYTES = 128 * 1024L + 8;

    public static final int CODE_7 = 7;

    public static final int CODE_9 = 9;

    public static final int CODE_10 = 10;

    public static final int CODE_11 = 11;

    public static final int CODE_12 = 12;

    public static final int CODE_13 = 13;

    public static Locale locale;

    /**
     * Synchronized so the first lookup and its caching run once; while no context exists it
     * returns Locale.CHINESE without caching, so a later call can still pick up the configured
     * locale.
     */
    public synchronized static Locale getLocale() {
        if (locale == null && AppContextHolder.getContext() != null) {
            locale = AppContextHolder.getContext().getResources().getConfiguration().locale;
        }
        return locale == null ? Locale.CHINESE : locale;
    }

}
