package com.dordeno.mobile.component.faceforswap;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFaceInfo;

/** Stand-in for the face-AI SDK face detector of the swap screens (a device-bound model): it finds no face, so forward reports a face count of 0 and no box. */
public class AIFaceForSwap {
    private final int mode;

    AIFaceForSwap(int mode) {
        this.mode = mode;
    }

    public AIFaceInfo forward(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        AIFaceInfo info = new AIFaceInfo();
        info.faceCount = 0;
        info.faceRect = null;
        return info;
    }

    public void release() {
    }
}
