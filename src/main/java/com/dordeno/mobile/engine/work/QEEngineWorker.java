/*
 * Runs edit operates on a single pool thread and keeps their undo/redo history in a default stack
 * for global work plus per-key stacks in operateStacks. Each public entry point posts a task, and
 * most tasks end in handleOperate. handleOperate reports counts, applies the operate to its stack,
 * realigns the display size, refreshes the player, notifies listeners on the main thread and waits
 * for them, then saves a duplicated storyboard. stateFlag and stateLock pair the worker with that
 * main-thread callback, while queueIdle and queueLock let release wait for its clear2 task. Once
 * release nulls executor, entry points do nothing.
 */
package com.dordeno.mobile.engine.work;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.clip2.OperateTargetUtils;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.jallarix.base.bean.engine.VeMSize;
import app.storyboard.project.DisplayRefreshOperate;
import ratio.RatioAlignOperate;
import silent.SilentOperate;
import app.facedata.AlignUtil;
import app.facedata.ClipLog;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import jallarix.engine.storyboard.QStoryboard;

public class QEEngineWorker implements EngineWorkApi {

    public enum EngineWorkType {
        //正向执行
        normal,
        //撤销操作
        undo,
        //重做操作
        redo
    }

    private static final String TAG = "EngineWorker";

    // 引擎相关环境，比如引擎环境，引擎监听对象，相当于上下文
    private WorkEnvironment engineContext;
    // 引擎工作线程池
    private WorkThreadPool executor = new WorkThreadPool();
    // 所有操作记录栈，key为操作栈标识
    private ConcurrentHashMap<String, WorkDequeManager> operateStacks = new ConcurrentHashMap<>();
    // 当前正在编辑的操作栈key
    private String currentKey = "";
    // 主线程handler
    private android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
    // 操作状态监听对象
    private CopyOnWriteArrayList<OperateListener> listeners = new CopyOnWriteArrayList<>();
    // 播放器刷新对象
    private PlayerRefreshListener refreshListener;
    // Undo Redo回调
    private StateCallback stateCallback;
    /**
     * Reused by buildOperateTag, which is only reached from tasks on the single pool thread.
     */
    private StringBuilder logBuilder = new StringBuilder();
    // 主线程回调完成通知，保存故事板前等待
    private final ReentrantLock stateLock = new ReentrantLock();
    /**
     * Signalled after the main-thread listeners finish; awaitStateFlag parks the worker on it.
     */
    private final Condition stateCondition = stateLock.newCondition();
    /**
     * Set on the main thread after the listeners run, so awaitStateFlag skips waiting if the
     * callback already finished. handleOperate resets it last.
     */
    private AtomicBoolean stateFlag = new AtomicBoolean(false);
    // 线程池队列通知
    private final ReentrantLock queueLock = new ReentrantLock();
    private final Condition queueCondition = queueLock.newCondition();
    /**
     * Only the clear2 task sets this true; release resets it first so awaitQueueIdle waits for
     * that particular task.
     */
    private AtomicBoolean queueIdle = new AtomicBoolean(false);
    // 画面尺寸
    private VeMSize currentSize = new VeMSize();
    /**
     * previousSize holds the last display size and currentSize the last storyboard size.
     * handleOperate overwrites both during alignment, while originalSize changes only through
     * setSizes.
     */
    private VeMSize previousSize = new VeMSize();
    private VeMSize originalSize = new VeMSize();
    // 关联的工程
    private IQEWorkSpace.Listener workSpace;
    // 故事板保存器
    private StoryboardSaver storyboardSaver;

    /**
     * Global stack, used when the key is empty and for backup markers. It is cleared but never
     * replaced.
     */
    private WorkDequeManager defaultStack = new WorkDequeManager();

    public QEEngineWorker(WorkEnvironment engineContext) {
        this.engineContext = engineContext;
    }

