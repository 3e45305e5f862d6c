/*
 * A MusicPlayEvent holding start and end integers, both 0 until set, with view type 5. No order
 * between them is enforced.
 */
package app.item;

public final class RangeItem extends MusicPlayEvent {
    public int end;
    public int start;

    public final int getEnd() {
        return this.end;
    }

    public final int getStart() {
        return this.start;
    }

    public final void setEnd(int i) {
        this.end = i;
    }

    public final void setStart(int i) {
        this.start = i;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
