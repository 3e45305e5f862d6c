/*
 * Constants naming the push base package, its build type and debug flag.
 */
package app.push2;

public final class PushConfig {

    public final static String PACKAGE_NAME = "com.example.mobile.component.push.base";
    public final static String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
