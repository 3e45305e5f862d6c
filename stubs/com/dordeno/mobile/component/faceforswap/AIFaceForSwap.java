package com.dordeno.mobile.component.faceforswap;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFaceInfo;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the face-AI SDK face detector of the swap screens (a device-bound model): it finds no face, so forward
 * reports a face count of 0 and no box. A test's own call to {@link #handFaces} gives it the faces (left, top, right,
 * bottom, four ints a face) that the next detection reports, one call for each detection; the landmark stand-in
 * (QFaceLandmark) takes its detections from the same calls.
 */
public class AIFaceForSwap {
    private static final Deque<int[]> HANDED = new ArrayDeque<>();

    private final int mode;

    AIFaceForSwap(int mode) {
        this.mode = mode;
    }

    /** The faces the next forward reports, in picture pixels (left, top, right, bottom, four ints a face). */
    public static void handFaces(int... faceRect) {
        synchronized (HANDED) {
            HANDED.addLast(faceRect.clone());
        }
    }

    /** The faces handed for the next detection, taken off the queue; null when none were handed. */
    public static int[] takeHandedFaces() {
        synchronized (HANDED) {
            return HANDED.pollFirst();
        }
    }

    public AIFaceInfo forward(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int[] faces = takeHandedFaces();
        AIFaceInfo info = new AIFaceInfo();
        info.faceCount = faces == null ? 0 : faces.length / 4;
        info.faceRect = faces;
        return info;
    }

    public void release() {
    }
}
