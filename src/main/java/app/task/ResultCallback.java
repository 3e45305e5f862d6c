/*
 * Callback interface delivering a non-null OperateParams result through onResult.
 */
package app.task;

import org.jetbrains.annotations.NotNull;

import operate.OperateParams;

public interface ResultCallback {
    void onResult(@NotNull OperateParams result);
}
