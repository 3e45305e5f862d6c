/*
 * Fixed build metadata for this module: release build type, debugging off, and its package name.
 */
package app.events;

public final class ModuleBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.mobile.componnent.iapservice.base";
}
