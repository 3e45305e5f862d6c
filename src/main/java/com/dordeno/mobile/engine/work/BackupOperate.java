/*
 * Marker operate that carries only a backup key. Executing or undoing it changes nothing and
 * reports success, and it supplies no refresh info or modify list.
 */
package com.dordeno.mobile.engine.work;

import java.util.List;

/**
 * 备份操作
 */
public class BackupOperate extends BaseOperate {

    private String backupKey;

    public BackupOperate(String backupKey) {
        this.backupKey = backupKey;
    }

    public String getBackupKey() {
        return backupKey;
    }

    @Override
    public boolean onExecute(WorkEnvironment environment) {
        return true;
    }

    @Override
    public boolean onUndo(WorkEnvironment environment) {
        return true;
    }

    /**
     * Final so that every backup marker reaches the enqueue step in applyOperate with its tag
     * after a successful normal run.
     */
    @Override
    public final boolean isRecordable() {
        return true;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment environment) {
        return null;
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {
        return null;
    }
}
