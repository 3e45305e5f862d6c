package com.dordeno.mobile.component.seghead;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIPoint;

/**
 * Stand-in for the face-AI SDK's head segmentation (a device-bound native model): no model is
 * bundled, so no head is found (null results).
 */
public class AISegHead {
    public SegHeadInfo XYAIGetImageMaskFromBuffer(Bitmap bitmap, AIPoint point) {
        return null;
    }

    public MultiHeadInfo MultiGetImageMaskFromBuffer(Bitmap bitmap, AIPoint point, int maxHeadCount) {
        return null;
    }

    public void XYAIReleaseSegHeadHandler() {
    }
}
