/*
 * Holds fixed build constants for the face AI component: debug off, release build.
 */
package app.face;

public final class FaceAiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.example.mobile.component.ai.face";
  public static final String BUILD_TYPE = "release";
}
