/*
 * Process-wide static switches and values. The three format flags start false, so GIF, WebP and
 * HEIF/HEIC files count as disabled until something sets them true; template name, thumbnail path
 * and country code are only stored here for other code to read.
 */
package format;

/**
 * Which optional picture formats the media lists accept, published by GallerySettings.
 */
public class FormatSupport {
    public static boolean gifAvailable = false;
    public static boolean heifAvailable = false;
    public static boolean webpAvailable = false;
    public static String templateName;
    public static String thumbnailPath;
    public static String countryCode;

    public static void setTemplateInfo(String templateName, String thumbnailPath) {
        FormatSupport.templateName = templateName;
        FormatSupport.thumbnailPath = thumbnailPath;
    }

    public static void setCountryCode(String countryCode) {
        FormatSupport.countryCode = countryCode;
    }

    /**
     * True when the file name ends in an extension whose format is switched off for this session.
     */
    public static boolean isDisabledFormat(String filePath) {
        if (filePath == null) {
            return false;
        }
        // Lower-casing with Locale.US lets ".GIF" match and keeps locale rules such as the Turkish
        // dotless i out of the comparison.
        String lower = filePath.toLowerCase(java.util.Locale.US);
        return (!gifAvailable && lower.endsWith(".gif"))
                || (!webpAvailable && lower.endsWith(".webp"))
                || (!heifAvailable && (lower.endsWith(".heic") || lower.endsWith(".heif")));
    }
}
