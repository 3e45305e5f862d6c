/*
 * Empty default callbacks, so subclasses override only the range events they need.
 */
package callbacks;

public abstract class RangeListener {
    public void onRangeChanged(int progress, int duration) {}
    public void onRangeSettled(int progress, int duration) {}
}
