/*
 * Pairs a property id with a value. Two instances are equal when both the id and the value match.
 */
package com.dordeno.mobile.engine.model.effect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class EffectPropData implements Cloneable {
    public int mID;
    public int mValue;

    public EffectPropData() {
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false. A subclass instance with
        // the same id and value also compares equal.
        if (!(obj instanceof EffectPropData)) {
            return false;
        }
        EffectPropData now = (EffectPropData) obj;
        return now.mID == this.mID && now.mValue == this.mValue;
    }

    public EffectPropData(int mID, int mValue) {
        this.mID = mID;
        this.mValue = mValue;
    }
}