    /**
     * 刷新当前的Operation唯一标识
     */
    private void updateCurrentKey(String currentKey, boolean finish) {
        // A key is kept only when it is non-empty and finish is true; otherwise it becomes empty.
        // The only caller, handleOperate, passes ("", false), so this clears the key and reports
        // an empty one.
        if (!TextUtils.isEmpty(currentKey) && finish) {
            this.currentKey = currentKey;
        } else {
            this.currentKey = "";
        }
        if (stateCallback != null) {
            stateCallback.onBackupKeyChanged(this.currentKey);
        }
    }

    /**
     * Runs execute or undo against engineContext and then adjusts the stack from the result. With
     * a null stack it returns false without touching the operate.
     */
    private boolean applyOperate(WorkDequeManager operateDeque, BaseOperate operate, @NonNull EngineWorkType workType, String tag) {
        // 是否执行引擎success
        boolean success = false;
        if (operateDeque == null) {
            return false;
        }
        // Saver and work type are set first so they are in place while execute or undo runs.
        operate.setStoryboardSaver(storyboardSaver);
        operate.setWorkType(workType);
        switch (workType) {
            case normal:
            case redo:
                success = operate.execute(engineContext);
                // Only a successful normal run is enqueued with its tag. Redo tasks already
                // obtained their operate from moveFixedLastToQueue in redo(), so they are not
                // enqueued here.
                if (operate.isRecordable() && workType == EngineWorkType.normal && success) {
                    //优先缓存到撤销队列
                    operateDeque.enqueue(operate, tag);
                }
                // A failed redo calls moveToFixed, mirroring the failed-undo branch below.
                if (workType == EngineWorkType.redo && !success) {
                    // 撤销操作缓存到重做栈，对失败的结果兜底
                    operateDeque.moveToFixed();
                }
                break;
            case undo:
                success = operate.undo(engineContext);
                // For a backup marker, a successful undo calls cancelUntilTag with the tag, then
                // reports counts from the default stack alone. The empty tag and the normal type
                // add nothing to those counts.
                if (operate instanceof BackupOperate) {
                    if (success) {
                        // 备份 栈T合并
                        operateDeque.cancelUntilTag(tag);
                        notifyUndoRedoCounts("", false, false, EngineWorkType.normal, false);
                    }
                } else {
                    // A failed ordinary undo calls moveToQueue, pairing with the moveLastToFixed
                    // call made in undo().
                    if (!success) {
                        // 撤销操作缓存到重做栈，对失败的结果兜底
                        operateDeque.moveToQueue();
                    }
                }
                break;
        }
        ClipLog.log(TAG, "Engine work down,type = " + workType + (success ? "success" : "failed")
                + ",supportUndo=" + (operate.isRecordable() && success) + ",undoSize=" + operateDeque.queueSize()
                + ",redoSize=" + operateDeque.fixedSize());
        return success;
    }

    /**
     * Blocks the worker until the main-thread callback sets stateFlag. The flag is checked under
     * stateLock, which the signal also takes, so a callback that finishes first is not missed. An
     * interrupt just ends the wait.
     */
    private void awaitStateFlag() {
        try {
            stateLock.lock();
            try {
                if (!stateFlag.get()) {
                    stateCondition.await();
                }
            } finally {
                stateLock.unlock();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only by release: it waits for the clear2 task to set queueIdle, but returns at once
     * when no pool thread is active.
     */
    private void awaitQueueIdle() {
        try {
            queueLock.lock();
            try {
                if (!queueIdle.get() && executor.getActiveCount() > 0) {
                    queueCondition.await();
                }
            } finally {
                queueLock.unlock();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts listener dispatch to the main thread. Listeners run in registration order, then
     * stateFlag is set and the worker blocked in awaitStateFlag is woken.
     */
    private void notifyOperateOnMain(BaseOperate operate) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OperateListener listener : listeners) {
                        listener.onOperate(operate);
                    }
                    stateFlag.set(true);
                    signalStateWaiters();

                }
            });
        }
    }

