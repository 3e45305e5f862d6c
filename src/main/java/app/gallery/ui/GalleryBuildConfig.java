/*
 * Build-time constants for the gallery library's release build, with debugging off.
 */
package app.gallery.ui;

public final class GalleryBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.elnerex.gallery";
  public static final String BUILD_TYPE = "release";
}
