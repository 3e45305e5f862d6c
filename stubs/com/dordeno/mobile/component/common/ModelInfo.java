package com.dordeno.mobile.component.common;

/** Stand-in for the face-AI SDK model description: backend, accuracy and version of a model directory. */
public class ModelInfo {
    public enum Backend {
        CPU, GPU, NPU, DSP, SNPE, TNN
    }

    public final int aiType;
    public Backend platformType = Backend.CPU;
    public int accuracyType;
    public String modelVersion;

    public ModelInfo(int aiType) {
        this.aiType = aiType;
    }
}
