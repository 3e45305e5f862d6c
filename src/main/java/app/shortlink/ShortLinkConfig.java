/*
 * Compile-time constants for this module: build type, debug flag, package name, version code and
 * version name.
 */
package app.shortlink;

public final class ShortLinkConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.dordeno.mobile.platform.link";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
