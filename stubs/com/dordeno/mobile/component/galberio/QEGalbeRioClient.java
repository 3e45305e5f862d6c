/*
 * init caches a model api for type 16 unless _QModelManager already holds one; that api reports a
 * non-empty custom path ahead of its plain path, and create returns a new AIGalbeRio.
 */
package com.dordeno.mobile.component.galberio;

import android.content.Context;

import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common.ModelInfo;
import com.dordeno.mobile.component.common._QModelManager;

/**
 * Stand-in for the face-AI SDK face-swap client: makes AIGalbeRio instances for the face-swap algorithm type, and its
 * init (which ModelUtils calls by reflection) registers the algorithm's model api. No model is bundled here: the
 * default model is version 1.0.0, and a downloaded model applied to the api becomes its model.
 */
public class QEGalbeRioClient {
    /** The face-swap algorithm type, as EngineAlgo dispatches it. */
    private static final int AI_TYPE = 16;

    public static int getAiType() {
        return AI_TYPE;
    }

    public static void init(Context context) {
        if (_QModelManager.getCacheModelApi(AI_TYPE) != null) {
            return;
        }
        _QModelManager.addCacheModelApi(new IModelApi() {
            // no default model is bundled: its path names no file
            private String modelPath = "";
            private String customModelPath;

            @Override public int getAiType() { return AI_TYPE; }
            @Override public String getModelPath() { return isCustomModel() ? customModelPath : modelPath; }
            @Override public void setModelPath(String path) { modelPath = path; }
            @Override public String getCustomModelPath() { return customModelPath; }
            @Override public void setCustomModelPath(String path) { customModelPath = path; }
            @Override public boolean isCustomModel() { return customModelPath != null && !customModelPath.isEmpty(); }

            @Override
            public ModelInfo getDftModelInfo() {
                ModelInfo info = new ModelInfo(AI_TYPE);
                info.modelVersion = "1.0.0";
                return info;
            }
        });
    }

    public static AIGalbeRio create() {
        return new AIGalbeRio();
    }

    public static String getGalbeRioModelPath() {
        return _QModelManager.getModelPath(AI_TYPE);
    }
}
