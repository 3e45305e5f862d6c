package color;

import android.graphics.Color;

import androidx.annotation.NonNull;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

/**
 * 颜色相关的工具类
 */
public final class ColorUtils {

    /**
     * Always throws; the class offers only static methods.
     */
    public ColorUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    ///////////////////////////////////////////////////////////////////////////
    // random
    ///////////////////////////////////////////////////////////////////////////

    public static int randomColor() {
        return randomColorWithAlpha(true);
    }

    public static int randomColorWithAlpha(final boolean hasAlpha) {
        // Alpha is random 0-255 in the top byte, or opaque 0xFF without it; RGB spans 0 to
        // 0xFFFFFF.
        return (hasAlpha ? (int) (Math.random() * 256) << 24 : 0xFF000000) | (int) (Math.random() * 0x1000000);
    }

    ///////////////////////////////////////////////////////////////////////////
    // judgement of color
    ///////////////////////////////////////////////////////////////////////////

    /**
     * get the hex color of {@code @ColorInt}
     * @param color the color of {@code @ColorInt}
     * @return the hex color
     */
    public static String toArgbHex(@ColorInt int color) {
        // Colors with alpha set already give eight digits, e.g. 0xFF00FF00 becomes #ff00ff00;
        // shorter strings are zero-padded to eight, so a low alpha keeps its leading zeros.
        String hexColor = Integer.toHexString(color);
        while (hexColor.length() < 6) { // fill 0
            hexColor = "0" + hexColor;
        }
        while (hexColor.length() < 8) { // fill 0
            hexColor = "0" + hexColor;
        }
        hexColor = "#" + hexColor;
        return hexColor;
    }

    /**
     * get the hex color without alpha of {@code @ColorInt}
     * @param color the color of {@code @ColorInt}
     * @return the hex color without alpha
     */
    public static String toRgbHex(@ColorInt int color) {
        // Dropping alpha first keeps six digits: 0x800000FF gives #0000ff.
        color = color & 0x00FFFFFF;
        String hexColor = Integer.toHexString(color);
        while (hexColor.length() < 6) { // fill 0
            hexColor = "0" + hexColor;
        }
        hexColor = "#" + hexColor;
        return hexColor;
    }

    /**
     * judge whether a color is light or not
     * @param color the color of {@code @ColorInt}
     * @return true: yes<br>false: no
     */
    public static boolean isLightColor(@ColorInt int color) {
        // Weighted luma against half of 255; pure green scores about 149.7 and is light, pure red
        // about 76.2 and is not.
        return (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) >= 127.5;
    }

    ///////////////////////////////////////////////////////////////////////////
    // color relative operate
    ///////////////////////////////////////////////////////////////////////////

    /**
     * parse rgb hex string into color
     *
     * @param colorString Hex string, e.g. red is "#ff0000".
     * @return int type of color
     */
    public static int parseColor(@NonNull String colorString) {
        return Color.parseColor(colorString);
    }

    public static int withAlphaRatio(@ColorInt int color, @FloatRange(from = 0, to = 1) float ratio) {
        // Rounds to nearest: 0.5 gives 128, 1 gives 255. Nothing is clamped, so a ratio out of
        // range spills into other bits.
        int a = (int) (ratio * 255 + 0.5f);
        return color & 0x00FFFFFF | (a << 24);
    }

    public static int withAlpha(@ColorInt int color, @IntRange(from = 0x00, to = 0xFF) int a) {
        return color & 0x00FFFFFF | (a << 24);
    }

    public static int withBlueRatio(@ColorInt int color, @FloatRange(from = 0, to = 1) float ratio) {
        int b = (int) (ratio * 255 + 0.5f);
        return color & 0xFFFFFF00 | b;
    }

    public static int withBlue(@ColorInt int color, @IntRange(from = 0x00, to = 0xFF) int b) {
        // b is OR'ed unmasked; values above 0xFF would overwrite green.
        return color & 0xFFFFFF00 | b;
    }

    public static int withGreenRatio(@ColorInt int color, @FloatRange(from = 0, to = 1) float ratio) {
        int g = (int) (ratio * 255 + 0.5f);
        return color & 0xFFFF00FF | (g << 8);
    }

    public static int withGreen(@ColorInt int color, @IntRange(from = 0x00, to = 0xFF) int g) {
        return color & 0xFFFF00FF | (g << 8);
    }

    public static int withRedRatio(@ColorInt int color, @FloatRange(from = 0, to = 1) float ratio) {
        int r = (int) (ratio * 255 + 0.5f);
        return color & 0xFF00FFFF | (r << 16);
    }

    public static int withRed(@ColorInt int color, @IntRange(from = 0x00, to = 0xFF) int r) {
        return color & 0xFF00FFFF | (r << 16);
    }

}
