package jallarix.utils;

/** Stand-in for the absent video engine SDK class QPoint (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QPoint {
    public int x;
    public int y;

    public QPoint() {
    }

    public QPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
