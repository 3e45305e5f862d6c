package com.pririvex.engine.facedetection;

import jallarix.basedef.QPointFloat;
import jallarix.utils.QRect;

/**
 * face detection face information.
 */
public class QFDFaceInfo {
    /** three rotation angles pitch、yaw、roll index. */
    public static final int PITCH = 0;
    /**
     * YAW and ROLL are the other two indices into eulerAngles, which is read as three entries
     * ordered pitch, yaw, roll.
     */
    public static final int YAW = 1;
    public static final int ROLL = 2;
	
	/** face key points. */
    public QPointFloat[] featurePoints = null;
    /** face detection's face rectangle. */
    public QRect faceRect = null;
    /** face orientation angle, indexed by PITCH, YAW, ROLL. */
    public float[] eulerAngles = null;
    /** face organ information. */
    public QFDOrganInfo organInfo = null;
}
