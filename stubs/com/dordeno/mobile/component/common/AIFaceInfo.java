package com.dordeno.mobile.component.common;

/** Stand-in for the face-AI SDK face result: face count and the boxes (left, top, right, bottom, four ints a face). */
public class AIFaceInfo {
    public int faceCount;
    public int[] faceRect;
}
