/*
 * Holds two settings for template conversion, a minimum clip duration and whether background music
 * repeats; they are filled either by setters after the no-argument constructor or all at once by
 * the two-argument constructor.
 */
package com.dordeno.mobile.engine.composite.ocv.model;

import androidx.annotation.Keep;

/**
 * 转模板算法配置
 */
@Keep
public class OCVCompositeConfig {

    /**
     * 片段最小时长，默认-1
     */
    private int clipMinDuration = -1;

    /**
     * 是否重复背景音乐
     */
    private boolean isRepeatBGM;

    /**
     * Leaves isRepeatBGM false and clipMinDuration at its field initial value until the setters
     * are called.
     */
    public OCVCompositeConfig() {
    }

    public int getClipMinDuration() {
        return clipMinDuration;
    }

    public boolean isRepeatBGM() {
        return isRepeatBGM;
    }

    public void setClipMinDuration(int clipMinDuration) {
        this.clipMinDuration = clipMinDuration;
    }

    public void setRepeatBGM(boolean repeatBGM) {
        isRepeatBGM = repeatBGM;
    }

    public OCVCompositeConfig(int clipMinDuration, boolean isRepeatBGM) {
        this.clipMinDuration = clipMinDuration;
        this.isRepeatBGM = isRepeatBGM;
    }
}
