package util;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

import jallarix.utils.QSize;

/**
 * Converts a size between the app's VeMSize and the engine's QSize; null stays null.
 */
public final class SizeConverter {

    private SizeConverter() {
    }

    public static QSize toMSize(VeMSize size) {
        return size == null ? null : new QSize(size.mWidth, size.mHeight);
    }

    public static VeMSize toVeMSize(QSize size) {
        return size == null ? null : new VeMSize(size.mWidth, size.mHeight);
    }
}
