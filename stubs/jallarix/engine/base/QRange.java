package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class QRange (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QRange {
    public static final int Q_RANGE_VALUE_POS = 0;
    public static final int Q_RANGE_VALUE_LEN = 1;

    public int start;
    public int length;

    public QRange() {
    }

    public QRange(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public QRange(QRange other) {
        this(other.start, other.length);
    }

    /** Index 0 is the start, 1 the length. */
    public int get(int index) {
        return index == 0 ? start : length;
    }

    public void set(int index, int value) {
        if (index == 0) {
            start = value;
        } else {
            length = value;
        }
    }

    @Override
    public String toString() {
        return "QRange{" + start + "," + length + "}";
    }
}
