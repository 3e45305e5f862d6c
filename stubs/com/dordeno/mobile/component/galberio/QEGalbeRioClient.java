package com.dordeno.mobile.component.galberio;

import com.dordeno.mobile.component.common._QModelManager;

/** Stand-in for the face-AI SDK face-swap client: makes AIGalbeRio instances for the face-swap algorithm type. */
public class QEGalbeRioClient {
    /** The face-swap algorithm type, as EngineAlgo dispatches it. */
    private static final int AI_TYPE = 16;

    public static int getAiType() {
        return AI_TYPE;
    }

    public static AIGalbeRio create() {
        return new AIGalbeRio();
    }

    public static String getGalbeRioModelPath() {
        return _QModelManager.getModelPath(AI_TYPE);
    }
}
