package com.dordeno.mobile.component.ai.model;

/** Stand-in for the face-AI SDK's model client (no model server here): one algorithm type asked about. */
public class AlgItem {
    public int aiType;
    /** -1: any accuracy. */
    public int accuracyType = -1;

    public AlgItem(int aiType) {
        this.aiType = aiType;
    }

    public int getAiType() {
        return aiType;
    }

    public int getAccuracyType() {
        return accuracyType;
    }
}
