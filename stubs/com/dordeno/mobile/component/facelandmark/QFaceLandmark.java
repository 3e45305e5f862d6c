package com.dordeno.mobile.component.facelandmark;

import com.dordeno.mobile.component.common.AIFrameInfo;

/** Stand-in for the face-AI SDK landmark natives (a device-bound model): no model runs here, so every frame reports no face. */
public class QFaceLandmark {
    public static long handleCreate(AIFaceCfg cfg) {
        return 0L;
    }

    public static int faceLandmarkProcess(long handle, AIFrameInfo frame, boolean onlyFaceCheck, boolean isVideo,
                                          QFaceLandmarkInfo out) {
        if (out != null) {
            out.faceCount = 0;
            out.faceRect = new int[0];
            out.faceKeyPoints = new float[0];
        }
        return 0;
    }

    public static void faceLandmarkRelease(long handle) {
    }
}
