package jallarix.engine.player;

/** Stand-in for the absent video engine SDK player state: field 0 status, 1 current position (ms), 2 duration (ms). */
public class QPlayerState {
    private final int[] values = new int[3];

    public int get(int index) {
        return index >= 0 && index < values.length ? values[index] : 0;
    }

    public void set(int index, int value) {
        if (index >= 0 && index < values.length) {
            values[index] = value;
        }
    }
}
