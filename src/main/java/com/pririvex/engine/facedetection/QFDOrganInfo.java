package com.pririvex.engine.facedetection;

/**
 * face organ information. 
 */
public class QFDOrganInfo {
    /** left eye opening ratio. */
    public float fLEyeOpenRatio = 0.0f;
    /** right eye opening ratio. */
    public float fREyeOpenRatio = 0.0f;
    /** left eyebrow raising ratio. */
    public float fLEyebrowRaiseRatio = 0.0f;
    /** right eyebrow raising ratio. */
    public float fREyebrowRaiseRatio = 0.0f;
    /** mouth openning ratio. */
    public float fMouthOpenRatio = 0.0f;
}
