package jallarix.utils;

/** Stand-in for the absent video engine SDK class QSize (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QSize {
    public int mWidth;
    public int mHeight;

    public QSize() {
    }

    public QSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }
}
