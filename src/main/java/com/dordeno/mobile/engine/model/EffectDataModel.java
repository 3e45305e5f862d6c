/*
 * Mutable record of one storyboard effect. It has accessors for some fields, while the rest are
 * read and written directly. save and clone both copy shallowly, so VeRange objects, the audio
 * info and the view state end up shared between instances. A change made to a nested object
 * through one instance shows in the other.
 */
package com.dordeno.mobile.engine.model;

import com.dordeno.jallarix.base.bean.engine.VeRange;
import com.dordeno.mobile.engine.model.effect.ScaleRotateViewState;

/**
 * One effect (sticker, text, filter ...) of the storyboard as the editor keeps it: its group,
 * file, and where it sits in the source and on the timeline.
 */
public class EffectDataModel implements Cloneable {
    public int groupId;
    public float effectLayerId;
    public String uniqueId;
    public String effectPath;
    public VeRange srcRange;
    public VeRange destRange;
    public VeRange rawDestRange;
    public int fileType;
    public float alpha;
    public int audioVolume;
    public int oriAudioVolume;
    /**
     * Defaults to 1 rather than 0, so a model that is never configured still has a non-zero scale.
     */
    public float speedScale = 1f;
    public boolean keepTone;
    public boolean isApplyByTheme;
    public boolean faceEffect;
    /**
     * Created eagerly, so it is non-null until a save from a model whose mAudioInfo is null
     * replaces it.
     */
    public EffectAudioInfo mAudioInfo = new EffectAudioInfo();
    public ScaleRotateViewState mScaleRotateViewState;

    public VeRange getRawDestRange() {
        return rawDestRange;
    }

    public void setRawDestRange(VeRange rawDestRange) {
        this.rawDestRange = rawDestRange;
    }

    public ScaleRotateViewState getmScaleRotateViewState() {
        return mScaleRotateViewState;
    }

    public void setScaleRotateViewState(ScaleRotateViewState state) {
        this.mScaleRotateViewState = state;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getEffectPath() {
        return effectPath;
    }

    public void setEffectPath(String effectPath) {
        this.effectPath = effectPath;
    }

    public VeRange getSrcRange() {
        return srcRange;
    }

    public void setSrcRange(VeRange srcRange) {
        this.srcRange = srcRange;
    }

    public VeRange getDestRange() {
        return destRange;
    }

    public void setDestRange(VeRange destRange) {
        this.destRange = destRange;
    }

    /**
     * Copies every field of other into this model, so references to this instance see the update.
     */
    public void save(EffectDataModel other) {
        // A null source leaves this model untouched and reports no error.
        if (other == null) {
            return;
        }
        groupId = other.groupId;
        effectLayerId = other.effectLayerId;
        uniqueId = other.uniqueId;
        effectPath = other.effectPath;
        // Only references are copied: this model and other now share the same VeRange objects, so
        // changing a range on one changes the other.
        srcRange = other.srcRange;
        destRange = other.destRange;
        rawDestRange = other.rawDestRange;
        fileType = other.fileType;
        alpha = other.alpha;
        audioVolume = other.audioVolume;
        oriAudioVolume = other.oriAudioVolume;
        speedScale = other.speedScale;
        keepTone = other.keepTone;
        isApplyByTheme = other.isApplyByTheme;
        faceEffect = other.faceEffect;
        // Shared as well: mAudioInfo and mScaleRotateViewState point to the same objects as in
        // other.
        mAudioInfo = other.mAudioInfo;
        mScaleRotateViewState = other.mScaleRotateViewState;
    }

    @Override
    public EffectDataModel clone() throws CloneNotSupportedException {
        // Object.clone copies the fields one by one. The copy shares ranges, audio info and view
        // state with this model, as save does.
        return (EffectDataModel) super.clone();
    }
}
