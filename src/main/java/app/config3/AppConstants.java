/*
 * Holds fixed build constants: a release build type, a refresh action string, version code 1,
 * version name "1.0", and debugging off.
 */
package app.config3;

public final class AppConstants {
    public static final String BUILD_TYPE = "release";
    public static final String REFRESH_ACTION = "com.selterel.refresh";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG_MODE = false;
}
