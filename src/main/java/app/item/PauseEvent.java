/*
 * A MusicPlayEvent with an enabled flag, true from construction, and a fixed view type of 3.
 */
package app.item;

public final class PauseEvent extends MusicPlayEvent {
    public boolean enabled;
    public final int viewType = 3;

    public PauseEvent() {
        this.enabled = true;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }
}
