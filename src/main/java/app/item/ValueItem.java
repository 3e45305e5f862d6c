/*
 * A MusicPlayEvent holding one integer value that starts at 100, with view type 11.
 */
package app.item;

public final class ValueItem extends MusicPlayEvent {
    public int value = 100;

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int i) {
        this.value = i;
    }

    @Override
    public int getViewType() {
        return 11;
    }
}
