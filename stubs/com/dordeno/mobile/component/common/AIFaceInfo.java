package com.dordeno.mobile.component.common;

/** Stand-in for the face-AI SDK face result: face count and the first face's box (left, top, right, bottom). */
public class AIFaceInfo {
    public int faceCount;
    public int[] faceRect;
}
