package com.dordeno.engine.component.enginebasic.api;

/** The engine SDK's file uploader (served by no registry): sends a local file, answers its URL. */
public interface IESUploader {
    interface UploadCallback {
        default void onProgress(int progress) {
        }

        void onSuccess(String url);

        void onFailure(Throwable throwable);
    }

    void upload(String filePath, int operateType, UploadCallback callback);
}
