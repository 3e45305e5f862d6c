package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class QVideoInfo (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QVideoInfo {
    /** Field 2 format, 3 width, 4 height, 5 duration (ms), 6 rotation. */
    private final int[] values = new int[16];

    public int get(int index) {
        return index >= 0 && index < values.length ? values[index] : 0;
    }

    public void set(int index, int value) {
        if (index >= 0 && index < values.length) {
            values[index] = value;
        }
    }
}
