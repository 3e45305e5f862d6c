package util;

import android.Manifest;

/**
 * The media read permissions of Android 13 (pictures and videos) and of Android 14 (access to the
 * media the user selected).
 */
public final class MediaPermissions {

    public static String[] getMediaPermissions() {
        return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    }

    public static String[] getSelectedMediaPermissions() {
        return new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
    }

    public static String[] getReadMediaImages() {
        return getMediaPermissions();
    }

    public static String[] getReadMediaVisualUserSelected() {
        return getSelectedMediaPermissions();
    }

    public static String[] getApi33Permissions() {
        return getMediaPermissions();
    }

    public static String[] getApi34Permissions() {
        return getSelectedMediaPermissions();
    }
}
