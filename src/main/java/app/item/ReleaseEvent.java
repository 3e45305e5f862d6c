/*
 * A MusicPlayEvent with no state whose view type is fixed at 7.
 */
package app.item;

public final class ReleaseEvent extends MusicPlayEvent {
    public final int viewType = 7;

    @Override
    public int getViewType() {
        return this.viewType;
    }
}
