package com.dordeno.mobile.engine.model.clip;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.model.ClipModelV2;

import jallarix.engine.storyboard.QClipPosition;

@Keep
public class ScenePosition implements Cloneable {
    public ClipModelV2.ClipType mClipType = ClipModelV2.ClipType.UNKNOWN;//场景类型
    public long clipID = 0;//场景所属的引擎层的clip的ID
    public boolean isTransition = false;
    public Integer index = 0;
    private int position;

    public ScenePosition() {
    }

    /**
     * Returns null for a null source. Only clipID, isTransition and position reach the engine;
     * mClipType and index are dropped.
     */
    public static QClipPosition convertToEngine(ScenePosition source) {
        if (source == null) return null;
        QClipPosition target = new QClipPosition();
        target.clipID = source.clipID;
        target.isTransition = source.isTransition;
        target.position = source.position;
        return target;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy; index is an Integer object, but it is never changed in place, so sharing
        // it is harmless.
        return super.clone();
    }

    public ScenePosition(QClipPosition qClipPosition) {
        // A null engine position leaves the defaults: clipID 0, not a transition, position 0, type
        // UNKNOWN. A position the engine reports lies on a clip of the storyboard.
        if (qClipPosition == null) return;
        this.clipID = qClipPosition.clipID;
        this.isTransition = qClipPosition.isTransition;
        this.position = qClipPosition.position;
        this.mClipType = ClipModelV2.ClipType.NORMAL;
    }
}
