/*
 * A MusicPlayEvent pairing a count with an arbitrary nullable tag object, both changeable through
 * setters. The view type is fixed at 12.
 */
package app.item;

import androidx.annotation.Nullable;

public final class TaggedCounterItem extends MusicPlayEvent {
    public int count;
    @Nullable
    public Object tag;
    public final int viewType = 12;

    public final int getCount() {
        return this.count;
    }

    @Nullable
    public final Object getTag() {
        return this.tag;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setTag(@Nullable Object tag) {
        this.tag = tag;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }
}
