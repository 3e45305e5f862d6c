/*
 * Simple holder pairing an optional index with an optional array of boxed float values; both may
 * be null.
 */
package app.model;

import androidx.annotation.Nullable;

public class WaveData {
    @Nullable
    public Integer index;
    @Nullable
    public Float[] values;

    public WaveData(@Nullable Integer index, @Nullable Float[] values) {
        this.index = index;
        this.values = values;
    }

    @Nullable
    public final Integer getIndex() {
        return this.index;
    }

    @Nullable
    public final Float[] getValues() {
        return this.values;
    }

    public final void setIndex(@Nullable Integer index) {
        this.index = index;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through
     * getValues.
     */
    public final void setValues(@Nullable Float[] values) {
        this.values = values;
    }
}
