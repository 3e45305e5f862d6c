/*
 * Owns one project's engine storyboard and wires the editing pipeline around it. The constructor
 * sets up a debounced RxJava stream that persists storyboards to the project database. initEngine
 * then creates the effect, player, clip and sticker managers, the worker that executes operations,
 * and the dispatcher that relays them to listeners. All of these share a WorkEnvironment that
 * reads this object's fields. Storyboard changes made by the worker come back through a
 * StoryboardSaver, either to the save stream or to applyStoryboard. Getters return null until
 * initEngine has run, and destroy tears the pipeline down behind the active flag.
 */
package com.dordeno.mobile.engine.project;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.dordeno.mobile.engine.project.player.IPlayerAPI;
import com.dordeno.mobile.engine.project.player.PlayerApiImpl;
import com.dordeno.mobile.engine.project.player.PlayerRefreshOperate;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.EngineWorkApi;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.QEEngineWorker;
import com.dordeno.mobile.engine.work.StoryboardSaver;
import com.dordeno.mobile.engine.work.WorkEnvironment;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.effect2.EffectDataCache;
import app.effect2.EffectDataCacheImpl;

import app.engine2.AppContextHolder;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import operate.OperateDispatcher;
import operate.OperateListener;

import operate.OperateParams;

import app.storyboard.project.DisplayRefreshOperate;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;

import io.reactivex.disposables.Disposable;

import storyboard.ClipHolder;
import storyboard.StoryboardApi;
import storyboard.StoryboardApiImpl;

import app.task.ResultCallback;

import app.timeline.clip.ClipTimeline;
import app.timeline.clip.ClipTimelineImpl;

import jallarix.engine.storyboard.QStoryboard;

public class QEWorkSpace implements IQEWorkSpace {

    /**
     * These manager fields are created in initEngine and are null before then. destroy resets
     * effectManager and operateManager to null.
     */
    public StoryboardApi effectManager;
    public EffectDataCache stickerManager;
    public ClipTimeline clipManager;
    public QEEngineWorker worker;
    public OperateDispatcher operateManager;
    public IPlayerAPI player;

    /**
     * Captured when initPipeline subscribes. notifyStoryboardChanged pushes into it, and destroy
     * clears it.
     */
    public ObservableEmitter<QStoryboard> storyboardEmitter;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public Disposable subscription;
    public QStoryboard storyboard;//engine storyboard
    public DBProject dbProject;

    /**
     * When true, initEngine copies the storyboard into snapshot so that restoreBackup can return
     * to the state at engine start.
     */
    public boolean backupEnabled = false;
    public QStoryboard snapshot;

    /**
     * Written by notifyStoryboardChanged and read by the save stream on an io thread, hence
     * volatile. The debounced save uses whatever value was set last.
     */
    public volatile boolean needRefresh;
    public Listener listener;
    /**
     * Set by initEngine and cleared by destroy. While it is false, applyStoryboard,
     * notifyStoryboardChanged and destroy return immediately.
     */
    public volatile boolean active = false;
    /**
     * Set by lockProject so that no further storyboard changes are queued for saving.
     */
    public boolean closing;

    /**
     * Temp suppresses saving in notifyStoryboardChanged. Nothing in this class changes it from
     * Normal.
     */
    public volatile Type type = Type.Normal;

    /**
     * Keeps only the storyboard from result and starts the save stream. No managers exist until
     * initEngine or startEngine is called.
     */
    public QEWorkSpace(DBProject dbProject, StoryboardResult result, boolean forceInitEngine, boolean isTemp) {
        this.dbProject = dbProject;
        this.storyboard = result.storyboard;
        initPipeline(forceInitEngine, isTemp);
    }

    /**
     * Builds an independent copy initialised against the shared engine, so the source, such as the
     * backup snapshot, stays reusable after the copy is applied.
     */
    public final QStoryboard duplicateStoryboard(@NonNull QStoryboard storyboard) {
        QStoryboard newStoryboard = new QStoryboard();
        newStoryboard.init(AppContextHolder.getEngine(), null);
        storyboard.duplicate(newStoryboard);
        return newStoryboard;
    }

