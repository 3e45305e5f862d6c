/*
 * Engine work contract: run operates, undo and redo by stack key, manage backup markers, and clear
 * every stack.
 */
package com.dordeno.mobile.engine.work;

public interface EngineWorkApi {

    void redo(String operateTag);

    void setCallback(StateCallback callback);

    void backToBackup(String backupKey);

    void registerBackup(String backupKey);

    void unregisterBackup(String backupKey);

    void undo(String operateTag);

    void clear2();

    void execute(BaseOperate mOperate);

}
