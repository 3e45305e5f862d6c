package com.dordeno.mobile.component.ai.model;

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

    public DownloadStatus(int status, int errCode, String errMsg) {
        this.status = status;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
