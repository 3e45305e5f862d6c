/*
 * Inserts a copied list of clip models into the storyboard at a given index, then reports the
 * change and where playback should land. onExecute runs applyClips, which either rewrites
 * transitions around the insertion (transition mode) or optionally mutes the clips before
 * inserting them. In both paths the clips field is replaced by whatever
 * ClipListUtils.insertClipModels returns. getModifyList then describes the change as a reload or
 * as an add at index. createRefreshOperate asks for a rebuild and seeks to startTime or to the
 * position from computeEndPosition. Because clips is reassigned during execution, getModifyList
 * and getClips show the inserted models only after onExecute has run.
 */
package app.editor.operate;

import android.text.TextUtils;

import engine.operate.ClipOperate;
import app.storyboard3.ClipListUtils;
import app.clip2.ClipUtils;
import app.clip2.StoryboardThemeHelper;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.model.clip.TransInfo;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.storyboard.QStoryboard;

/**
 * Inserts the clips at index. In transition mode it also resets and reapplies the transition at
 * index for each clip.
 */
public class ClipAddOperate extends ClipOperate {
    /**
     * Storyboard position of the first inserted clip; also the transition target and the basis of
     * the seek position.
     */
    public int index;
    /**
     * Set from ClipModelV2.cloneClipModelLists of the caller's list. It stays null when the input
     * is null or that call throws, and applyClips replaces it with the result of insertClipModels.
     */
    public List<ClipModelV2> clips;
    public String tag;
    public boolean transitionMode;
    public boolean reloadOnly;
    public boolean muteClips;
    /**
     * When false, createRefreshOperate leaves seekTime unset, so neither startTime nor
     * computeEndPosition is used.
     */
    public boolean autoPosition = true;
    /**
     * -1 is the sentinel for "compute the seek position from index"; any other value is used
     * directly as the seek time.
     */
    public long startTime = -1;

    /**
     * Read only through isEnabled and changed through setEnabled; nothing else in this class
     * consults it.
     */
    public boolean isEnabled = true;

    public ClipAddOperate(int index, List<ClipModelV2> clips, boolean transitionMode, boolean reloadOnly, boolean muteClips) {
        this.index = index;
        if (null != clips) {
            try {
                // Any Throwable is swallowed here, leaving clips null.
                this.clips = ClipModelV2.cloneClipModelLists(clips);
            } catch (Throwable ex) {
            }
        }
        this.transitionMode = transitionMode;
        this.reloadOnly = reloadOnly;
        this.muteClips = muteClips;
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {
        List<BaseOperate.ModifyBase> operates = new ArrayList<>();
        // A reload-only operation reports a generic reload and an empty effect modify, with no
        // index or clip list.
        if (isReloadOnly()) {
            operates.add(new BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
            operates.add(new BaseOperate.EffectModify());
        } else {
            // The add carries the clip list and its start index so the receiver knows where the
            // models went.
            BaseOperate.ClipModify modifyClipOperation = new BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_ADD, clips);
            modifyClipOperation.index = index;
            operates.add(modifyClipOperation);
            // effectList and getOperateId come from the superclass.
            operates.add(new BaseOperate.EffectModify(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, effectList));
            operates.add(new BaseOperate.OperateIdModify(getOperateId()));
        }
        return operates;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment context) {
        PlayerRefreshListener.RefreshParams refreshParams = new PlayerRefreshListener.RefreshParams();
        refreshParams.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        if (autoPosition) {
            if (startTime == -1) {
                // Example: inserting at index 2 into a storyboard of 5 clips seeks just past the
                // start time of the clip at position 2, or at position 3 when a theme cover
                // exists.
                refreshParams.seekTime = computeEndPosition(context, index);
            } else {
                // startTime is a long narrowed to int here.
                refreshParams.seekTime = (int) startTime;
            }
        }
        return refreshParams;
    }

    @Override
    public boolean isReloadOnly() {
        return reloadOnly;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public int getEffectType() {
        // Type code 0; the other operations shown here use 1, 2, 6, 8 and 11.
        return 0;
    }

    @Override
    public boolean onUndo(WorkEnvironment context) {
        // Undo returns false without touching the storyboard.
        return false;
    }

    public boolean isTemporary() {
        return false;
    }

    /**
     * Example: clip count 5, insertIndex 2, cover present gives getTimeByIndex(storyboard, 3) + 1.
     * With insertIndex 5 or more (appending), the count check fails and the result is the
     * storyboard duration.
     */
    public static int computeEndPosition(WorkEnvironment context, int insertIndex) {
        int endPos;
        if (context.getStoryboard().getClipCount() > insertIndex) {
            // a cover clip in front shifts the index by one
            insertIndex += StoryboardThemeHelper.getThemeCover(context.getStoryboard()) != null ? 1 : 0;
            endPos = ClipUtils.getTimeByIndex(context.getStoryboard(), insertIndex) + 1;
        } else {
            endPos = context.getStoryboard().getDuration();
        }
        return endPos;
    }

    private boolean applyTransition(int groupId, TransInfo clipCrossInfo, WorkEnvironment context) {
        if (null == context) {
            return false;
        }
        // A null or empty crossPath is replaced with a fixed default transition asset before
        // applying; this mutates the TransInfo passed in.
        if (TextUtils.isEmpty(clipCrossInfo.crossPath)) {
            clipCrossInfo.crossPath = "assets_android://egm/transition/0300000000000000.xyt";
        }
        // The result is whatever ClipListUtils.setTransition reports for groupId.
        boolean setTransSuccess = ClipListUtils.setTransition(context.getStoryboard(), groupId, clipCrossInfo);
        return setTransSuccess;
    }

    private boolean applyClips(WorkEnvironment context) {
        boolean result;
        QStoryboard storyboard = context.getStoryboard();
        // Transition mode inserts the clips too. Then each clip's transition is reset at index-1
        // and a fresh TransInfo is applied at index.
        if (isTransitionMode()) {
            clips = ClipListUtils.insertClipModels(storyboard, clips, index);
            for (ClipModelV2 clipModel : clips) {
                // Every iteration addresses the same two positions, index-1 and index, not
                // positions offset per clip. When index is 0, the first call receives -1.
                ClipListUtils.setTransition(storyboard, index-1, clipModel.getmCrossInfo());
                TransInfo transInfo = new TransInfo();
                clipModel.setmCrossInfo(transInfo);
                applyTransition(index, clipModel.getmCrossInfo(), context);
            }
            // Success means insertClipModels returned at least one model, so an empty input list
            // yields false.
            result = clips.size() > 0;
        } else {
            // Muting happens before insertion so the inserted models carry the flag; the
            // transition branch never mutes.
            if (muteClips) {
                for (ClipModelV2 clipModel : clips) {
                    clipModel.setbMute(true);
                }
            }
            clips = ClipListUtils.insertClipModels(storyboard, clips, index);
            result = clips.size() > 0;
        }
        return result;
    }

    @Override
    public boolean onExecute(WorkEnvironment context) {
        return applyClips(context);
    }

    public int getIndex() {
        return index;
    }

    public List<ClipModelV2> getClips() {
        return clips;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isTransitionMode() {
        return transitionMode;
    }

    public List<EffectDataModel> getEffects() {
        return effectList;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
