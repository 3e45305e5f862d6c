/*
 * Fixed build constants for a release build with debugging off and a set application id.
 */
package app.api;

public final class AppConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.example.apicore";

    public static final String BUILD_TYPE = "release";
}
