/*
 * Compile-time constants giving this module's debug flag, build type and package name.
 */
package app.share;

public final class ShareConfig {
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
	public static final String PACKAGE_NAME = "com.dordeno.share";
}
