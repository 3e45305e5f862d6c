package app.route;

/**
 * Build constants of the route module.
 */
public final class RouteBuildConfig
{
    /**
     * Whether it is a Debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * The package name of the route library.
     */
    public static final String ROUTE_PACKAGE = "com.dordeno.mobile.platform.route";

    /**
     * The build type.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The version code.
     */
    public static final int CONFIG_VERSION_CODE = 1;

    /**
     * The version name.
     */
    public static final String VERSION_NAME = "1.0";
}
