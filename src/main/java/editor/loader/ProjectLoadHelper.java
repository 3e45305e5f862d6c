/*
 * Opens an editor project, either new or loaded from a URL, and connects the resulting workspace
 * to the preview player, the undo/redo worker and a list of LoadObservers. loadProject releases
 * any previous workspace and asks ProjectDatabase to create or load one. The result arrives in
 * workSpaceCallback, which binds the preview, registers a one-shot surface-size listener that
 * switches boards, and tells observers the workspace is attached. For a new project it then adds
 * the clips passed in the intent and waits for an operate event before marking the project loaded.
 * An existing project is marked loaded at once. Undo/redo counts are pushed to the main thread
 * into ProjectInfo, and the backup key is kept for startPlayer and stopPlayer.
 */
package editor.loader;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import androidx.annotation.Nullable;

import editor.board.tab.BoardTabController;

import engine.operate.ClipOperate;

import com.velmetix.egm_biz_router.EditorIntentInfo;
import com.welvilio.face.base.module.edit.bean.BoardType;
import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.project.player.PlayerRefreshOperate;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.StateCallback;
import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.xiaojinzi.component.impl.Router;

import app.common3.ParamsWrapper;

import converter.ClipModelConverter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.editor.operate.ClipAddOperate;

import app.engine2.AppContextHolder;

import operate.OperateListener;

import observer.LoadObserver;

import operate.ObserverOperate;

import operate.OperateParams;

import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.StoryboardCallback;
import app.storyboard.project.StoryboardResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.task.Listener;
import app.task.RegionCallback;
import app.task.ResultCallback;

import observer.ObserverList;

import java.io.Serializable;
import java.util.List;

