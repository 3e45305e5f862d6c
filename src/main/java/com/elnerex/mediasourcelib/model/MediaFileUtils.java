/*
 * Maps a path's extension to a numeric type code through a lookup table filled once when the class
 * loads. GetFileMediaType does the lookup, and IsGifFileType builds on it. IsVideoFileType judges
 * a code by its range alone, so any code from 201 to 299 counts as video.
 */
package com.elnerex.mediasourcelib.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File type by name extension: videos are 201-299, pictures 301-399 (303 a gif, 306 a heif), 0 an unknown type.
 */
public class MediaFileUtils {

    public static final int FILE_TYPE_MP4 = 201;
    public static final int FILE_TYPE_M4V = 202;
    public static final int FILE_TYPE_3GPP = 203;
    public static final int FILE_TYPE_3GPP2 = 204;
    public static final int FILE_TYPE_MKV = 205;
    public static final int FILE_TYPE_MOV = 206;
    public static final int FILE_TYPE_AVI = 207;
    public static final int FILE_TYPE_WEBM = 208;
    public static final int FILE_TYPE_TS = 209;

    public static final int FILE_TYPE_JPEG = 301;
    public static final int FILE_TYPE_PNG = 302;
    public static final int FILE_TYPE_GIF = 303;
    public static final int FILE_TYPE_BMP = 304;
    public static final int FILE_TYPE_WEBP = 305;
    public static final int FILE_TYPE_HEIF = 306;

    /**
     * Lower-case extension to type code; several spellings share one code, such as "jpg" and
     * "jpeg".
     */
    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        TYPES.put("mp4", FILE_TYPE_MP4);
        TYPES.put("m4v", FILE_TYPE_M4V);
        TYPES.put("3gp", FILE_TYPE_3GPP);
        TYPES.put("3gpp", FILE_TYPE_3GPP);
        TYPES.put("3g2", FILE_TYPE_3GPP2);
        TYPES.put("mkv", FILE_TYPE_MKV);
        TYPES.put("mov", FILE_TYPE_MOV);
        TYPES.put("avi", FILE_TYPE_AVI);
        TYPES.put("webm", FILE_TYPE_WEBM);
        TYPES.put("ts", FILE_TYPE_TS);
        TYPES.put("jpg", FILE_TYPE_JPEG);
        TYPES.put("jpeg", FILE_TYPE_JPEG);
        TYPES.put("png", FILE_TYPE_PNG);
        TYPES.put("gif", FILE_TYPE_GIF);
        TYPES.put("bmp", FILE_TYPE_BMP);
        TYPES.put("webp", FILE_TYPE_WEBP);
        TYPES.put("heic", FILE_TYPE_HEIF);
        TYPES.put("heif", FILE_TYPE_HEIF);
    }

    /**
     * Returns 0 for a null or empty path, a path with no dot or one ending in a dot, and any
     * extension missing from the table.
     */
    public static int GetFileMediaType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        int dot = filePath.lastIndexOf('.');
        // "clip." has its dot as the last character and gives 0.
        if (dot < 0 || dot == filePath.length() - 1) {
            return 0;
        }
        // Only the text after the last dot counts, lower-cased in Locale.US so the result does not
        // depend on the device language: "IMG.JPG" gives 301, "a.tar.gz" gives 0.
        Integer type = TYPES.get(filePath.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? 0 : type;
    }

    public static boolean IsVideoFileType(int fileType) {
        // Both bounds are exclusive: 206 is a video, 0 and 301 are not.
        return fileType > 200 && fileType < 300;
    }


    public static boolean IsGifFileType(String filePath) {
        return GetFileMediaType(filePath) == FILE_TYPE_GIF;
    }
}
