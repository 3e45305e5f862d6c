/*
 * Blends two packed ARGB colors channel by channel.
 */
package app.ui;

public class ColorUtils {

    public static int blendColor(int startColorInt, int endColorInt, float degree) {

        int a = (startColorInt >> 24) & 0xFF;
        int r = (startColorInt >> 16) & 0xFF;
        int g = (startColorInt >> 8) & 0xFF;
        int b = startColorInt & 0xFF;

        // Each channel moves degree of the way toward the end color and is truncated; blending 0
        // toward 255 at 0.5 gives 127.
        a += (((endColorInt >> 24) & 0xFF) - a) * degree;
        r += (((endColorInt >> 16) & 0xFF) - r) * degree;
        g += (((endColorInt >> 8) & 0xFF) - g) * degree;
        b += (((endColorInt) & 0xFF) - b) * degree;

        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
