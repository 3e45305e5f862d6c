/*
 * Defines the shared life cycle of an engine edit. execute takes one storyboard snapshot before a
 * recordable operate's first normal run, then calls the subclass's onExecute. undo writes that
 * snapshot back into the live storyboard, or falls back to onUndo when there is no snapshot or the
 * operate undoes itself. The result of either run goes into a volatile flag that isSuccess
 * reports. The work type, set through setWorkType, decides whether a snapshot may be taken. The
 * flag methods (supportUndo, isRecordable, needsSync and the rest) let subclasses steer how the
 * worker records, refreshes and saves.
 */
package com.dordeno.mobile.engine.work;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.model.clip.TransInfo;

import jallarix.engine.storyboard.QStoryboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One engine edit run by QEEngineWorker on its thread: execute and undo change the storyboard, the
 * refresh info tells the player what to reload, and the modify list tells the managers
 * (StoryboardApi, ClipTimeline, EffectDataCache) what changed.
 */
public abstract class BaseOperate {

    /**
     * Kinds of change a ModifyBase reports.
     */
    public interface ModifyType {
        /**
         * Plain int values shared by every ModifyBase subclass, compared against modifyType.
         */
        int MODIFY_TYPE_ADD = 0;
        int MODIFY_TYPE_DEL = 1;
        int MODIFY_TYPE_UPDATE = 2;
        int MODIFY_TYPE_SORT = 3;
        int MODIFY_TYPE_NEED_RELOAD = 4;
        int MODIFY_TYPE_SPEECH = 5;
        int MODIFY_TYPE_ADD_MULTI = 6;
        int MODIFY_TYPE_DEL_MULTI = 7;
    }

    /**
     * One change an operate made; listeners look at the subclass and modifyType.
     */
    public static class ModifyBase {
        /**
         * Stays 0 (MODIFY_TYPE_ADD) when the no-argument constructor is used.
         */
        public int modifyType;

        public ModifyBase() {
        }

        public ModifyBase(int modifyType) {
            this.modifyType = modifyType;
        }
    }

    /**
     * A change that forces the listeners to reload everything when modifyType is NEED_RELOAD.
     */
    public static class ReloadModify extends ModifyBase {
        public ReloadModify(int modifyType) {
            super(modifyType);
        }
    }

    /**
     * Clips added, deleted, updated or sorted at index; a sort moves the clip at index to toIndex.
     */
    public static class ClipModify extends ReloadModify {
        public List<ClipModelV2> clips;
        /**
         * Both indexes stay -1 until the operate building the modify sets them, so -1 marks an
         * unset position.
         */
        public int index = -1;
        public int toIndex = -1;

        public ClipModify(int modifyType, List<ClipModelV2> clips) {
            super(modifyType);
            this.clips = clips;
        }
    }

    /**
     * Effects of effectType added, deleted or updated at index; effectType 0 (the no-argument
     * form) reloads all effects.
     */
    public static class EffectModify extends ModifyBase {
        public int effectType;
        public int index;
        public List<EffectDataModel> effects;

        /**
         * Here effects stays null and index 0, so a listener handling this form cannot rely on the
         * list.
         */
        public EffectModify() {
            super(ModifyType.MODIFY_TYPE_NEED_RELOAD);
        }

        public EffectModify(int modifyType, List<EffectDataModel> effects) {
            super(modifyType);
            this.effects = effects;
        }

        public EffectModify(int modifyType, int effectType, List<EffectDataModel> effects) {
            // Chains to the two-argument form first, so modifyType and effects are set the same
            // way in both constructors.
            this(modifyType, effects);
            this.effectType = effectType;
        }
    }

    /**
     * Theme transitions changed, keyed by clip unique id or THEME_START / THEME_END.
     */
    public static class ThemeCrossModify extends ModifyBase {
        public HashMap<String, TransInfo> transMap;

        public ThemeCrossModify(int modifyType, HashMap<String, TransInfo> transMap) {
            super(modifyType);
            this.transMap = transMap;
        }
    }

    /**
     * Carries the id of the operate that made the other changes.
     */
    public static class OperateIdModify extends ModifyBase {
        public String operateId;

        public OperateIdModify(String operateId) {
            super(ModifyType.MODIFY_TYPE_UPDATE);
            this.operateId = operateId;
        }
    }

