/*
 * Provides the shared lifecycle for a composite task. start resets the finished and canceled
 * flags, records a start event and hands control to the subclass's execute. Subclasses move
 * through states with updateState, which records each state and reports a step and percentage for
 * non-final states. They end with notifySuccess or notifyFailure, which set finished and post the
 * listener callback onto the composite engine. The canceled flag suppresses later progress,
 * success and failure callbacks; onDestroy sets it, drops the listener and model, clears the
 * collected subscriptions and deletes the cache file.
 */
package app.ocv;

import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import app.engine.EngineHelper;

import tracker.CloudEventTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.callback.CallbackHolder;

public abstract class BaseCompositeTask implements CompositeTaskControl {
    public static final String TAG = "BaseCompositeTask";

    /**
     * Set only through cancel2. Once true, notifyProgress, notifyFailure and notifySuccess return
     * before reaching the listener.
     */
    public boolean canceled;
    public CompositeProjectImpl project;
    public CompositeModel model;
    public ICompositeResultListener listener;
    public CompositeDisposable disposables;
    public String cachePath;
    /**
     * Set by notifyFailure and notifySuccess even when canceled, so isCancelled reports true after
     * either outcome.
     */
    public boolean finished;
    /**
     * Volatile so a write made on one thread is seen by reads of the state on other threads.
     */
    public volatile CompositeState state = CompositeState.IDEL;

    public BaseCompositeTask(CompositeModel model, ICompositeResultListener listener) {
        this.listener = listener;
        this.model = model;
        disposables = new CompositeDisposable();
    }

    /**
     * True only for a non-null model whose local media list is non-null and has at least one
     * entry.
     */
    public boolean hasLocalMedia(CompositeModel model) {
        return model != null && model.getLocalMedia() != null && model.getLocalMedia().size() != 0;
    }

    public void execute() {

    }

    @Override
    public void start() {
        finished = false;
        canceled = false;
        CloudEventTracker.trackTaskStart(model, getTaskType());
        execute();
    }

    @Override
    public boolean isCancelled() {
        // A task counts as cancelled once it has been canceled or has already reported success or
        // failure.
        return canceled || finished;
    }

    public void addDisposable(Disposable disposable) {
        // After onDestroy the container is null, so a subscription added later is not collected.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Only raises the flag; running subscriptions are disposed later, in onDestroy.
     */
    public void cancel2() {
        this.canceled = true;
    }

    public abstract int getTaskType();

    public void updateState(CompositeState state) {
        CLogger.logInfo(TAG, "update state to " + state.name());
        this.state = state;
        CloudEventTracker.trackTaskState(model, getTaskType(), state);
        if (listener == null) {
            return;
        }
        // TIMEOUT, SUCCESS and FAILURE are recorded and tracked but not sent as progress; the
        // outcome reaches the listener through notifySuccess or notifyFailure instead.
        if (state != CompositeState.TIMEOUT && state != CompositeState.SUCCESS && state != CompositeState.FAILURE) {
            notifyProgress(getStep(state), getProgress(state));
        }
    }

    /**
     * Maps a state to an overall percentage, for example UPLOAD to 40 and QUERY to 88; states not
     * listed, such as IDEL or CANCEL, give 1.
     */
    public final int getProgress(CompositeState state) {
        switch (state) {
            case PRE_HANDLE:
            case COMPRESS:
                return 10;
            case UPLOAD:
                return 40;
            case CREATE_PROJECT:
                return 45;
            case COMPOSITE:
                return 50;
            case EXPORT:
                return 75;
            case QUERY:
            case SAVE_PROJECT:
                return 88;
            case SUCCESS:
                return 100;
            default:
                return 1;
        }
    }

    /**
     * Splits the work into three steps: 1 before work begins, 3 for a final success or failure, 2
     * for every state in between.
     */
    public final int getStep(CompositeState state) {
        switch (state) {
            case IDEL:
                return 1;
            case SUCCESS:
            case FAILURE:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * Hook run just before the success callback is posted; empty here, so subclasses may override
     * it.
     */
    public void onSucceeded() {

    }

    public void onFailed2(int errorCode, String errorMsg) {

    }

    public void notifyProgress(int step, int progress) {
        CLogger.logInfo(TAG, "step = " + step + " progress = " + progress);
        // Progress is dropped once canceled. The listener is checked again inside the posted task
        // because onDestroy may clear it before the engine runs the task.
        if (canceled) {
            return;
        }
        EngineHelper.getCompositeEngine().post(new CallbackHolder.Task() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCompositing(project, step, progress);
                }
            }
        });
    }

    public void notifyFailure(int errorCode, String errorMsg) {
        CLogger.logInfo(TAG, "errorCode = " + errorCode + " errorMsg = " + errorMsg);
        // finished is set before the cancel check, so isCancelled turns true even for a canceled
        // task.
        this.finished = true;
        if (canceled) {
            return;
        }
        onFailed2(errorCode, errorMsg);
        // The failure is tracked with the state at the moment of failure, before state is
        // overwritten with FAILURE.
        CloudEventTracker.trackTaskFailure(model, getTaskType(), state, errorCode, errorMsg);
        this.state = CompositeState.FAILURE;
        EngineHelper.getCompositeEngine().post(new CallbackHolder.Task() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(project, errorCode, errorMsg);
                }
            }
        });
    }

    public void notifySuccess() {
        // project must be non-null here, since its path is read before any check.
        CLogger.logInfo(TAG, "url = " + project.getPrjPath());
        this.finished = true;
        if (canceled) {
            return;
        }
        this.state = CompositeState.SUCCESS;
        onSucceeded();
        EngineHelper.getCompositeEngine().post(new CallbackHolder.Task() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(project);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // canceled is raised first so callbacks already posted, or still arriving from
        // subscriptions, return early; the cache file is deleted last.
        cancel2();
        listener = null;
        model = null;
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
        FileUtils.deleteFile(cachePath);
    }
}
