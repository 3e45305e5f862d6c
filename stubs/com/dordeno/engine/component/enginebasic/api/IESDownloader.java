package com.dordeno.engine.component.enginebasic.api;

/** The engine SDK's file downloader (served by no registry): fetches a URL to a local file. */
public interface IESDownloader {
    interface DownloadCallback {
        default void onProgress(int percent) {
        }

        void onSuccess(String filePath);

        void onFailure(Throwable throwable);
    }

    void download(String url, int operateType, DownloadCallback callback);
}
