/*
 * Describes a transition between clips: the effect path, its original duration, a config index and
 * two flags, plus derived durations. These are an overlap and engine left and right parts, which
 * the constructors seed, and trans left and right parts. Other code later overwrites the derived
 * durations through updateTransInfo. save copies every field from another instance and backs the
 * copy constructor. isDurationEqual compares only the duration-related fields.
 */
package com.dordeno.mobile.engine.model.clip;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class TransInfo implements Cloneable {
    public static final int TRANSITON_NEED_CLIP_MIN_DURATION = 1000;//转场特效的最小片段长度
    public String crossPath;
    public int duration;//记录转场的原始时长
    public int cfgIndex;
    public boolean isStatic = false;
    public boolean applyByTheme = false;
    public int overlapDuration;
    public int engineLeftDuration;
    public int engineRightDuration;
    public int transLeftDuration;
    public int transRightDuration;

    /**
     * Leaves every number at 0, crossPath null and both flags false.
     */
    public TransInfo() {

    }

    public TransInfo(String crossPath, int duration, int cfgIndex) {
        // Both isStatic and applyByTheme default to false.
        this(crossPath, duration, cfgIndex, false, false);
    }

    public TransInfo(String crossPath, int duration, int cfgIndex, boolean isStatic, boolean applyByTheme) {
        this.crossPath = crossPath;
        this.duration = duration;
        this.overlapDuration = duration;
        // Integer division splits the duration across the engine sides, so 1000 gives 500 and 500,
        // and 1001 gives 500 and 500 while overlapDuration stays 1001.
        this.engineLeftDuration = duration / 2;
        this.engineRightDuration = duration / 2;
        this.cfgIndex = cfgIndex;
        this.isStatic = isStatic;
        this.applyByTheme = applyByTheme;
    }

    public TransInfo(TransInfo transInfo) {
        // A null source leaves the zero, null and false defaults.
        save(transInfo);
    }

    /**
     * Copies all ten fields. A null argument leaves this object unchanged.
     */
    public void save(TransInfo transInfo) {
        if (transInfo == null) {
            return;
        }
        crossPath = transInfo.crossPath;
        duration = transInfo.duration;
        cfgIndex = transInfo.cfgIndex;
        isStatic = transInfo.isStatic;
        applyByTheme = transInfo.applyByTheme;
        overlapDuration = transInfo.overlapDuration;
        engineLeftDuration = transInfo.engineLeftDuration;
        engineRightDuration = transInfo.engineRightDuration;
        transLeftDuration = transInfo.transLeftDuration;
        transRightDuration = transInfo.transRightDuration;
    }

    /**
     * Leaves duration and the trans left and right parts as they were.
     */
    public void updateTransInfo(int overlapDuration, int engineLeftDuration, int engineRightDuration) {
        this.overlapDuration = overlapDuration;
        this.engineLeftDuration = engineLeftDuration;
        this.engineRightDuration = engineRightDuration;
    }

    public void updateTransInfo(int overlapDuration,
                                int engineLeftDuration,
                                int engineRightDuration,
                                int transLeftDuration,
                                int transRightDuration) {
        this.overlapDuration = overlapDuration;
        this.engineLeftDuration = engineLeftDuration;
        this.engineRightDuration = engineRightDuration;
        this.transLeftDuration = transLeftDuration;
        this.transRightDuration = transRightDuration;
    }

    //场景真正的用于转场的长度
    public int getTransRealDuration() {
        // This can differ from duration once updateTransInfo has changed overlapDuration.
        return overlapDuration;
    }

    /**
     * 两个转场的时长是否相同
     */
    public boolean isDurationEqual(TransInfo id) {
        if (id == null) return false;
        // The trans left and right parts, crossPath and cfgIndex are not compared, so transitions
        // with different effects can still count as equal.
        return duration == id.duration
                && overlapDuration == id.overlapDuration
                && engineLeftDuration == id.engineLeftDuration
                && engineRightDuration == id.engineRightDuration;
    }

    @NonNull
    @Override
    public TransInfo clone() throws CloneNotSupportedException {
        // A shallow copy is enough because every field is a primitive or an immutable String.
        return (TransInfo) super.clone();
    }
}
