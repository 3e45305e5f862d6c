/*
 * Compile-time build constants: the application id, a release build type, and debugging switched
 * off.
 */
package app.buildinfo;

public final class AppBuildConfig {
  public static final String APPLICATION_ID = "com.dordeno.mobile.component.composite";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
