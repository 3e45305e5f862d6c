/*
 * Declares the contract for an editing workspace built around one engine storyboard. It covers
 * accessors for the storyboard, worker, player and the effect, clip and sticker managers, plus
 * engine start, saving, backup and restore, teardown and operation dispatch. QEWorkSpace in this
 * document implements it. There, initEngine builds the managers, so the getters return null until
 * the engine has been started.
 */
package com.dordeno.mobile.engine.project;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

import com.dordeno.mobile.engine.project.player.IPlayerAPI;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.EngineWorkApi;

import app.effect2.EffectDataCache;

import operate.OperateListener;

import storyboard.StoryboardApi;

import app.timeline.clip.ClipTimeline;

import jallarix.engine.storyboard.QStoryboard;

public interface IQEWorkSpace {

    QStoryboard getStoryboard();

    EngineWorkApi getWorker();

    IPlayerAPI getPlayer();

    StoryboardApi getEffectManager();

    ClipTimeline getClipManager();

    EffectDataCache getStickerManager();

    @Nullable
    String getProjectUrl();

    String getTemplateId();

    /**
     * In QEWorkSpace this forwards to initEngine, passing the flag as needResetPlayer and using
     * time mode 1.
     */
    void startEngine(boolean forceInitEngine);

    void initEngine(boolean needResetPlayer, int timeMode);

    boolean isActive();

    void release();

    void destroy();

    void saveProject();

    void saveProjectSilently();

    void backupStoryboard();

    void restoreBackup(boolean needReloadClips);

    void lockProject();

    void addOperateListener(@NonNull OperateListener operaListener);

    void removeOperateListener(OperateListener operaListener);

    void executeOperate(@NonNull BaseOperate operate);

    boolean isBackupEnabled();

    void setBackupEnabled(boolean backupEnabled);

    enum Type {
        Normal, Temp
    }

    interface Listener {
    }

}
