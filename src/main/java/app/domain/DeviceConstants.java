/*
 * Fixed build flags and the application package name, as compile-time constants.
 */
package app.domain;

public final class DeviceConstants {

    public static final String buildType = "release";
    public static final boolean isDebug = false;

    public static final String appPackage = "com.dordeno.vivacut.device";

}
