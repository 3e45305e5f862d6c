/*
 * Timestamp taken from the constructor's int and widened to long, plus an enabled flag.
 */
package app.timing;

public class Tick {
    public boolean enabled;
    public long timestamp;

    public Tick(int value) {
        this.timestamp = value;
    }
}
