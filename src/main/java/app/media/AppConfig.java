/*
 * Release build constants; being compile-time constants, their values are inlined into every class
 * that reads them.
 */
package app.media;

/**
 * Build configuration constants.
 */
public final class AppConfig {

    public static final boolean IS_DEBUG = false;

    public static final String APPLICATION_ID = "com.welvilio.face.base";

    public static final String BUILD_TYPE = "release";
}
