/*
 * Plain mutable holder of an effect's title, tone and audio switches; it contains no logic.
 */
package com.dordeno.mobile.engine.model;

/**
 * Audio settings of a music or sound effect.
 */
public class EffectAudioInfo {
    public String musicTitle;
    public int soundTone;
    public boolean isFadeIn;
    public boolean isFadeOut;
    public boolean isRepeat;
    public boolean isReverse;
    public boolean isRemoveNoise;
}
