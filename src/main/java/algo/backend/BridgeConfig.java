/*
 * Compile-time constants for the debug flag, build type and package name.
 */
package algo.backend;

public final class BridgeConfig {
    public static final boolean IS_DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.dordeno.algo.base.bridge";
}
