package app.event.callback;

import process.ProcessResult;

/**
 * Callback that delivers a process result under its key.
 */
public interface ResultCallback {
    /**
     * 过程结果回调
     *
     * @param processKey    过程标识
     * @param processResult 过程结果
     */
    void onResult(String processKey, ProcessResult processResult);
}
