/*
 * Formats with String.format using the JVM default locale, so digits and separators follow that
 * locale.
 */
package util;

import java.util.Locale;

public class LocaleFormatter {
    public static String format(String content, Object... args) {
        return String.format(Locale.getDefault(), content, args);
    }
}