    /**
     * 全局Undo Redo 数量刷新
     */
    private void notifyUndoRedoCounts(String operateTag, boolean finish, boolean isCurrentOperate, EngineWorkType workType, boolean isCancelable) {
        // Counts start from the default stack's undo and redo sizes; a keyed stack found under
        // operateTag adds its undo size and supplies its redo size.
        int undoCount = defaultStack.queueSize();
        int redoCount = defaultStack.fixedSize();
        switch (workType) {
            case normal:
            case redo:
                if (!TextUtils.isEmpty(operateTag)) {
                    WorkDequeManager operateDeque = operateStacks.get(operateTag);
                    if (operateDeque != null) {
                        undoCount += operateDeque.queueSize();
                        redoCount = operateDeque.fixedSize();
                    }
                }
                // The operate about to run is counted ahead of time, because handleOperate reports
                // before applying it. Example: with a default stack at 3 undo and 2 redo, no tag
                // and a current cancelable operate, the reported counts are 4 undo and 0 redo.
                if (workType == EngineWorkType.normal && isCancelable) {
                    undoCount += isCurrentOperate ? 1 : 0;
                    redoCount = isCurrentOperate ? 0 : redoCount;
                }
                break;
            // For undo, the redo count keeps the earlier value only when both finish and
            // isCurrentOperate are true; otherwise it comes from the keyed stack.
            case undo:
                if (!TextUtils.isEmpty(operateTag)) {
                    WorkDequeManager operateDeque = operateStacks.get(operateTag);
                    if (operateDeque != null) {
                        undoCount += operateDeque.queueSize();
                        redoCount = (finish && isCurrentOperate) ? redoCount : operateDeque.fixedSize();
                    }
                }
                break;
        }
        if (stateCallback != null) {
            stateCallback.onUndoRedoCountChanged(undoCount, redoCount);
        }
    }

    /**
     * Queued tasks are dropped, clear2() is submitted and the pool is then shut down. The call
     * waits for it to drain. After this, every public entry point is a no-op because executor is
     * null.
     */
    public void release() {
        // Reset before clear2 is queued, so awaitQueueIdle waits for this clear and not for an
        // earlier one.
        queueIdle.set(false);
        try {
            executor.clearQueue();
        } catch (Throwable ignore) {
        }
        clear2();
        try {
            executor.shutdown();
        } catch (Throwable ignore) {
        }
        // With one pool thread, clear2 finishing also means any task running at that moment has
        // finished before the fields below are nulled.
        awaitQueueIdle();
        executor = null;
        refreshListener = null;
        stateCallback = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        mainHandler = null;
        storyboardSaver = null;
        engineContext = null;
    }

    public void clearListeners() {
        listeners.clear();
    }


    /**
     * These sizes seed the alignment check in handleOperate, which runs only when previousSize and
     * currentSize are both non-empty. originalSize is passed through to RatioAlignOperate.
     */
    public void setSizes(int currentW, int currentH, int previousW, int previousH, int originW, int originH) {
        currentSize.mWidth = currentW;
        currentSize.mHeight = currentH;
        previousSize.mWidth = previousW;
        previousSize.mHeight = previousH;
        originalSize.mWidth = originW;
        originalSize.mHeight = originH;
    }

