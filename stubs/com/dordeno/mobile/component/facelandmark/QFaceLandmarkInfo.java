package com.dordeno.mobile.component.facelandmark;

/** Stand-in for the face-AI SDK landmark result: face count, box (left, top, right, bottom) and key points (x, y pairs). */
public class QFaceLandmarkInfo {
    public int faceCount;
    public int faceId;
    public int[] faceRect = new int[0];
    public float[] faceKeyPoints = new float[0];
    public float[] faceAngle = new float[0];
}
