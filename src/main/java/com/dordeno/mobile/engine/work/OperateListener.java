/*
 * Receives each handled operate; QEEngineWorker calls it on the main thread.
 */
package com.dordeno.mobile.engine.work;

import org.jetbrains.annotations.NotNull;

/**
 * 引擎操作回调
 */
public interface OperateListener {

    void onOperate(@NotNull BaseOperate operate);

}
