/*
 * Every call except upload progress hands back the project, so a listener can read its path and
 * cloud answer at each step.
 */
package com.dordeno.mobile.engine.composite.api;

/**
 * Hears one composite task: upload progress of each local file, the step and progress while it
 * composes, then success or failure.
 */
public interface ICompositeResultListener {
    void onSuccess(ICompositeProject project);

    void onFailure(ICompositeProject project, int errCode, String message);

    void onUploadFileProgress(int fileIndex, int progress);

    void onCompositing(ICompositeProject project, int status, int progress);
}
