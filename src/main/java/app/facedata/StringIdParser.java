package app.facedata;

/**
 * Reads the numeric part of an effect or clip id; text that is not a number gives 0.
 */
public class StringIdParser {

    public static long parse(String text) {
        try {
            // Spaces are trimmed, so " 42 " gives 42; "abc" and "0" both give 0.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
