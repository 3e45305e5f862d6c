package com.dordeno.mobile.component.smarttrim;

import android.graphics.Bitmap;

/**
 * Stand-in for the face-AI SDK's smart crop (a device-bound native model): no model is bundled, so
 * no crop is made (null).
 */
public class SmartCrop {
    public Bitmap autoCropWithSideLengthFromBuffer(Bitmap bitmap, int width, int height, boolean keepFace,
                                                   boolean keepBody, boolean scale, int ratioMode,
                                                   boolean enablePadding, float paddingRatio, int paddingType) {
        return null;
    }

    public void autoCropRelease() {
    }
}
