/*
 * Pairs an overlay path with a level. It can be serialized, and clone gives a shallow copy, which
 * is enough for a String and an int.
 */
package com.dordeno.mobile.engine.model.effect;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class EffectOverlayInfo implements Serializable, Cloneable {
    /**
     * A fixed serialVersionUID keeps serialized data readable for as long as this value stays the
     * same.
     */
    private static final long serialVersionUID = -7367889269959906998L;
    public String mOverlayPath;
    public int mLevel;

    public EffectOverlayInfo(String overlayPath, int level) {
        this.mOverlayPath = overlayPath;
        this.mLevel = level;
    }

    @Override
    public String toString() {
        return "EffectOverlayInfo{" +
                "overlayPath='" + mOverlayPath + '\'' +
                ", level=" + mLevel +
                '}';
    }

    @Override
    public EffectOverlayInfo clone() throws CloneNotSupportedException {
        return (EffectOverlayInfo) super.clone();
    }
}
