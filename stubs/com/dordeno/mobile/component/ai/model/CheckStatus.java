package com.dordeno.mobile.component.ai.model;

import java.util.List;

/** Stand-in for the face-AI SDK's model client: the result of a platform check (errCode 0 = ok). */
public class CheckStatus {
    public final int errCode;
    public final String errMsg;
    public final List<Integer> platformList;

    public CheckStatus(int errCode, String errMsg, List<Integer> platformList) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.platformList = platformList;
    }
}
