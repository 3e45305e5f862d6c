package com.dordeno.mobile.component.faceforswap;

/** Stand-in for the face-AI SDK client that makes face detectors for the swap screens. */
public class QEFaceForSwapClient {
    public static AIFaceForSwap create(int mode) {
        return new AIFaceForSwap(mode);
    }
}
