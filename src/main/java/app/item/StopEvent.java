/*
 * A MusicPlayEvent with no state whose view type is fixed at 4.
 */
package app.item;

public final class StopEvent extends MusicPlayEvent {
    public final int viewType = 4;

    @Override
    public int getViewType() {
        return this.viewType;
    }
}
