/*
 * Maps a path's extension to one of the TYPE_ constants. getFileType does the lookup and the
 * is-methods compare its result. The extension is lowercased, so case does not matter, and a path
 * without a dot or with an unlisted extension is TYPE_UNKNOWN.
 */
package app.facedata;

import java.util.Locale;

/**
 * Tells image and video files apart by their extension.
 */
public class MediaTypeCheck {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_GIF = 3;
    public static final int TYPE_AUDIO = 4;

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "bmp", "webp", "heic", "heif"};
    private static final String[] AUDIO_EXTENSIONS = {"mp3", "aac", "m4a", "wav", "ogg", "flac", "amr"};
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mov", "mkv", "avi", "webm", "m4v"};

    public static int getFileType(String path) {
        String ext = extension(path);
        // gif is checked before the lists and has its own type, so isAnimatedFile can tell it
        // apart from still images while isImageType still counts it.
        if ("gif".equals(ext)) {
            return TYPE_GIF;
        }
        for (String image : IMAGE_EXTENSIONS) {
            if (image.equals(ext)) {
                return TYPE_IMAGE;
            }
        }
        for (String video : VIDEO_EXTENSIONS) {
            if (video.equals(ext)) {
                return TYPE_VIDEO;
            }
        }
        for (String audio : AUDIO_EXTENSIONS) {
            if (audio.equals(ext)) {
                return TYPE_AUDIO;
            }
        }
        return TYPE_UNKNOWN;
    }

    public static boolean isVideoFile(String path) {
        return getFileType(path) == TYPE_VIDEO;
    }

    public static boolean isAudioFile(String path) {
        return getFileType(path) == TYPE_AUDIO;
    }

    /**
     * A gif is an image too.
     */
    public static boolean isImageType(int fileType) {
        // Takes a type returned by getFileType, not a path.
        return fileType == TYPE_IMAGE || fileType == TYPE_GIF;
    }

    public static boolean isAnimatedFile(String path) {
        return getFileType(path) == TYPE_GIF;
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        // The last dot counts, so "a.tar.mp4" gives "mp4"; a dot that appears only in a folder
        // name, as in "dir.v2/file", gives "v2/file", which matches nothing.
        int dot = path.lastIndexOf('.');
        // Locale.US keeps lowercasing the same under every device locale, so "PHOTO.JPG" always
        // gives "jpg".
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
