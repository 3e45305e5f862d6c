/*
 * A MusicPlayEvent carrying a count and an enabled flag that starts true. Its view type is fixed
 * at 13 by a final field.
 */
package app.item;

public final class CounterToggleItem extends MusicPlayEvent {
    public int count;
    public boolean enabled;
    public final int viewType = 13;

    public CounterToggleItem() {
        this.enabled = true;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }
}
