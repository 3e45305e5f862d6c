package com.dordeno.mobile.component.ai.model;

import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

/** Stand-in for the face-AI SDK's model client (no model server here): one model file that an update would fetch. */
public class DownloadItem {
    public int aiType;
    public int accuracy;
    public int platform;
    public String version;
    public String modelUrl;
    public long fileSize;
    public String hash;

    public DownloadItem(int aiType, int accuracy) {
        this.aiType = aiType;
        this.accuracy = accuracy;
    }

    /** The model of a server answer that is not on the device yet. */
    public DownloadItem(AlgoModelV2Response.Item item) {
        this(item.algoType, item.modelAccuracy);
        platform = item.modelPlatform;
        version = item.modelVersion;
        modelUrl = item.downUrl;
        fileSize = item.fileSize;
        hash = item.hash;
    }
}
