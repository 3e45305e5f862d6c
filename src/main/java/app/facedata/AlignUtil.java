/*
 * Size helpers for the engine's stream and preview sizes: rounding sides to multiples, checking
 * sizes, and scaling one size to fit within a limit. alignSize changes the VeMSize passed in; all
 * the other helpers return new objects or the input itself.
 */
package app.facedata;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

/**
 * Size helpers for the engine's stream and preview sizes.
 */
public class AlignUtil {
    public static final int DEFAULT_WIDTH = 640;
    public static final int DEFAULT_HEIGHT = 480;
    public static final int MAX_SIDE = 1080;

    /**
     * Rounds to the nearest multiple of unit, halves up; a unit of 0 or less leaves the value.
     */
    public static int align(int value, int unit) {
        if (unit <= 0) {
            return value;
        }
        // Adding half the unit before integer division rounds to the nearest multiple, for
        // non-negative values: align(10, 4) = 4 * (12 / 4) = 12, and align(9, 4) = 4 * (11 / 4) =
        // 8.
        return unit * ((value + (unit >> 1)) / unit);
    }

    /**
     * Rounds down to a multiple of unit, so the result never exceeds the value.
     */
    public static int alignTo(int value, int unit) {
        if (unit <= 0) {
            return value;
        }
        // For example, alignTo(1083, 4) = 1080.
        return (value / unit) * unit;
    }

    public static VeMSize createSize(int width, int height) {
        return new VeMSize(width, height);
    }

    public static VeMSize getDefaultSize() {
        return new VeMSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public static VeMSize getMaxSize() {
        return new VeMSize(MAX_SIDE, MAX_SIDE);
    }

    /**
     * Null or a zero side counts as empty.
     */
    public static boolean isEmpty(VeMSize size) {
        // Negative sides also count as empty.
        return size == null || size.mWidth <= 0 || size.mHeight <= 0;
    }

    public static boolean isChanged(VeMSize oldSize, VeMSize newSize) {
        if (oldSize == null || newSize == null) {
            // Both null means unchanged; only one null means changed.
            return oldSize != newSize;
        }
        return oldSize.mWidth != newSize.mWidth || oldSize.mHeight != newSize.mHeight;
    }

    /**
     * Scales size down, keeping its ratio, until it fits in limit; a size that fits is returned as
     * it is.
     */
    public static VeMSize scaleToFit(VeMSize size, VeMSize limit) {
        if (isEmpty(size) || isEmpty(limit)) {
            return size;
        }
        if (size.mWidth <= limit.mWidth && size.mHeight <= limit.mHeight) {
            return size;
        }
        // The smaller factor keeps both sides within the limit. For 1920x1080 in 1080x1080 the
        // scale is 0.5625, which gives 1080x607 after truncation.
        float scale = Math.min(limit.mWidth / (float) size.mWidth, limit.mHeight / (float) size.mHeight);
        // Truncation keeps the result from growing past the limit, and each side is at least 1.
        return new VeMSize(Math.max(1, (int) (size.mWidth * scale)), Math.max(1, (int) (size.mHeight * scale)));
    }

    /**
     * Scales size up or down, keeping its ratio, to the largest size that fits in limit.
     */
    public static VeMSize fitSize(VeMSize size, VeMSize limit) {
        if (isEmpty(size) || isEmpty(limit)) {
            return size;
        }
        float scale = Math.min(limit.mWidth / (float) size.mWidth, limit.mHeight / (float) size.mHeight);
        // This rounds where scaleToFit truncates, so the same 1920x1080 example gives 1080x608.
        // The scale can be above 1, which enlarges a small size.
        return new VeMSize(Math.max(1, Math.round(size.mWidth * scale)), Math.max(1, Math.round(size.mHeight * scale)));
    }

    /**
     * Rounds both sides of size down to a multiple of 4, as the encoder takes them, in place; the
     * same object is returned. A null size stays null.
     */
    public static VeMSize alignSize(VeMSize size) {
        if (size == null) {
            return null;
        }
        // For example, 1083x607 becomes 1080x604.
        size.mWidth = alignTo(size.mWidth, 4);
        size.mHeight = alignTo(size.mHeight, 4);
        return size;
    }
}
