/*
 * Mutable holder. effectPosInfo starts as a fresh, zeroed EffectPosInfo, so it is never null until
 * replaced.
 */
package com.dordeno.mobile.engine.model.effect;

/**
 * How a sticker or text effect is laid out on the preview: its template file, position and the
 * shortest time it shows.
 */
public class ScaleRotateViewState {
    public String stylePath;
    public int minDuration;
    public EffectPosInfo effectPosInfo = new EffectPosInfo();
}
