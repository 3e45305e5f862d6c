package com.dordeno.mobile.component.ai.model;

import java.util.List;

/** Stand-in for the face-AI SDK's model client (no model server here): the platform check callback. */
public interface PlatformCheckListener {
    void onCheckSupportResult(int errCode, List<Integer> needDownloadIds);
}
