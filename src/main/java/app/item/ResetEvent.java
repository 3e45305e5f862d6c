/*
 * A MusicPlayEvent with no state whose view type is fixed at 6.
 */
package app.item;

public final class ResetEvent extends MusicPlayEvent {
    public final int viewType = 6;

    @Override
    public int getViewType() {
        return this.viewType;
    }
}
