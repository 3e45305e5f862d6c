/*
 * Converts strings to numbers. It returns 0 or a default supplied by the caller when the text is
 * null, empty or cannot be parsed, so no parse exception reaches the caller.
 */
package app.format;

import android.text.TextUtils;

/**
 * 解析工具类
 */
public class ParseUtils {

    public static long decodeLong(String text) {
        return decodeLongOr(text, 0);
    }

    /**
     * Long.decode also reads a sign and radix prefixes, so "0x1F" and "#1F" both give 31 and "010"
     * gives 8, unlike parseLong below.
     */
    public static long decodeLongOr(String text, long defaultNum) {
        if (TextUtils.isEmpty(text)) {
            return defaultNum;
        }

        long num = defaultNum;
        try {
            num = Long.decode(text);
        } catch (NumberFormatException e) {
        }

        return num;
    }

    public static double parseDouble(String text) {
        return parseDoubleOr(text, 0.0d);
    }

    public static double parseDoubleOr(String text, double defaultNum) {
        if (TextUtils.isEmpty(text)) {
            return defaultNum;
        }

        double num = defaultNum;
        try {
            // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3" and
            // "NaN".
            num = Double.parseDouble(text);
        } catch (Exception e) {
        }

        return num;
    }

    public static float parseFloat(String text) {
        return parseFloatOr(text, 0.0f);
    }

    public static float parseFloatOr(String text, float defaultNum) {
        if (TextUtils.isEmpty(text)) {
            return defaultNum;
        }

        float num = defaultNum;
        try {
            num = Float.parseFloat(text);
        } catch (Exception e) {
        }

        return num;
    }

    public static int parseInt(String text) {
        return parseIntOr(text, 0);
    }

    public static int parseIntOr(String text, int defaultNum) {
        if (TextUtils.isEmpty(text)) {
            return defaultNum;
        }

        int num = defaultNum;
        try {
            // Decimal text such as "12.5", or a value past the int range, fails here and yields
            // the default.
            num = Integer.parseInt(text);
        } catch (Exception e) {
        }

        return num;
    }

    public static long parseLong(String text) {
        return parseLongOr(text, 0L);
    }

    public static long parseLongOr(String text, long defaultNum) {
        if (TextUtils.isEmpty(text)) {
            return defaultNum;
        }

        long num = defaultNum;
        try {
            // Reads plain decimal only: "0x1F" yields the default here, while decodeLong accepts
            // it.
            num = Long.parseLong(text);
        } catch (Exception e) {
        }

        return num;
    }
}
