package jallarix.basedef;

/** Stand-in for the absent video engine SDK class QRange (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QRange {
    public int start;
    public int length;

    public QRange() {
    }

    public QRange(int start, int length) {
        this.start = start;
        this.length = length;
    }
}