    public void setRefreshListener(PlayerRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setWorkSpace(IQEWorkSpace.Listener space) {
        workSpace = space;
    }

    public void setStoryboardSaver(@NonNull StoryboardSaver saver) {
        this.storyboardSaver = saver;
    }

    @Override
    public void redo(String key) {
        if (executor != null) {
            executor.execute(new _EngineWorkRunnable() {
                @Override
                public void run() {
                    // An empty key selects the default stack and an unknown key does nothing. When
                    // moveFixedLastToQueue yields nothing, the counts are only republished.
                    WorkDequeManager currentDeque = TextUtils.isEmpty(key) ? defaultStack : operateStacks.get(key);
                    if (currentDeque == null) {
                        return;
                    }
                    BaseOperate operate = currentDeque.moveFixedLastToQueue();
                    if (operate == null) {
                        notifyUndoRedoCounts(key, false, false, EngineWorkType.normal, true);
                        return;
                    }
                    // finish is false, so currentKey is left unchanged after a redo.
                    executeOperate(key, currentDeque, operate, EngineWorkType.redo, false);
                }
            });
        }
    }

    @Override
    public void setCallback(StateCallback callback) {
        this.stateCallback = callback;
    }

    @Override
    public void backToBackup(String tag) {
        if (executor != null) {
            executor.execute(new _EngineWorkRunnable() {
                @Override
                public void run() {
                    String tmp = "back2Backup:" + tag;
                    // Always searches the default stack, where registerBackup places markers. An
                    // empty tag, or a tag findByTag does not return, does nothing.
                    WorkDequeManager currentDeque = defaultStack;
                    BaseOperate undoOperate = null;
                    if (!TextUtils.isEmpty(tag)) {
                        undoOperate = currentDeque.findByTag(tag);
                    }
                    if (undoOperate != null) {
                        // The tag is passed on so applyOperate can call cancelUntilTag on success.
                        // operateTag is empty, so only default-stack counts are reported.
                        handleOperate("", currentDeque, undoOperate, EngineWorkType.undo, tag, false);
                    }
                }
            });
        }
    }

    @Override
    public void registerBackup(String tag) {
        if (executor != null) {
            executor.execute(new _EngineWorkRunnable() {
                @Override
                public void run() {
                    String tmp = "registerBackup:" + tag;
                    // The marker runs as a global normal operate. applyOperate enqueues it under
                    // tag, and on success handleOperate also clears every keyed stack.
                    BackupOperate backupOperate = new BackupOperate(tag);
                    WorkDequeManager currentDeque = defaultStack;
                    handleOperate("", currentDeque, backupOperate, EngineWorkType.normal, tag, false);
                }
            });
        }
    }

    @Override
    public void unregisterBackup(String tag) {
        if (executor != null) {
            executor.execute(new _EngineWorkRunnable() {
                @Override
                public void run() {
                    String tmp = "unregisterBackup:" + tag;
                    WorkDequeManager currentDeque = defaultStack;
                    if (currentDeque != null) {
                        // Only calls cancelByTag on the default stack; no counts are reported
                        // afterwards.
                        currentDeque.cancelByTag(tag);
                    }
                }
            });
        }
    }

    @Override
    public void undo(String key) {
        if (executor != null) {
            executor.execute(new _EngineWorkRunnable() {
                @Override
                public void run() {
                    BaseOperate operate = null;
                    // With a key, the keyed stack is tried first, and an unknown key does nothing.
                    // If that stack yields nothing, or the key is empty, the default stack is
                    // used.
                    WorkDequeManager currentDeque = defaultStack;
                    if (!TextUtils.isEmpty(key)) {
                        currentDeque = operateStacks.get(key);
                        if (currentDeque == null) {
                            return;
                        }
                        operate = currentDeque.moveLastToFixed();
                    }
                    // Nothing to undo in either stack: the counts are only republished.
                    if (operate == null) {
                        operate = defaultStack.moveLastToFixed();
                        if (operate == null) {
                            notifyUndoRedoCounts(key, false, false, EngineWorkType.normal, true);
                            return;
                        }
                        // finish is true here, so a successful global undo also clears currentKey.
                        executeOperate(key, defaultStack, operate, EngineWorkType.undo, true);
                    } else {
                        executeOperate(key, currentDeque, operate, EngineWorkType.undo, false);
                    }
                }
            });
        }
    }

    @Override
    public void clear2() {
        if (executor != null) {
            executor.execute(new _EngineWorkRunnable() {
                @Override
                public void run() {
                    // Runs as a pool task, so it follows any work already queued. It is the only
                    // place queueIdle becomes true, which release depends on.
                    defaultStack.clear();
                    resetStacks();
                    operateStacks.clear();
                    queueIdle.set(true);
                    signalQueueWaiters();
                }
            });
        }
    }

    @Override
    public void execute(BaseOperate mOperate) {
        if (executor != null) {
            // Passing the operate gives the task a class-based key when isUniqueKey is set; see
            // _EngineWorkRunnable.equals.
            executor.execute(new _EngineWorkRunnable(mOperate) {
                @Override
                public void run() {
                    // Always uses the default stack with an empty operateTag. A successful
                    // recordable operate is enqueued there, and any success clears every keyed
                    // stack.
                    executeOperate("", defaultStack, mOperate, EngineWorkType.normal, false);
                }
            });
        }
    }

    public void addListener(OperateListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    private void signalStateWaiters() {
        try {
            stateLock.lock();
            try {
                //通知完成
                stateCondition.signalAll();
            } finally {
                stateLock.unlock();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void signalQueueWaiters() {
        try {
            queueLock.lock();
            try {
                //通知完成
                queueCondition.signalAll();
            } finally {
                queueLock.unlock();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void resetStacks() {
        // Empties each keyed stack but keeps its key in operateStacks; clear2 removes the keys
        // afterwards.
        Iterator<String> iterator = operateStacks.keySet().iterator();
        String operateKey;
        WorkDequeManager operateDeque;
        while (iterator.hasNext()) {
            operateKey = iterator.next();
            operateDeque = operateStacks.get(operateKey);
            if (operateDeque != null) {
                operateDeque.clear();
            }
        }
    }

    /**
     * Full pipeline for one operate on the worker thread. Each stage except the main-thread notify
     * has its own try, so a failure in one stage does not skip the later ones.
     */
    private void handleOperate(String operateTag, WorkDequeManager currentStack,
                               BaseOperate operate, EngineWorkType workType, String tag, boolean finish) {
        // Counts are published before the operate runs, with a recordable non-backup operate
        // counted as done. A failure republishes them below with isCurrentOperate false.
        notifyUndoRedoCounts(operateTag, finish, !(operate instanceof BackupOperate) && operate.isRecordable(), workType, operate.isRecordable());
        long startEngineTime = System.currentTimeMillis();
        ClipLog.log(TAG, "------------------EngineWork-------------------");
        boolean success = false;
        try {
            ClipLog.log(TAG, buildOperateTag(operate, workType) + " start");
            success = applyOperate(currentStack, operate, workType, tag);
            String serial = "-handleOperate-success=" + success;
            // A successful normal operate with an empty operateTag is global, so every keyed stack
            // is emptied.
            if (workType == EngineWorkType.normal && TextUtils.isEmpty(operateTag) && success) {
                //全局变化，清空其他栈
                resetStacks();
            }
            // Only undo() passes finish=true, so this applies only to an undo taken from the
            // default stack.
            if (success && finish) {
                // 完成引擎改变，直接刷currentKey为非编辑模式
                updateCurrentKey("", false);
            }
            if (!success) {
                notifyUndoRedoCounts(operateTag, finish, false, workType, operate.isRecordable());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        long endEngineTime = System.currentTimeMillis();
        String logInfo = operate.getClass().getSimpleName() + "-" + workType + " success=" + success + ":engine cost " + (endEngineTime - startEngineTime) + "ms";

        //画幅刷新
        try {
            boolean needExtraAlignOperates = true;
            // Silent or non-syncing operates skip alignment, player refresh and saving.
            if (operate instanceof SilentOperate || !operate.needsSync()) {
                needExtraAlignOperates = false;
            }
            // DisplayRefreshOperate additionally skips alignment.
            if (engineContext != null && refreshListener != null && needExtraAlignOperates && !(operate instanceof DisplayRefreshOperate)) {
                VeMSize fatSize = OperateTargetUtils.getStoryboardSize(
                        engineContext.getStoryboard());
                VeMSize newFakeSize = refreshListener.getDisplaySize(fatSize);
                // The stored sizes are swapped for the new display and storyboard sizes.
                // RatioAlignOperate is considered only if isChanged reports a difference for
                // either the old display size or the old storyboard size.
                if (!AlignUtil.isEmpty(previousSize) && !AlignUtil.isEmpty(currentSize)) {
                    VeMSize previousFat = new VeMSize(previousSize.mWidth, previousSize.mHeight);
                    VeMSize fat = new VeMSize(currentSize.mWidth, currentSize.mHeight);
                    previousSize = newFakeSize;
                    currentSize = fatSize;
                    if (!AlignUtil.isEmpty(previousFat) && !AlignUtil.isEmpty(fat)) {
                        if ((AlignUtil.isChanged(previousFat, previousSize) || AlignUtil.isChanged(fat, fatSize))) {
                            // Alignment runs only for an operate that is not cancelable or not
                            // main-notifying. Its refresh operates are then appended to the
                            // operate's own list when both lists exist.
                            if (!operate.isCancelable() || !operate.isNotifyMain()) {
                                RatioAlignOperate operate11 = new RatioAlignOperate(workSpace, fatSize, fat, newFakeSize, previousFat, originalSize);
                                if (operate11.onExecute(engineContext) && operate.getRefreshOperates() != null
                                        && operate11.getRefreshOperates() != null) {
                                    operate.getRefreshOperates().addAll(operate11.getRefreshOperates());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        //播放器刷新
        try {
            boolean needExtraOperates = true;
            if (operate instanceof SilentOperate || !operate.needsSync()) {
                needExtraOperates = false;
            }
            if (engineContext != null && refreshListener != null && needExtraOperates) {
                // Refresh info comes from the operate and is handed to refreshListener even when
                // it is null.
                PlayerRefreshListener.RefreshInfo info = operate.createRefreshOperate(engineContext);
                String serial = "-handleOperate-onRefreshPlayer eventtype=" + info;
                refreshListener.refresh(info);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        long endPlayerTime = System.currentTimeMillis();
        logInfo += ",player cost " + (endPlayerTime - endEngineTime) + "ms,";

        //回调主线程
        if (!(operate instanceof BackupOperate) || operate.isNotifyMain()) {
            notifyOperateOnMain(operate);
            String serial = "-handleOperate-onCallbackMainThread=" + success;
            awaitStateFlag();
        }

        long endBackTime = System.currentTimeMillis();
        logInfo += ",notify cost " + (endBackTime - endPlayerTime) + "ms,";

        try {
            boolean needSave = true;
            boolean notifyByMain = !(operate instanceof BackupOperate) || operate.isNotifyMain();
            // Saving follows the same notify rule and also skips silent or non-syncing operates.
            if (operate instanceof SilentOperate || !notifyByMain || !operate.needsSync()) {
                needSave = false;
            }
            if (engineContext != null && needSave) {
                //可保存操作重新复制新故事板
                if (operate.isRecordable() || !operate.isSkipRefresh()) {
                    QStoryboard storyboard = new QStoryboard();
                    if (engineContext.getStoryboard() != null) {
                        // A result of 0 hands the copy to storyboardSaver; any other value frees
                        // it with unInit.
                        long ret = engineContext.getStoryboard().duplicate(storyboard);
                        if (ret == 0) {
                            storyboardSaver.saveStoryboard(storyboard, operate.isKeepHistory());
                        } else {
                            storyboard.unInit();
                        }
                        logInfo += ", duplicate save storyboard cost " + (System.currentTimeMillis() - endBackTime) + "ms,";
                    }
                }
            }
        } catch (Throwable ignore) {
        }

        try {
            // finish is called after saving, and only for syncing, cancelable, main-notifying
            // operates.
            if (operate.needsSync() && operate.isCancelable() && operate.isNotifyMain()) {
                operate.finish();
            }
        } catch (Throwable ignore) {
        }
        ClipLog.log(TAG, logInfo);

        // Reset so the next operate's awaitStateFlag waits for its own callback.
        stateFlag.set(false);
    }

    private void executeOperate(String operateTag, WorkDequeManager currentStack, BaseOperate operate,
                                @NonNull EngineWorkType workType, boolean finish) {
        // Passes a null tag; only registerBackup and backToBackup call handleOperate with a real
        // tag.
        handleOperate(operateTag, currentStack, operate, workType, null, finish);
    }

    private String buildOperateTag(@NonNull BaseOperate operate, @NonNull EngineWorkType workType) {
        // Clears the shared builder before reuse; the result looks like "ClassName,type=redo".
        logBuilder.delete(0, logBuilder.length());
        logBuilder.append(operate.getClass().getSimpleName());
        logBuilder.append(",type=");
        logBuilder.append(workType);
        return logBuilder.toString();
    }

}
