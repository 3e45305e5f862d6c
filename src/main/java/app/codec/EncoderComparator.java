/*
 * Orders objects by their encoded forms. Each argument goes through the held StringEncoder's
 * encodeObject, and the two results are compared as Comparable values.
 */
package app.codec;

import java.util.Comparator;

import org.apache.commons.codec.EncoderException;

public class EncoderComparator implements Comparator {
    public final StringEncoder encoder;

    @Deprecated
    public EncoderComparator() {
        this.encoder = null;
    }

    public EncoderComparator(StringEncoder stringEncoder) {
        this.encoder = stringEncoder;
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // Encoded results that are not Comparable raise ClassCastException, which this catch
            // does not handle.
            return ((Comparable) this.encoder.encodeObject(first)).compareTo((Comparable) this.encoder.encodeObject(second));
        } catch (EncoderException unused) {
            // Values that cannot be encoded compare as equal
            return 0;
        }
    }
}
