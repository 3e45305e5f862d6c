/*
 * A MusicPlayEvent with nullable text, empty by default. Its view type is read from a mutable
 * field that stays 0 unless assigned.
 */
package app.item;

import androidx.annotation.Nullable;

public final class StartEvent extends MusicPlayEvent {
    @Nullable
    public String text = "";
    public int viewType;

    @Nullable
    public final String getText() {
        return this.text;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }
}
