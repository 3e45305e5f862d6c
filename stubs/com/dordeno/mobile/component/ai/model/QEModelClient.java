package com.dordeno.mobile.component.ai.model;

import android.content.Context;

import java.util.List;

import ai.model.manager.ModelDownloadController;
import ai.model.manager.PlatformCheckController;
import app.filter.AppContextHolder;

/**
 * Stand-in for the face-AI SDK's model client facade: it hands each call on to the SDK's own
 * controllers in ai.model.manager, which ask the support server for models and download them.
 */
public class QEModelClient {

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static IModelDLController checkUpdate(List<AlgItem> items, ModelDownloadListener listener, boolean autoDownload) {
        return new ModelDownloadController(getContext(), items, listener, autoDownload);
    }

    public static IModelDLController checkPlatform(List<AlgItem> items, List<Integer> platforms, PlatformCheckListener listener) {
        return new PlatformCheckController(items, platforms, listener);
    }

    public static IModelDLController checkAllUpdate(ModelDownloadListener listener) {
        return checkUpdate(null, listener, true);
    }
}
