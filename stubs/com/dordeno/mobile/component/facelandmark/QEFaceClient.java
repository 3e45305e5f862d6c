package com.dordeno.mobile.component.facelandmark;

import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;

import face.landmark.FaceLandmarkProcessor;

/** Stand-in for the face-AI SDK face client: init keeps the context; createAIFace makes the tree's FaceLandmarkProcessor, and fails before init as the SDK does. */
public class QEFaceClient {
    private static volatile Context context;

    public static void init(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static FaceLandmarkProcessor createAIFace(AIFaceCfg cfg) throws AINoInitException {
        if (context == null) {
            throw new AINoInitException("QEFaceClient.init was not called");
        }
        return new FaceLandmarkProcessor(cfg);
    }
}
