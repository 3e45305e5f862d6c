package com.dordeno.mobile.component.ai.model;

import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;

/**
 * Stand-in for the face-AI SDK's model client (no model server here): a download state
 * (0 start, 1 prepared, 2 one model done, 4 finished (errCode 0 = ok), 5 nothing to do).
 */
public class DownloadStatus {
    public int status;
    public int errCode;
    public String errMsg;
    public int aiType;
    public int accuracy;

    public DownloadStatus(int status) {
        this.status = status;
    }

    public String modelPath;

    public DownloadStatus(int status, int errCode, String errMsg) {
        this.status = status;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /** The state of one model of a server answer. */
    public DownloadStatus(int status, int errCode, String errMsg, AlgoModelV2Response.Item item) {
        this(status, errCode, errMsg);
        aiType = item.algoType;
        accuracy = item.modelAccuracy;
    }

    public DownloadStatus(int status, int errCode, String errMsg, String modelPath, AlgoModelV2Response.Item item) {
        this(status, errCode, errMsg, item);
        this.modelPath = modelPath;
    }
}
