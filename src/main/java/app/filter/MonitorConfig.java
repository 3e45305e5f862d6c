/*
 * Build constants for the monitor library: debug off, package name, release type, platform type 1
 * and version name.
 */
package app.filter;

public final class MonitorConfig {

    /**
     * 判断该库的 debug 状态
     */
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.dordeno.mobile.platform.monitor";

    public static final String BUILD_TYPE = "release";

    public static final int PLATFORM_TYPE = 1;

    public static final String VERSION_NAME = "1.0";
}
