package jallarix.engine.clip;

/** Stand-in for the absent video engine SDK class QFade (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QFade {
    private final int[] values = new int[3];

    public QFade() {
    }

    public QFade(int duration, int startPercent, int endPercent) {
        values[0] = duration;
        values[1] = startPercent;
        values[2] = endPercent;
    }

    public int get(int index) {
        return values[index];
    }

    public void set(int index, int value) {
        values[index] = value;
    }
}
