/*
 * Listener reporting readiness, an error code with message, or ParamsWrapper data.
 */
package app.task;

import app.common3.ParamsWrapper;

/**
 * 设置回调接口
 *
 */

public interface Listener {
    void onReady();

    void onError(int code, String errorMsg);

    void onData(ParamsWrapper data);
}