    /**
     * The emitter lambda runs on subscription, on an io thread because of subscribeOn, so
     * storyboardEmitter may briefly be null; that is why notifyStoryboardChanged checks it.
     * debounce keeps only the last storyboard of a burst. For example, three changes 50 ms apart
     * produce one save 150 ms after the third.
     */
    public final void initPipeline(boolean forceInitEngine, boolean isTemp) {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        subscription = Observable.create((ObservableEmitter<QStoryboard> emitter) -> storyboardEmitter = emitter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .debounce(150, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(targetStoryboard -> {

                    // The isTemp flag is captured from the constructor, and temp workspaces never
                    // write to the database here.
                    if (!isTemp) {
                        ProjectStoryboardHelper.saveProject(dbProject, targetStoryboard, true, needRefresh);
                    }

                    // Here forceInitEngine only decides whether the database is told of a change,
                    // with argument 0L.
                    if (forceInitEngine) {
                        ProjectDatabase.getInstance().notifyProjectChanged(0L);
                    }

                });
        // Held in disposables so that destroy can stop pending saves.
        disposables.add(subscription);
    }

    /**
     * Replaces the live storyboard and hands it to the player together with the current playback
     * time. Once the player reports back, the result is sent through the worker as a player-create
     * refresh operation. The effect and clip managers then reload, reading the new storyboard
     * through the shared environment.
     */
    public final void applyStoryboard(@NonNull QStoryboard storyboard, boolean needForcePause, boolean needReloadClips) {
        if (!active) {
            return;
        }

        this.storyboard = storyboard;

        int curDisplay = player.getControl().getCurrentTime();
        player.setStoryboard(storyboard, new ResultCallback() {
            @Override
            public void onResult(@NonNull OperateParams result) {
                executeOperate(new PlayerRefreshOperate(PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_CREATE, result));
            }

        }, needForcePause, needReloadClips, curDisplay);

        if (effectManager != null) {
            effectManager.reloadClips();
        }
        if (clipManager != null) {
            clipManager.reload();
        }

    }

    /**
     * Queues a storyboard for the debounced save. It is ignored while inactive, after lockProject,
     * or for a Temp workspace. needRefresh is stored in a shared field rather than sent with the
     * storyboard, so within one debounce window the last caller's flag applies.
     */
    public final void notifyStoryboardChanged(QStoryboard storyboard, boolean needRefresh) {
        if (!active) {
            return;
        }

        if (closing) {
            return;
        }

        if (type == Type.Temp) {
            return;
        }

        this.needRefresh = needRefresh;
        if (storyboardEmitter != null) {
            storyboardEmitter.onNext(storyboard);
        }
    }

    /**
     * Clears active first so that a second call returns early. It then detaches and releases the
     * worker and cancels the save stream, dropping any change still inside the debounce window.
     * Finally it releases the effect manager and uninitialises the storyboard. The player is
     * paused and released by release, not here.
     */
    @Override
    public void destroy() {
        if (!active) {
            return;
        }
        active = false;

        if (worker != null) {
            worker.clearListeners();
            worker.setRefreshListener(null);
            worker.setCallback(null);
            worker.release();
        }

        if (disposables != null) {
            disposables.dispose();
        }
        subscription = null;
        storyboardEmitter = null;

        if (operateManager != null) {
            operateManager.clearListeners();
            operateManager = null;
        }

        if (effectManager != null) {
            effectManager.release();
            effectManager = null;
        }

        if (storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }

    }

    @Override
    public QStoryboard getStoryboard() {
        return storyboard;
    }

    @Override
    public EngineWorkApi getWorker() {
        return worker;
    }

    @Override
    public IPlayerAPI getPlayer() {
        return player;
    }

    @Override
    public StoryboardApi getEffectManager() {
        return effectManager;
    }

    @Override
    public ClipTimeline getClipManager() {
        return clipManager;
    }

    @Override
    public EffectDataCache getStickerManager() {
        return stickerManager;
    }

    /**
     * Returns null when no database record was supplied.
     */
    @Override
    public String getProjectUrl() {
        return dbProject == null ? null : dbProject.prjUrl;
    }

    @Override
    public String getTemplateId() {
        return dbProject == null ? null : dbProject.templateId;
    }

    @Override
    public void startEngine(boolean forceInitEngine) {
        initEngine(forceInitEngine, 1);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Detaches listeners and stops the player without clearing active or touching the storyboard.
     * destroy is still what frees the engine objects.
     */
    @Override
    public void release() {
        if (operateManager != null) {
            operateManager.clearListeners();
        }

        if (player != null) {
            player.getControl().pause();
            player.getControl().release();
        }

        if (worker != null) {
            worker.setCallback(null);
        }
    }

    /**
     * Saves a duplicate instead of the live storyboard, so edits made afterwards do not alter the
     * object handed to the save. Requires a live storyboard, which is null after destroy.
     */
    @Override
    public void saveProject() {
        QStoryboard tempDuplicateStoryboard = new QStoryboard();
        storyboard.duplicate(tempDuplicateStoryboard);
        ProjectStoryboardHelper.saveProject(dbProject, tempDuplicateStoryboard, true, false);
    }

    /**
     * closing is set before the delete, so notifyStoryboardChanged stops queuing saves for this
     * project.
     */
    @Override
    public void lockProject() {
        closing = true;
        ProjectStoryboardHelper.deleteProject(dbProject);
    }

    /**
     * Does nothing without a snapshot. It applies a fresh copy so the snapshot survives for later
     * restores. It then saves another copy immediately instead of through the debounce, using the
     * last stored needRefresh.
     */
    @Override
    public void restoreBackup(boolean needReloadClips) {
        if (snapshot != null) {
            QStoryboard newStoryboard = duplicateStoryboard(snapshot);
            applyStoryboard(newStoryboard, needReloadClips, true);

            QStoryboard tempStoryboard = new QStoryboard();
            storyboard.duplicate(tempStoryboard);
            ProjectStoryboardHelper.saveProject(dbProject, tempStoryboard, true, needRefresh);
        }
    }

    /**
     * Only updates the cover from a duplicate, with false, instead of the full save done by
     * saveProject.
     */
    @Override
    public void saveProjectSilently() {
        QStoryboard tempDuplicateStoryboard = new QStoryboard();
        storyboard.duplicate(tempDuplicateStoryboard);
        ProjectStoryboardHelper.updateCover(dbProject, tempDuplicateStoryboard, false);
    }

    /**
     * Listeners added before initEngine are not kept, because operateManager is still null then.
     */
    @Override
    public void addOperateListener(@NonNull OperateListener operaListener) {
        if (operateManager != null) {
            operateManager.addListener(operaListener);
        }
    }

    @Override
    public void removeOperateListener(OperateListener operaListener) {
        if (operateManager != null) {
            operateManager.removeListener(operaListener);
        }
    }

    /**
     * Marks the workspace active and builds every manager around one WorkEnvironment. Its getters
     * read this object's fields at call time, so later replacements of storyboard or player are
     * seen. The worker is created after the managers and gets each of them as a listener, then a
     * bridge that forwards every operation to operateManager.
     */
    @Override
    public void initEngine(boolean needResetPlayer, int timeMode) {
        active = true;

        // Taken before any edits, so restoreBackup returns to the state at engine start.
        if (backupEnabled) {
            snapshot = new QStoryboard();
            storyboard.duplicate(snapshot);
        }

        //全局共享的数据
        WorkEnvironment environment = new WorkEnvironment() {

            @Override
            public VeMSize getOutputSize() {
                return player.getSurfaceSize();
            }

            @Override
            public QStoryboard getStoryboard() {
                return storyboard;
            }

            @Override
            public VeMSize getPreviewSize() {
                return player.getPreviewSize();
            }

            // Reads effectManager lazily, so it works only once effectManager has been assigned
            // below.
            @Override
            public VeMSize getCanvasSize() {
                return effectManager.getCanvasSize();
            }

            // Note the crossed names: getOverlayManager returns the clip timeline, and
            // getClipManager returns the sticker cache.
            @Override
            public ClipTimeline getOverlayManager() {
                return clipManager;
            }

            @NonNull
            @Override
            public EffectDataCache getClipManager() {
                return stickerManager;
            }

            @Override
            public String getProjectPath() {
                return QEWorkSpace.this.getProjectUrl();
            }

            @Override
            public ClipHolder getClipHolder() {
                return effectManager.getClipHolder();
            }

        };

        effectManager = new StoryboardApiImpl(environment);
        player = new PlayerApiImpl(new PlayerApiImpl.PlayerCallback() {

            // Belongs to this one callback, so worker.setSizes runs only for the first rect change
            // in which the surface and export sizes are all non-zero. Later changes are ignored.
            public boolean firstFrame = true;

            @Override
            public void onRectChanged(int surfaceWidth, int surfaceHeight, int fixPreviewWidth, int fixPreviewHeight, int exportWidth, int exportHeight) {
                if (surfaceWidth != 0 && surfaceHeight != 0 && exportWidth != 0 && exportHeight != 0) {
                    if (firstFrame) {
                        firstFrame = false;
                        worker.setSizes(surfaceWidth, surfaceHeight, fixPreviewWidth, fixPreviewHeight, exportWidth, exportHeight);
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Player refresh requests go through the worker as operations, so they reach its
                // listeners like any other operation.
                executeOperate(new DisplayRefreshOperate());
            }

        }, true);

        // The result is ignored here. timeMode fills the argument that applyStoryboard fills with
        // the current playback time.
        player.setStoryboard(storyboard, new ResultCallback() {

            @Override
            public void onResult(@NonNull OperateParams result) {
            }

        }, needResetPlayer, true, timeMode);

        clipManager = new ClipTimelineImpl(environment);
        stickerManager = new EffectDataCacheImpl(environment);

        worker = new QEEngineWorker(environment);
        worker.setWorkSpace(listener);
        worker.addListener(effectManager);
        worker.addListener(clipManager);
        worker.addListener(stickerManager);

        // Created after the worker. The forwarding listener below only reads it when an operation
        // arrives.
        operateManager = new OperateDispatcher();
        worker.addListener(new com.dordeno.mobile.engine.work.OperateListener() {
            @Override
            public void onOperate(BaseOperate operate) {
                operateManager.dispatch(operate);
            }
        });

        // Lets the worker trigger player refreshes directly.
        worker.setRefreshListener(player.getRefreshListener());
        // Routes storyboard changes from the worker. saveStoryboard queues a debounced save, and
        // updateStoryboard swaps the live storyboard with a forced pause and without reloading
        // clips. release reapplies the canvas size through the effect manager.
        worker.setStoryboardSaver(new StoryboardSaver() {
            @Override
            public void release() {
                getEffectManager().applyCanvasSize();
            }

            @Override
            public void saveStoryboard(QStoryboard newStoryboard, boolean needRefresh) {
                notifyStoryboardChanged(newStoryboard, needRefresh);
            }

            @Override
            public void updateStoryboard(QStoryboard newStoryboard) {
                applyStoryboard(newStoryboard, true, false);
            }

        });
    }

    /**
     * Before initEngine, worker is null and the operation is dropped.
     */
    @Override
    public void executeOperate(@NonNull BaseOperate operate) {
        if (worker != null) {
            worker.execute(operate);
        }
    }

    /**
     * Replaces any earlier snapshot, whether or not backupEnabled is set.
     */
    @Override
    public void backupStoryboard() {
        snapshot = new QStoryboard();
        storyboard.duplicate(snapshot);
    }

    @Override
    public boolean isBackupEnabled() {
        return backupEnabled;
    }

    @Override
    public void setBackupEnabled(boolean backupEnabled) {
        this.backupEnabled = backupEnabled;
    }

}
