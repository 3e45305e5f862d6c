package com.dordeno.mobile.component.ai.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.filter.AppContextHolder;

/**
 * Stand-in for the face-AI SDK's model client. There is no model server here: an update check finds
 * nothing to download, a platform check finds no extra platform, and a full update finishes at once.
 */
public class QEModelClient {

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static void checkUpdate(List<AlgItem> items, ModelDownloadListener listener, boolean autoDownload) {
        listener.onDownloadPrepared(new ArrayList<>());
    }

    public static void checkPlatform(List<AlgItem> items, List<Integer> platforms, PlatformCheckListener listener) {
        listener.onCheckSupportResult(0, new ArrayList<>());
    }

    public static void checkAllUpdate(ModelDownloadListener listener) {
        listener.onDownloadPrepared(new ArrayList<>());
        listener.onStatusChange(new DownloadStatus(4, 0, ""));
    }
}
