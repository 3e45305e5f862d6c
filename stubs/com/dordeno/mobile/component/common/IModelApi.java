package com.dordeno.mobile.component.common;

import java.io.File;

/** Stand-in for the face-AI SDK model handle of one algorithm: where its bundled and downloaded (custom) models are. */
public interface IModelApi {
    int getAiType();

    String getModelPath();

    void setModelPath(String path);

    String getCustomModelPath();

    void setCustomModelPath(String path);

    boolean isCustomModel();

    ModelInfo getDftModelInfo();

    /** A model api for a model directory; null when the directory is not there. */
    static IModelApi fromModelDir(int aiType, String modelDir) {
        if (modelDir == null || !new File(modelDir).isDirectory()) {
            return null;
        }
        return new DirModelApi(aiType, modelDir);
    }

    final class DirModelApi implements IModelApi {
        private final int aiType;
        private String modelPath;
        private String customModelPath;

        DirModelApi(int aiType, String modelPath) {
            this.aiType = aiType;
            this.modelPath = modelPath;
        }

        @Override
        public int getAiType() {
            return aiType;
        }

        @Override
        public String getModelPath() {
            return modelPath;
        }

        @Override
        public void setModelPath(String path) {
            modelPath = path;
        }

        @Override
        public String getCustomModelPath() {
            return customModelPath;
        }

        @Override
        public void setCustomModelPath(String path) {
            customModelPath = path;
        }

        @Override
        public boolean isCustomModel() {
            return customModelPath != null && !customModelPath.isEmpty();
        }

        @Override
        public ModelInfo getDftModelInfo() {
            return _QModelManager.getVersionFromPath(modelPath);
        }
    }
}
