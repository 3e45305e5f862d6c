package com.dordeno.mobile.component.seghead;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;

/** Stand-in for the face-AI SDK's head segmentation result: the head mask, its rectangle and anchor. */
public class SegHeadInfo {
    public Bitmap segHead;
    public AIRect mAIRect;
    public AIPoint mAIPoint;
}