public class ProjectLoadHelper {
    public static final String TAG = "EngineController";
    /**
     * Bundle key under which onSaveInstanceState stores prjUrl.
     */
    public static final String EXIST_URL_KEY = "exist_url";
    public FragmentActivity activity;
    public ObserverList<LoadObserver> observers = new ObserverList<>();
    public ObserverList<LoadObserver> pendingObservers = new ObserverList<>();
    public LoadCallback callback;
    /**
     * Set true by loadProject and cleared when a workspace or a load error arrives; volatile
     * because the storyboard callbacks may run on another thread.
     */
    public volatile boolean loading = false;
    public IQEWorkSpace workSpace;
    /**
     * Set by notifyObserversLoaded and cleared on reload or error; addObserver reads it to replay
     * onWorkSpaceLoaded to late observers.
     */
    public boolean loaded;
    /**
     * The URL passed to loadProject; empty means a new project, and workSpaceCallback uses that to
     * choose the new-project path.
     */
    public String projectUrl;
    /**
     * Created lazily on the first workspace and reused, so the same instance is registered and
     * later unregistered on each player.
     */
    public RegionCallback thumbnailListener;
    /**
     * URL reported by the attached workspace, which may differ from projectUrl (for a new project
     * it is the created one).
     */
    public String prjUrl;
    public StoryboardCallback workSpaceCallback = new StoryboardCallback() {
        @Override
        public void onWorkSpaceChanged(IQEWorkSpace workSpace, boolean isClipLost) {

            // A null workspace is ignored, so loading stays true and no observer or callback is
            // notified.
            if (workSpace == null) {
                return;
            }

            loading = false;
            ProjectLoadHelper.this.workSpace = workSpace;
            ProjectLoadHelper.this.prjUrl = ProjectLoadHelper.this.workSpace.getProjectUrl();
            // once the preview region has a size, switch to the blank board
            if (thumbnailListener == null) {
                thumbnailListener = new RegionCallback() {
                    @Override
                    public void onRegion(int streamWidth, int streamHeight, Rect resultRect) {
                        // Surface callbacks can report an empty rect before layout; the listener
                        // stays registered until the first non-zero size, so boards switch only
                        // once per registration.
                        if (resultRect.width() == 0 || resultRect.height() == 0) {
                            return;
                        }

                        ProjectLoadHelper.this.workSpace.getPlayer().getSurfaceCallbacksList().unregister(thumbnailListener);

                        if (callback != null) {
                            // Switches to the blank board twice, first passing the workspace and
                            // then the "add_mark" string.
                            callback.getEditorControl().switchTo(BoardType.BLANK, BoardType.UNKNOWN, ProjectLoadHelper.this.workSpace);
                            callback.getEditorControl().switchTo(BoardType.BLANK, BoardType.UNKNOWN, "add_mark");
                        }
                    }
                };
            }

            if (callback != null) {
                // The preview is bound only when a callback supplies the player config; once
                // binding reports its params, a player-create refresh is executed on the
                // workspace.
                ProjectLoadHelper.this.workSpace.getPlayer().bindPreview(callback.getProjectInfo().getPlayerConfig(), new ResultCallback() {
                    @Override
                    public void onResult(@NonNull OperateParams params) {
                        BaseOperate operate = new PlayerRefreshOperate(PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_CREATE, params);
                        operate.setOption(2);
                        ProjectLoadHelper.this.workSpace.executeOperate(operate);
                    }
                }, 0);
            }
            ProjectLoadHelper.this.workSpace.getPlayer().getSurfaceCallbacksList().register(thumbnailListener);
            ProjectLoadHelper.this.workSpace.getPlayer().setPlayerEventCallback(new Listener() {
                @Override
                public void onReady() {
                    ProjectLoadHelper.this.workSpace.executeOperate(new PlayerRefreshOperate(PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_DESTROY));
                }

                @Override
                public void onData(ParamsWrapper observer) {
                    // Guards against the field being nulled by a later loadProject before this
                    // listener fires.
                    if (ProjectLoadHelper.this.workSpace != null) {
                        ProjectLoadHelper.this.workSpace.executeOperate(new ObserverOperate(observer));
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
            // Observers get onWorkSpaceAttached here, before onWorkSpaceLoaded, which for a new
            // project only comes later from operateListener.
            for (LoadObserver observer : observers.getObservers()) {
                observer.onWorkSpaceAttached(ProjectLoadHelper.this.workSpace);
            }
            // a new project first adds the clips from the intent; observers are notified once that operate has run
            boolean isNewPrj = false;
            if (TextUtils.isEmpty(projectUrl)) {
                isNewPrj = true;
                // The listener is added before loadEditorData so it sees the clip-add operate that
                // this call executes.
                ProjectLoadHelper.this.workSpace.addOperateListener(operateListener);
                loadEditorData();
            } else {
                notifyObserversLoaded();
            }
            if (callback != null) {
                // onLoaded runs right away in both cases, so for a new project it precedes the
                // observers' loaded notification.
                callback.onLoaded(isNewPrj);
            }

            if (ProjectLoadHelper.this.workSpace.getWorker() != null) {
                // clear2 runs before the undo/redo callback is attached, so the callback only
                // reports counts from after this load.
                ProjectLoadHelper.this.workSpace.getWorker().clear2();
                ProjectLoadHelper.this.workSpace.getWorker().setCallback(undoRedoListener);

            }
            if (callback != null && isClipLost) {
                callback.onClipLost();
            }
        }

        @Override
        public void onStoryboardLoaded(StoryboardResult error) {
            // Error path: marks the helper idle and unloaded and only informs the callback;
            // observers hear nothing.
            loaded = false;
            loading = false;
            if (callback != null) {
                callback.onLoadError();
            }
        }
    };
    /**
     * Backup key reported by the worker; volatile because it is written from worker callbacks and
     * read by startPlayer and stopPlayer.
     */
    public volatile String uniqueKey = null;
    public CompositeDisposable disposables = new CompositeDisposable();
    public final StateCallback undoRedoListener = new StateCallback() {
        @Override
        public void onUndoRedoCountChanged(final int undoSize, final int redoSize) {
            // Counts may arrive off the main thread. The update is posted there, and its
            // disposable is kept so release can cancel pending updates.
            Disposable disposable = AndroidSchedulers.mainThread().scheduleDirect(() -> updateUndoRedo(undoSize, redoSize));
            disposables.add(disposable);
        }

        @Override
        public void onBackupKeyChanged(String uniqueKey) {
            ProjectLoadHelper.this.uniqueKey = uniqueKey;
        }

        private void updateUndoRedo(int undo, int redo) {
            if (callback != null && callback.getProjectInfo() != null) {
                // Undo or redo is enabled when its stack has at least one entry, e.g. undo 0 and
                // redo 2 disables undo and enables redo.
                callback.getProjectInfo().setUndoEnabled(undo > 0);
                callback.getProjectInfo().setRedoEnabled(redo > 0);
            }
        }
    };
    public OperateListener operateListener = new OperateListener() {

        @Override
        public void onOperate(BaseOperate operate) {
            // Only a ClipOperate or PlayerRefreshOperate marks the project loaded and notifies the
            // callback; any other first operate skips both.
            if (operate instanceof ClipOperate || operate instanceof PlayerRefreshOperate) {
                notifyObserversLoaded();
                notifyCallback();
            }
            // The listener removes itself after the first operate of any type, so it fires at most
            // once per registration.
            workSpace.removeOperateListener(operateListener);
        }
    };

    public ProjectLoadHelper(FragmentActivity activity, LoadCallback req) {
        this.activity = activity;
        this.callback = req;
    }

    /**
     * An observer added after loading gets onWorkSpaceLoaded immediately, but not
     * onWorkSpaceAttached.
     */
    public void addObserver(LoadObserver observer) {
        observers.registerObserver(observer);

        if (loaded) {
            observer.onWorkSpaceLoaded(workSpace);
        }
    }

    /**
     * The player event callback is cleared before the workspace is released; disposing the
     * disposables drops queued undo/redo UI updates.
     */
    public void release() {
        if (workSpace != null) {
            if (workSpace.getPlayer() != null) {
                workSpace.getPlayer().setPlayerEventCallback(null);
            }
            workSpace.release();
        }
        if (disposables != null) {
            disposables.dispose();
        }

    }

    public final void notifyCallback() {
        if (callback == null) {
            return;
        }
        callback.getIntentInfo();
    }

    /**
     * Reads the clip list from the launching intent; when the extra is not a List, nothing
     * executes and operateListener stays registered.
     */
    public final void loadEditorData() {
        Intent intent = activity.getIntent();
        Serializable serializable = intent.getSerializableExtra("extra_editor_data");
        if (serializable instanceof List) {
            List<TrimedClipItemDataModel> clipList = (List<TrimedClipItemDataModel>) serializable;
            List<ClipModelV2> list = ClipModelConverter.convert(clipList, workSpace);
            // All converted clips are added as one ClipAddOperate at index 0, disabled and tagged
            // with the first clip's origin path.
            ClipAddOperate operate = new ClipAddOperate(
                    0,
                    list, false, true, false);
            operate.setEnabled(false);
            if (clipList.get(0) != null) {
                operate.setTag(clipList.get(0).originPath);
            }
            workSpace.executeOperate(operate);
        }
    }

    /**
     * Must precede any use of the workspace; the result comes asynchronously through
     * workSpaceCallback.
     */
    public void loadProject(@Nullable String projectUrl, boolean isDemo, String templateId, boolean isRecover) {
        new StringBuilder().append("start loadPrj:").append(projectUrl);
        this.projectUrl = projectUrl;
        loading = true;
        // Reloading over an existing workspace tells observers loading has started, then releases
        // and drops the old workspace before requesting the new one.
        if (workSpace != null) {
            loaded = false;
            for (LoadObserver observer : observers.getObservers()) {
                observer.onLoadingChanged(true);
            }
            workSpace.release();
            workSpace = null;
        }
        // Without a ready engine the user is routed to home/main with CLEAR_TOP and this activity
        // finishes; loading stays true.
        if (!AppContextHolder.isEngineReady()) {
            Router.with(activity)
                    .hostAndPath("home/main")
                    .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .forward();
            activity.finish();
            return;
        }
        if (TextUtils.isEmpty(projectUrl)) {
            // Creation runs in image mode exactly when no LoadCallback was supplied.
            boolean isImageMode = callback == null;
            ProjectDatabase.getInstance().createProject(workSpaceCallback, 2, isDemo, isImageMode, templateId);
        } else {
            ProjectDatabase.getInstance().loadProject(projectUrl, workSpaceCallback, isRecover);
        }

    }

    /**
     * Marks the project loaded before notifying, so observers added during this loop are replayed
     * the loaded state by addObserver.
     */
    public final void notifyObserversLoaded() {
        loaded = true;

        for (LoadObserver observer : observers.getObservers()) {
            observer.onWorkSpaceLoaded(workSpace);
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {

        StringBuilder builder = new StringBuilder().append(" MeProjectLoadHelper onSaveInstanceState projectUrl = ")
                .append(this.prjUrl).append(", mQEWorkSpace.getPrjUrl = ");
        builder.append(workSpace == null ? "null" : workSpace.getProjectUrl());
        // Saves the workspace-reported URL rather than projectUrl; it is null if no workspace has
        // been attached yet.
        outState.putString(EXIST_URL_KEY, this.prjUrl);
    }

    public void startPlayer() {
        // Needs an attached workspace with a worker; registers backup under the key last reported
        // through onBackupKeyChanged.
        workSpace.getWorker().registerBackup(uniqueKey);
    }

    /**
     * Supplied by the host screen; every use of it in this class is null-checked except in
     * startPlayer and stopPlayer, which do not touch it.
     */
    public interface LoadCallback {

        /**
         * Receives true when a new project was created rather than an existing one loaded.
         */
        void onLoaded(boolean isEmpty);

        void onLoadError();

        void onClipLost();

        ProjectInfo getProjectInfo();

        BoardTabController getEditorControl();

        EditorIntentInfo getIntentInfo();

    }

    public void stopPlayer() {
        // Mirrors startPlayer with the same uniqueKey and requires an attached workspace.
        workSpace.getWorker().unregisterBackup(uniqueKey);
    }
}
