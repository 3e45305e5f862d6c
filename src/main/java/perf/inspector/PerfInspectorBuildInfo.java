/*
 * Compile-time build constants for this module: build type, debug flag and package name.
 */
package perf.inspector;

/**
 * 构建信息常量。
 */
public final class PerfInspectorBuildInfo {
  public final static String BUILD_TYPE = "release";
  public final static boolean IS_DEBUG = false;
  public final static String PACKAGE_NAME = "com.example.mobile.component.perf.inspector";
}
