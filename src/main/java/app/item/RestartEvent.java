/*
 * A MusicPlayEvent with no state whose view type is fixed at 2.
 */
package app.item;

public final class RestartEvent extends MusicPlayEvent {
    public final int viewType = 2;

    @Override
    public int getViewType() {
        return this.viewType;
    }
}
