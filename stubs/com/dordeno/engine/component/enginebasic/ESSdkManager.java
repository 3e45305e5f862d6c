package com.dordeno.engine.component.enginebasic;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

import java.io.File;

import app.engine2.AppContextHolder;
import app.event.callback.StatReporter;
import download.DownloadListener;
import download.DownloadTask;
import download.ErrorInfo;
import jallarix.engine.QEngine;
import upload.EventReporter;
import upload.ProcessResult;

/**
 * Replacement for the engine SDK's manager (com.dordeno.engine.component.enginebasic, served by no
 * registry): the engine is the app's, downloads go through the app's HTTP downloader into the
 * cache folder, and uploads through the upload SDK.
 */
public final class ESSdkManager {

    private ESSdkManager() {
    }

    public static QEngine getQEngine() {
        return AppContextHolder.getEngine();
    }

    public static IESDownloader getDownloader() {
        return (url, operateType, callback) -> {
            File dir = new File(AppContextHolder.getContext().getCacheDir(), "es_download");
            dir.mkdirs();
            String name = Integer.toHexString(url.hashCode()) + "_" + url.substring(url.lastIndexOf('/') + 1);
            File file = new File(dir, name);
            if (file.exists()) {
                callback.onSuccess(file.getAbsolutePath());
                return;
            }
            DordeNoHttpCore.getDownloader().download(new DownloadTask(url, dir.getAbsolutePath(), name), new DownloadListener() {
                @Override
                public void onProgress(long downloaded, long total) {
                    if (total > 0) {
                        callback.onProgress((int) (downloaded * 100 / total));
                    }
                }

                @Override
                public void onComplete() {
                    callback.onSuccess(file.getAbsolutePath());
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    callback.onFailure(new Exception(errorInfo == null ? "download failed" : errorInfo.detail));
                }
            });
        };
    }

    public static IESUploader getUploader() {
        return (filePath, operateType, callback) -> EventReporter.upload(filePath, new ProcessResult.UploadConfigBuilder()
                .setFilePath(filePath)
                .setListener(new StatReporter() {
                    @Override
                    public void reportEvent(String key, String url) {
                        callback.onSuccess(url);
                    }

                    @Override
                    public void reportEventWithValue(String key, int code, String msg) {
                        callback.onFailure(new Exception(code + " " + msg));
                    }

                    @Override
                    public void reportCount(String key, int progress) {
                    }
                })
                .build());
    }
}