    /**
     * BaseOperate only stores and returns the saver and never calls it itself.
     */
    private StoryboardSaver storyboardSaver;
    /**
     * volatile so a read from another thread sees the latest run's result; each execute or undo
     * overwrites it.
     */
    private volatile boolean success;
    /**
     * A random UUID fixed for the life of the instance, so every undo and redo of one operate
     * reports the same id.
     */
    private final String operateId = java.util.UUID.randomUUID().toString();
    private Object extra;
    /**
     * How the worker last ran this operate (normal, undo or redo); set by QEEngineWorker.
     */
    private volatile QEEngineWorker.EngineWorkType workType = QEEngineWorker.EngineWorkType.normal;
    /**
     * Defaults to 1, the same default as RefreshInfo.option.
     */
    private int option = 1;
    /**
     * Created empty and never replaced; callers add to the list returned by getRefreshOperates
     * directly.
     */
    private final List<PlayerRefreshListener.RefreshInfo> refreshOperates = new ArrayList<>();
    /**
     * The storyboard as it stood before the first run of a recordable operate; undo puts it back.
     */
    private QStoryboard before;

    public void setStoryboardSaver(StoryboardSaver storyboardSaver) {
        this.storyboardSaver = storyboardSaver;
    }

    public StoryboardSaver getStoryboardSaver() {
        return storyboardSaver;
    }

    /**
     * Runs the edit; the result is kept for isSuccess, which the listeners check first. A redo runs
     * it again on the storyboard the undo put back.
     */
    public boolean execute(WorkEnvironment environment) {
        // The snapshot is taken at most once. Later runs, including redos (isUndoRedo true), keep
        // the first one, so undo always returns to the state before the first run. With no live
        // storyboard nothing is copied, and undo falls back to onUndo.
        if (before == null && !isUndoRedo() && isRecordable() && environment.getStoryboard() != null) {
            before = new QStoryboard();
            // The live storyboard fills the new, empty one, so later edits to the live storyboard
            // do not reach the snapshot.
            environment.getStoryboard().duplicate(before);
        }
        // The base onExecute returns false, so an operate that does not override it always reports
        // failure.
        success = onExecute(environment);
        return success;
    }

    /**
     * Puts back the storyboard as it stood before the operate ran; an operate run without one, or
     * one that undoes itself, undoes itself through onUndo.
     */
    public boolean undo(WorkEnvironment environment) {
        QStoryboard storyboard = environment.getStoryboard();
        // The snapshot path needs all three: a snapshot, a live storyboard, and an operate that
        // does not undo itself. duplicate writes the snapshot over the live storyboard, and a
        // result of 0 counts as success. The snapshot is kept, so an undo after a redo restores
        // the same state. In every other case onUndo decides the result.
        success = before != null && storyboard != null && !undoesItself() ? before.duplicate(storyboard) == 0 : onUndo(environment);
        return success;
    }

    /**
     * True when onUndo puts back more than the storyboard held when the operate ran (the state it
     * was given to restore); undo then runs onUndo instead of the snapshot.
     */
    public boolean undoesItself() {
        return false;
    }

    public boolean onExecute(WorkEnvironment environment) {
        return false;
    }

    public boolean onUndo(WorkEnvironment environment) {
        return false;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * What the player must refresh after this operate; null refreshes nothing.
     */
    public abstract PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment environment);

    /**
     * The changes this operate made, for the managers listening to the worker.
     */
    public List<ModifyBase> getModifyList() {
        // The base returns null, so callers must handle a null list as well as an empty one.
        return null;
    }

    /**
     * Extra refreshes queued by follow-up operates (the ratio alignment), run with this one's.
     */
    public List<PlayerRefreshListener.RefreshInfo> getRefreshOperates() {
        return refreshOperates;
    }

    public boolean supportUndo() {
        // Every operate supports undo unless it overrides this, and isRecordable follows it unless
        // overridden too.
        return true;
    }

    /**
     * Recorded operates go on the undo stack after a successful normal execute.
     */
    public boolean isRecordable() {
        return supportUndo();
    }

    /**
     * False for operates that leave the storyboard alone: no alignment, refresh or save runs.
     */
    public boolean needsSync() {
        return true;
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean isNotifyMain() {
        return true;
    }

    /**
     * With isRecordable false, true skips saving the storyboard after the operate.
     */
    public boolean isSkipRefresh() {
        return false;
    }

    public boolean isKeepHistory() {
        return true;
    }

    /**
     * A unique operate keys its runnable by class, so a queued one of the same class equals it.
     */
    public boolean isUniqueKey() {
        return false;
    }

    /**
     * Called after a cancelable operate has run and been saved.
     */
    public void finish() {
    }

    public String getOperateId() {
        return operateId;
    }

    /**
     * The caller's option, handed on to the player refresh.
     */
    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    void setWorkType(QEEngineWorker.EngineWorkType workType) {
        this.workType = workType;
    }

    /**
     * True when the worker ran this operate as an undo or a redo.
     */
    public boolean isUndoRedo() {
        // Any type other than normal counts, so both undo and redo runs skip the snapshot in
        // execute.
        return workType != QEEngineWorker.EngineWorkType.normal;
    }

    public boolean isUndo() {
        return workType == QEEngineWorker.EngineWorkType.undo;
    }
}
