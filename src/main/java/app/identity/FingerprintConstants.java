/*
 * Fixed build metadata for the fingerprint module: release type, debugging off, package name,
 * version code 1 and version name 1.0.
 */
package app.identity;

public final class FingerprintConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.example.mobile.platform.fingerprint";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
