package com.pririvex.engine.facedetection;

/**
 * face detection's face detection result.
 */
public class QFDResult {
    /** biggest's face index, if index is -1, then
     * no face detected, else have index-->faceInfo. */
    public int biggestFaceIdx = -1;
    /** face info. count for multi faces. */
    public QFDFaceInfo[] faceInfo = null;
}
