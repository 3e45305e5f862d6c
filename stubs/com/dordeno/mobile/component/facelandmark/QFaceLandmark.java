package com.dordeno.mobile.component.facelandmark;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.faceforswap.AIFaceForSwap;

/**
 * Stand-in for the face-AI SDK landmark natives (a device-bound model): no model runs here, so a frame reports the
 * faces handed through AIFaceForSwap.handFaces for the next detection (their boxes, and key points laid within them),
 * or no face.
 */
public class QFaceLandmark {
    public static long handleCreate(AIFaceCfg cfg) {
        return 0L;
    }

    public static int faceLandmarkProcess(long handle, AIFrameInfo frame, boolean onlyFaceCheck, boolean isVideo,
                                          QFaceLandmarkInfo out) {
        if (out != null) {
            int[] faces = AIFaceForSwap.takeHandedFaces();
            out.faceCount = faces == null ? 0 : faces.length / 4;
            out.faceRect = faces == null ? new int[0] : faces;
            // the SDK's 106 key points a face, laid on the ellipse within its box (no model places eyes or mouth)
            out.faceKeyPoints = new float[out.faceCount * 212];
            for (int i = 0; i < out.faceCount * 106; i++) {
                int f = i / 106 * 4;
                double angle = 2 * Math.PI * (i % 106) / 106;
                out.faceKeyPoints[2 * i] = (faces[f] + faces[f + 2]) / 2f + (faces[f + 2] - faces[f]) / 2f * (float) Math.cos(angle);
                out.faceKeyPoints[2 * i + 1] = (faces[f + 1] + faces[f + 3]) / 2f + (faces[f + 3] - faces[f + 1]) / 2f * (float) Math.sin(angle);
            }
        }
        return 0;
    }

    public static void faceLandmarkRelease(long handle) {
    }
}
