package app.model;

import annotation.Nullable2;

/**
 * Both fields may be null; callers must check before use.
 */
public class WaveData {
    @Nullable2
    public Integer index;
    @Nullable2
    public Float[] values;

    public WaveData(@Nullable2 Integer index, @Nullable2 Float[] values) {
        this.index = index;
        this.values = values;
    }

    @Nullable2
    public final Integer getIndex() {
        return this.index;
    }

    @Nullable2
    public final Float[] getValues() {
        return this.values;
    }

    public final void setIndex(@Nullable2 Integer index) {
        this.index = index;
    }

    public final void setValues(@Nullable2 Float[] values) {
        this.values = values;
    }
}
