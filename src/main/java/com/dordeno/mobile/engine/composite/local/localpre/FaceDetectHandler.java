/*
 * Wraps a face detector that is created against the engine's shared engine and context when the
 * handler is built, and destroyed by release. Both query methods run detection on an image path
 * into a fresh result object.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

import app.engine.EngineHelper;

import jallarix.engine.base.QFaceDTUtils;

public class FaceDetectHandler implements Releasable {
    public QFaceDTUtils faceDetector;

    public FaceDetectHandler() {
        faceDetector = new QFaceDTUtils();
        faceDetector.Create(EngineHelper.getQEngine(), EngineHelper.getContext(), "");
    }


    @Override
    public void release() {
        faceDetector.Destroy();
        faceDetector = null;
    }

    public boolean hasFace(String inputFilePath) {
        QFaceDTUtils.QFaceDTResult faceDTResult = new QFaceDTUtils.QFaceDTResult();
        faceDetector.DetectFaceByImage(inputFilePath, faceDTResult);
        // True only when the detector reported at least one face.
        return faceDTResult.faceCount > 0;
    }


    public QFaceDTUtils.QFaceDTResult detectFaces(String fileName) {
        QFaceDTUtils.QFaceDTResult output = new QFaceDTUtils.QFaceDTResult();
        faceDetector.DetectFaceByImage(fileName, output);
        return output;
    }

}
