/*
 * Compile-time constants for this module's build: version name and code, build type, debug flag
 * and package name.
 */
package mediasource.link;

/**
 * 构建信息常量。
 */
public final class BuildInfo {
  public final static String VERSION_NAME = "1.0";
  public final static int VERSION_CODE = 1;
  public final static String BUILD_TYPE = "release";
  public final static boolean IS_DEBUG = false;
  //模块包名
  public final static String LINK_PACKAGE_NAME = "com.example.mediasource.link";
}
