package com.dordeno.mobile.engine.work;

/**
 * 编辑工具状态回调
 */
public interface StateCallback {

    void onBackupKeyChanged(String backupKey);

    void onUndoRedoCountChanged(int undoCounts, int redoCounts);
}
