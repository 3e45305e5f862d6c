/*
 * Build constants for this library: debug off, a package name string and release build type.
 */
package algo.fastcv;

public final class FastCvConfig {
    /**
     * 判断该库的 debug 状态
     */
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.dordeno.algo.base.fastcv";

    public static final String BUILD_TYPE = "release";
}
