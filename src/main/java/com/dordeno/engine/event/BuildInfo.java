/*
 * Compile-time build constants: package name, a false debug flag and the release build type.
 */
package com.dordeno.engine.event;

public final class BuildInfo {
    public static final String PACKAGE_NAME = "com.dordeno.engine.event";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
