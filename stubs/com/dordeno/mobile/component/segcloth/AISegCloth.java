package com.dordeno.mobile.component.segcloth;

import android.graphics.Bitmap;

/**
 * Stand-in for the face-AI SDK's clothing segmentation (a device-bound native model): no model is
 * bundled, so no mask is made (null).
 */
public class AISegCloth {
    public Bitmap XYAIGetImageMaskFromBuffer(Bitmap bitmap, int mode, float threshold) {
        return null;
    }

    public void XYAIReleaseSegHandler() {
    }
}
