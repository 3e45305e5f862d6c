package com.dordeno.mobile.component.ai.model;

import java.util.List;

/** Stand-in for the face-AI SDK's model client (no model server here): the model update callbacks. */
public interface ModelDownloadListener {

    default void onDownloadPrepared(List<DownloadItem> downloads) {
    }

    void onStatusChange(DownloadStatus status);

    default void onDownloadProgressChange(int aiType, int index, int total, long current, long max) {
    }
}
