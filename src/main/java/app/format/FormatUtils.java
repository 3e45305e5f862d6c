/*
 * Turns cent amounts and large counts into short display strings with BigDecimal. Every path
 * truncates with ROUND_DOWN to at most two decimal places instead of rounding. Each method that
 * returns a string ends in trimTrailingZeros, so 12.50 shows as 12.5. formatWithUnitAndScale puts
 * its result into the caller's text in place of the digits there.
 */
package app.format;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 格式化工具类
 */
public final class FormatUtils {
    /**
     * Matches digits followed by any groups of comma, pipe or dot characters and more digits, so
     * 1,234.5 is replaced as a single match.
     */
    public static final String NUMBER_PATTERN = "\\d+([,|.]*\\d*)*";
    public static final String TRAILING_ZEROS_PATTERN = "0+?$";
    public static final String TRAILING_DOT_PATTERN = "[.]$";

    public static final long MILLION = 1000000L;
    public static final long THOUSAND = 1000L;
    public static final double CENT = 0.01;
    public static final int SCALE = 2;

    public static NumberFormat currencyFormat;

    /**
     * new BigDecimal(double) keeps the exact binary value, so the result is that value cut, not
     * rounded, to two places.
     */
    public static BigDecimal toDecimal(double value) {
        return new BigDecimal(value).setScale(SCALE, BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal multiplyToDecimal(double value1, double value2) {
        return new BigDecimal(value1).multiply(new BigDecimal(value2)).setScale(SCALE, BigDecimal.ROUND_DOWN);
    }

    public static String formatCurrency(long price) {
        if (currencyFormat == null) {
            currencyFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        }
        // Example: 1250 cents becomes 12.50, is formatted with the China-locale currency sign and
        // grouping, and is then trimmed to 12.5.
        String s = currencyFormat.format(multiplyToDecimal(price, CENT).doubleValue());
        return trimTrailingZeros(s);
    }

    public static String formatWithUnit(String string, long count) {
        return formatWithUnitAndScale(string, count, 1);
    }

    public static String formatWithUnitAndScale(String string, long count, int scale) {
        // Returning here keeps the division below from dividing by zero.
        if (scale <= 0) {
            return "";
        }

        if (TextUtils.isEmpty(string)) {
            return null;
        }

        // count / MILLION 超过 THOUSAND 时不保留小数，否则保留两位小数
        int scale2 = count / MILLION > THOUSAND ? 0 : SCALE;
        // Example: count 12345678 with scale 1 gives count/MILLION of 12, which is not above 1000,
        // so it keeps two decimals and truncates to 12.34. Count 1500000000000 gives 1500000 with
        // no decimals.
        String value = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(scale), SCALE, BigDecimal.ROUND_DOWN)
                .divide(BigDecimal.valueOf(MILLION), scale2, BigDecimal.ROUND_DOWN)
                .toString();

        value = trimTrailingZeros(value);
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        // Every match is replaced, so text that holds two numbers gets the value in both places.
        return string.replaceAll(NUMBER_PATTERN, value);
    }

    public static String formatFromCents(double cents) {
        BigDecimal decimal = multiplyToDecimal(cents, CENT);
        if (decimal.compareTo(BigDecimal.ZERO) <= 0) {
            return "0";
        } else {
            return trimTrailingZeros(decimal.toString());
        }
    }

    public static String formatProduct(double value, double times) {
        BigDecimal decimal = new BigDecimal(value).multiply(new BigDecimal(times)).multiply(BigDecimal.valueOf(CENT))
                .setScale(SCALE, BigDecimal.ROUND_DOWN);
        if (decimal.compareTo(BigDecimal.ZERO) <= 0) {
            return "0";
        } else {
            return trimTrailingZeros(decimal.toString());
        }
    }

    /**
     * Strips trailing zeros and then a trailing dot, e.g. "12.00" becomes "12". Whole numbers keep
     * their zeros, e.g. "100" stays "100".
     */
    public static String trimTrailingZeros(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (value.indexOf('.') < 0) {
            return value.trim();
        }
        return value.replaceAll(TRAILING_ZEROS_PATTERN, "")
                .replaceAll(TRAILING_DOT_PATTERN, "")
                .trim();
    }
}
