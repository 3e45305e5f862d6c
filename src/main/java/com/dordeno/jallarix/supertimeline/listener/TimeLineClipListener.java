/*
 * Callbacks from the timeline to its host about the clip track. isDragEnabled is the only method
 * that returns a value, so the host answers it, while the rest report events such as clicks,
 * sorting, trims, added clips and progress. Location, passed to onClipTrimmed, has Left and Right.
 */
package com.dordeno.jallarix.supertimeline.listener;

import android.content.Context;

import com.dordeno.jallarix.supertimeline.TimeLineAction;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;

import app.timing.Tick;

public interface TimeLineClipListener {

    void onClipIndexChanged(int index);

    void onClipSelectionChanged(ClipInfoBean clipInfoBean);

    boolean isDragEnabled();

    void onClipSorted(int fromIndex, int toIndex);

    void onClipClick(ClipBean clipBean);

    void onClipLongPress(ClipBean clipBean);

    void onClipRangeChanged(Tick cameraBasicInfo, Tick cameraModel);

    void onClipTrimmed(ClipBean clipBean,long left,long right, TimeLineAction action, Location location);

    void onAddClip(Context context);

    void onProgressChanged(int progress);
    void onTouchEnd();

    enum Location{
        Left,
        Right
    }
}
