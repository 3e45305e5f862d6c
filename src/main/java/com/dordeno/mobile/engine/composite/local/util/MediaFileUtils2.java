/*
 * Maps file names to integer media type codes by their extension, using a shared table of
 * upper-case extensions filled once in the static initializer. getFileType resolves content URIs
 * through FileUtils.resolvePath, takes the text after the last dot, upper-cases it and looks it
 * up. The is*File helpers feed that code into range checks. Codes are grouped in numeric bands
 * (audio 1–8, MIDI 101–103, video 201–299, images 301–399, playlists 401–403), and the range tests
 * depend on those bands.
 */
package com.dordeno.mobile.engine.composite.local.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public class MediaFileUtils2 {
    public final static int TYPE_UNKNOWN = 0;

    //music
    public final static int TYPE_MP3 = 1;
    public final static int TYPE_M4A = 2;
    public final static int TYPE_WAV = 3;
    public final static int TYPE_AMR = 4;
    public final static int TYPE_AWB = 5;
    public final static int TYPE_WMA = 6;
    public final static int TYPE_OGG = 7;
    public final static int TYPE_AAC = 8;

    //midi
    public final static int TYPE_MIDI = 101;
    public final static int TYPE_SMF = 102;
    public final static int TYPE_IMY = 103;

    //video
    public final static int TYPE_MP4 = 201;
    public final static int TYPE_M4V = 202;
    public final static int TYPE_3GP = 203;
    public final static int TYPE_3G2 = 204;
    public final static int TYPE_WMV = 205;
    public final static int TYPE_SKM = 206;
    public final static int TYPE_K3G = 207;
    public final static int TYPE_AVI = 208;
    public final static int TYPE_ASF = 209;
    public final static int TYPE_MOV = 210;
    public final static int TYPE_FLV = 211;

    /**
     * Video and image tests are inclusive ranges, so a new video type must stay within 201–299 and
     * a new image type within 301–399 to be recognised.
     */
    public final static int TYPE_VIDEO_MIN = TYPE_MP4;
    public final static int TYPE_VIDEO_MAX = 299;

    public final static int TYPE_IMAGE_MIN = 301;

    public final static int TYPE_JPEG = 301;
    public final static int TYPE_GIF = 302;
    public final static int TYPE_PNG = 303;
    public final static int TYPE_BMP = 304;
    public final static int TYPE_WBMP = 305;

    public final static int TYPE_IMAGE_MAX = 399;

    //playlist
    public final static int TYPE_M3U = 401;
    public final static int TYPE_PLS = 402;
    public final static int TYPE_WPL = 403;

    /**
     * Keys are upper-case extensions without the dot. The field is declared before the static
     * block, and static initializers run in textual order, so the map exists when
     * registerExtension is first called.
     */
    public static HashMap<String, FileTypeInfo> EXTENSION_TYPES = new HashMap<String, FileTypeInfo>();

    static {
        //music
        registerExtension("MP3", TYPE_MP3, "audio/mpeg");
        // M4A is registered twice, and HashMap.put replaces the first entry, so the table holds
        // "audio/3gpp" for M4A.
        registerExtension("M4A", TYPE_M4A, "audio/mp4");
        registerExtension("M4A", TYPE_M4A, "audio/3gpp");
        registerExtension("WAV", TYPE_WAV, "audio/x-wav");
        registerExtension("AMR", TYPE_AMR, "audio/amr");
        registerExtension("AWB", TYPE_AWB, "audio/amr-wb");
        registerExtension("WMA", TYPE_WMA, "audio/x-ms-wma");
        // Several extensions may share one type code, as OGG and OGA do here.
        registerExtension("OGG", TYPE_OGG, "application/ogg");
        registerExtension("OGA", TYPE_OGG, "application/ogg");
        registerExtension("AAC", TYPE_AAC, "audio/aac");

        //midi
        registerExtension("MID", TYPE_MIDI, "audio/midi");
        registerExtension("MIDI", TYPE_MIDI, "audio/midi");
        registerExtension("XMF", TYPE_MIDI, "audio/midi");
        registerExtension("RTTTL", TYPE_MIDI, "audio/midi");
        registerExtension("SMF", TYPE_SMF, "audio/sp-midi");
        registerExtension("IMY", TYPE_IMY, "audio/imelody");
        registerExtension("RTX", TYPE_MIDI, "audio/midi");
        registerExtension("OTA", TYPE_MIDI, "audio/midi");

        //video
        registerExtension("MP4", TYPE_MP4, "video/mp4");
        registerExtension("M4V", TYPE_M4V, "video/mp4");
        registerExtension("3GP", TYPE_3GP, "video/3gpp");
        registerExtension("3GPP", TYPE_3GP, "video/3gpp");
        registerExtension("3G2", TYPE_3G2, "video/3gpp2");
        registerExtension("3GPP2", TYPE_3G2, "video/3gpp2");
        registerExtension("WMV", TYPE_WMV, "video/x-ms-wmv");
        registerExtension("SKM", TYPE_SKM, "video/skm");
        registerExtension("K3G", TYPE_K3G, "video/k3g");
        registerExtension("AVI", TYPE_AVI, "video/avi");
        registerExtension("ASF", TYPE_ASF, "video/asf");
        registerExtension("MOV", TYPE_MOV, "video/mp4");
        registerExtension("FLV", TYPE_FLV, "video/mp4");

        //image
        registerExtension("JPG", TYPE_JPEG, "image/jpeg");
        registerExtension("JPEG", TYPE_JPEG, "image/jpeg");
        registerExtension("GIF", TYPE_GIF, "image/gif");
        registerExtension("PNG", TYPE_PNG, "image/png");
        registerExtension("BMP", TYPE_BMP, "image/x-ms-bmp");
        registerExtension("WBMP", TYPE_WBMP, "image/vnd.wap.wbmp");

        //playlist
        registerExtension("M3U", TYPE_M3U, "audio/x-mpegurl");
        registerExtension("PLS", TYPE_PLS, "audio/x-scpls");
        registerExtension("WPL", TYPE_WPL, "application/vnd.ms-wpl");
    }

    /**
     * Holds the type code and MIME type for one extension. getFileType returns only the code; the
     * MIME type is reached through EXTENSION_TYPES.
     */
    public static class FileTypeInfo {
        public int type;
        public String mimeType;

        public FileTypeInfo(int type, String mimeType) {
            this.type = type;
            this.mimeType = mimeType;
        }

        /**
         * Static form of info.getType(); a null info throws NullPointerException.
         */
        public static int typeOf(FileTypeInfo info) {
            return info.type;
        }

        public int getType() {
            return type;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    /**
     * It can also be called after class initialisation, which changes the shared table for every
     * caller. A repeated extension overwrites the earlier mapping.
     */
    public static void registerExtension(String extension, int type, String mimeType) {
        EXTENSION_TYPES.put(extension, new FileTypeInfo(type, mimeType));
    }

    public static int getFileType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return MediaFileUtils2.TYPE_UNKNOWN;
        }

        filePath = FileUtils.resolvePath(filePath);

        // Only the last dot counts, and separators are not considered. "clip.mov" gives "MOV"
        // (210), "name." and "README" give TYPE_UNKNOWN, and "/dir.v2/file" yields "V2/FILE",
        // which is not registered, so it is also TYPE_UNKNOWN.
        int lastDot = filePath.lastIndexOf(".");
        if (lastDot < 0 || lastDot == filePath.length() - 1) {
            return MediaFileUtils2.TYPE_UNKNOWN;
        }

        // Locale.US keeps upper-casing independent of the device locale, so keys such as "GIF"
        // match on every device.
        String extension = filePath.substring(lastDot + 1).toUpperCase(Locale.US);
        FileTypeInfo type = MediaFileUtils2.EXTENSION_TYPES.get(extension);
        if (type == null) {
            return MediaFileUtils2.TYPE_UNKNOWN;
        }

        return FileTypeInfo.typeOf(type);
    }

    /***
     * 判断是否是gif动图
     */
    public static boolean isGifFile(String filePath) {
        // Only the extension decides this; the file content is never read.
        if (MediaFileUtils2.getFileType(filePath) == TYPE_GIF)
            return true;
        return false;
    }

    public static boolean isImageFile(String filePath) {
        return isImageType(MediaFileUtils2.getFileType(filePath));
    }

    public static boolean isVideoFile(String filePath) {
        return isVideoType(MediaFileUtils2.getFileType(filePath));
    }

    /**
     * Inclusive band check: TYPE_PNG 303 lies in 301–399, and TYPE_UNKNOWN 0 falls in neither the
     * image nor the video band.
     */
    public static boolean isImageType(int fileType) {
        return TYPE_IMAGE_MIN <= fileType && fileType <= TYPE_IMAGE_MAX;
    }

    public static boolean isVideoType(int fileType) {
        return TYPE_VIDEO_MIN <= fileType && fileType <= TYPE_VIDEO_MAX;
    }

}
