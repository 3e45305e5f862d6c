/*
 * Callers implement both methods, and onProgress may come many times before onFinish.
 */
package com.dordeno.mobile.engine.composite.api;

/** Hears a beat analysis of an audio file: progress, then the result code and the dots file. */
public interface IAudioDotListener {
    void onProgress(int progress);

    void onFinish(int errCode, String dotsFilePath);
}
