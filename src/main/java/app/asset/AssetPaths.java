/*
 * Holds relative paths of bundled engine assets as string constants, and resolves the app's
 * private files directory. getFilesDirPath computes that directory once and caches it in a shared
 * static field.
 */
package app.asset;

import app.engine2.AppContextHolder;

import java.io.File;

public class AssetPaths {
    public static final String ASSETS_SCHEME = "assets_android://";

    public static final String LICENSE_PATH = "engine/ini/license.txt";

    public static final String HW_CODEC_CAP_PATH = "engine/ini/hw_codec_cap.xml";

    public static final String AVCONFIG_PATH = "engine/ex/avconfig_ex.xml";

    public static final String DUMMY_AUDIO_PATH = "engine/ini/dummy.mp3";

    public static final String BLACK_IMAGE_PATH = "engine/ini/black.png";

    public static final String KIT_DEFAULT_IMAGE_PATH = "engine/ini/kit_default.png";

    public static final String CORRUPT_IMAGE_PATH = "engine/ini/elnerex_default_corrupt_image.png";

    public static final String FUNNY_SOURCE_IMAGE_PATH = "engine/ini/elnerex_default_funny_source_img.jpg";

    public static final String SLIDE_SOURCE_IMAGE_PATH = "engine/ini/elnerex_default_slide_source_img.jpg";

    public static final String CLIP_END_PIC_PATH = "engine/ini/elnerex_default_clip_end_film_pic.png";

    public static final String CLIP_END_LOGO_PATH = "engine/ini/elnerex_default_clip_end_film_logo.png";

    public static final String CLIP_END_LOGO_EN_PATH = "engine/ini/elnerex_default_clip_end_film_logo_en.png";

    public static final String CLIP_END_LOGO_LINE_PATH = "engine/ini/elnerex_default_clip_end_film_logo_line.png";


    /**
     * Cached absolute directory ending with a separator. It is null until the first
     * getFilesDirPath call. Because the field is public and writable, a value set from outside is
     * returned unchanged.
     */
    public static String filesDirPath;

    /**
     * A subset of the paths above; LICENSE_PATH and AVCONFIG_PATH are not included.
     */
    public final static String[] PRELOAD_PATHS = new String[] {

            HW_CODEC_CAP_PATH,

            DUMMY_AUDIO_PATH,

            CORRUPT_IMAGE_PATH,

            FUNNY_SOURCE_IMAGE_PATH,

            SLIDE_SOURCE_IMAGE_PATH,

            CLIP_END_PIC_PATH,

            CLIP_END_LOGO_PATH,

            CLIP_END_LOGO_EN_PATH,

            CLIP_END_LOGO_LINE_PATH,

            BLACK_IMAGE_PATH,

            KIT_DEFAULT_IMAGE_PATH };

    /**
     * Synchronized so that concurrent first calls compute and store the path only once.
     * AppContextHolder must already hold a context when this first runs.
     */
    public static synchronized String getFilesDirPath() {
        if (filesDirPath != null) {
            return filesDirPath;
        }
        filesDirPath = AppContextHolder.getContext().getFilesDir().getAbsolutePath();

        String flag = File.separator;

        // Appends the separator when it is missing, so "/x/files" becomes "/x/files/" and a
        // relative path can be appended directly.
        if (!filesDirPath.endsWith(flag)) {
            filesDirPath = filesDirPath + flag;
        }

        return filesDirPath;
    }
}
