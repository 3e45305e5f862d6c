/*
 * Fixed build constants: a library package name, a debug flag that is off, and the release build
 * type.
 */
package app.media3;

public final class AppConfig {

	public static final String LIBRARY_PACKAGE_NAME = "com.example.face.lib.util";
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
}
