package app.format;

import android.text.TextUtils;

/**
 * 解析工具类
 */
public class ParseUtils {

    /**
     * Long.decode also accepts hex with 0x or # and octal with a leading 0.
     */
    public static long decodeLong(String str) {
        return decodeLongOr(str, 0);
    }

    /**
     * Empty, null or unparsable input gives the default, never an exception.
     */
    public static long decodeLongOr(String str, long defaultNum) {
        if (TextUtils.isEmpty(str)) {
            return defaultNum;
        }

        long num = defaultNum;
        try {
            num = Long.decode(str);
        } catch (NumberFormatException e) {
        }

        return num;
    }

    public static double parseDouble(String str) {
        return parseDoubleOr(str, 0.0d);
    }

    /**
     * Any parse failure, including stray whitespace handling by the library, yields the default.
     */
    public static double parseDoubleOr(String str, double defaultNum) {
        if (TextUtils.isEmpty(str)) {
            return defaultNum;
        }

        double num = defaultNum;
        try {
            num = Double.parseDouble(str);
        } catch (Exception e) {
        }

        return num;
    }

    public static float parseFloat(String str) {
        return parseFloatOr(str, 0.0f);
    }

    public static float parseFloatOr(String str, float defaultNum) {
        if (TextUtils.isEmpty(str)) {
            return defaultNum;
        }

        float num = defaultNum;
        try {
            num = Float.parseFloat(str);
        } catch (Exception e) {
        }

        return num;
    }

    public static int parseInt(String str) {
        return parseIntOr(str, 0);
    }

    /**
     * Values outside int range also fall back to the default.
     */
    public static int parseIntOr(String str, int defaultNum) {
        if (TextUtils.isEmpty(str)) {
            return defaultNum;
        }

        int num = defaultNum;
        try {
            num = Integer.parseInt(str);
        } catch (Exception e) {
        }

        return num;
    }

    public static long parseLong(String str) {
        return parseLongOr(str, 0L);
    }

    public static long parseLongOr(String str, long defaultNum) {
        if (TextUtils.isEmpty(str)) {
            return defaultNum;
        }

        long num = defaultNum;
        try {
            num = Long.parseLong(str);
        } catch (Exception e) {
        }

        return num;
    }
}
