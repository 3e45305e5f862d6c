/*
 * Build constants plus shared defaults: a -1 error code and an empty-string constant.
 */
package app.galrotia;

public final class GalroTiaConfig {

    /**
     * 判断该库的 debug 状态
     */
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.dordeno.mobile.component.galrotia";

    public static final String BUILD_TYPE = "release";

    public static final int ERROR_CODE_DEFAULT = -1;

    public static final String EMPTY_STRING = "";

}
