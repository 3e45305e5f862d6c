package format;

/**
 * Stand-in for the IAP library's number helper (served by no registry): text to int, 0 when the
 * text holds no number.
 */
public final class FormatHelper {
    private FormatHelper() {
    }

    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
