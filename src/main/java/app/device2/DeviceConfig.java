/*
 * Fixed build constants for the device module, with debug off, a release build type and version 1
 * ("1.0").
 */
package app.device2;

public final class DeviceConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.dordeno.mobile.platform.device";
	public static final String BUILD_TYPE = "release";
	public static final int VERSION_CODE = 1;
	public static final String VERSION_NAME = "1.0";
}
