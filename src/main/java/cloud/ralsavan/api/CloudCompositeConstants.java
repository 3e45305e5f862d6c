/*
 * Fixed build values for the composite library: package name, release build type with debug off,
 * and version code and name.
 */
package cloud.ralsavan.api;

public final class CloudCompositeConstants {
  public static final String LIBRARY_PACKAGE = "com.dordeno.mobile.platform.cloudcomposite";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
