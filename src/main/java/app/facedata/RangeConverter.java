/*
 * Converters between the engine's QRange and VeRange, both read as a position and a length; null
 * stays null.
 */
package app.facedata;

import com.dordeno.jallarix.base.bean.engine.VeRange;

import jallarix.engine.base.QRange;

/**
 * Converts time ranges between the engine's QRange and the app's VeRange.
 */
public class RangeConverter {

    public static VeRange fromQRange(QRange range) {
        if (range == null) {
            return null;
        }
        // Index 0 is the position and index 1 the length, the same order in which toQRange passes
        // them.
        return new VeRange(range.get(0), range.get(1));
    }

    public static QRange toQRange(VeRange range) {
        if (range == null) {
            return null;
        }
        return new QRange(range.getPosition(), range.getLength());
    }
}
