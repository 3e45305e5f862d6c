/*
 * Fixed build values for the FCM push channel: its platform id, a debug flag and the build type.
 */
package app.push3;

public final class PushConstants {
    public static final String PLATFORM_ID = "com.dordeno.mobile.platform.push.fcm";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
