package com.dordeno.mobile.component.ai.model;

/** Stand-in for the face-AI SDK's model client (no model server here): one algorithm type asked about. */
public class AlgItem {
    public int aiType;

    public AlgItem(int aiType) {
        this.aiType = aiType;
    }
}
