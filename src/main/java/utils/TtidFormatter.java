/*
 * Formats a positive ID as 0x plus 16 uppercase hex digits; 255 gives "0x00000000000000FF".
 */
package utils;

import java.util.Locale;

public class TtidFormatter {
    public static String formatTtid(long ttid) {
        // Zero and negative IDs produce null.
        if (ttid <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(Long.toHexString(ttid).toUpperCase(Locale.US));
        int length = 16 - sb.length();
        for (int i = 0; i < length; i++) {
            sb.insert(0, "0");
        }
        sb.insert(0, "0x");
        return sb.toString();
    }
}
