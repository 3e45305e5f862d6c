/*
 * Build constants for the media-source module: release build type, debugging off, its package
 * name, and version code 1 with name 1.0.
 */
package app.mediasource;

public final class MediaSourceConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG_ENABLED = false;
  public static final String PACKAGE_NAME = "com.dordeno.mobile.platform.mediasource";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
