package com.dordeno.mobile.component.ai.model;

/** Stand-in for the face-AI SDK's model client (no model server here): one model file that an update would fetch. */
public class DownloadItem {
    public int aiType;
    public int accuracy;

    public DownloadItem(int aiType, int accuracy) {
        this.aiType = aiType;
        this.accuracy = accuracy;
    }
}
