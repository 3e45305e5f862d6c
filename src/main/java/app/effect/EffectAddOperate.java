/*
 * Undoable operation that adds one effect to a storyboard. The constructors give the model a fresh
 * unique id, copy that id and the group into its position info, clone it into effectData, and seed
 * effects with it. onExecute sets a layer id for some groups and asks EffectOperateHelper to
 * compute the effect; onUndo queries it by group and layer index. Each of them rebuilds effects
 * and keeps effectData there only when the helper returns 0. createRefreshOperate then asks the
 * player to refresh all effects or only the added one, depending on refreshFlag.
 */
package app.effect;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import androidx.annotation.Nullable;

import app.clip2.EffectIdGenerator;
import app.clip2.EffectOperateHelper;
import app.clip2.EffectPropertyUtils;
import app.clip2.OperateTargetUtils;

import engine.operate.BaseEffectOperate;

import java.util.ArrayList;
import java.util.List;

public class EffectAddOperate extends BaseEffectOperate {

    /**
     * The effects of groups 3, 8, 20, 6 and 40 get layer id BASE_LAYER_ID + 1, which is 10001 with
     * this value.
     */
    public static int BASE_LAYER_ID = 10000;
    public ArrayList<EffectDataModel> effects = new ArrayList<>();
    public int layerIndex;
    public boolean keepOrder;
    public boolean keepSelection;
    public boolean refreshFlag = false;

    public EffectAddOperate(int layerIndex, EffectDataModel model) {
        this(layerIndex, true, true, model);
    }

    public EffectAddOperate(int layerIndex, boolean keepOrder, boolean keepSelection, EffectDataModel model) {
        this.layerIndex = layerIndex;
        this.keepOrder = keepOrder;
        this.keepSelection = keepSelection;
        // The id is set on the caller's model before cloning so that the clone carries it; the
        // caller's model is changed as well.
        model.setUniqueId(EffectIdGenerator.generateEffectId());
        if (model.getmScaleRotateViewState() != null && model.getmScaleRotateViewState().effectPosInfo != null) {
            model.getmScaleRotateViewState().effectPosInfo.engineId = model.getUniqueId();
            model.getmScaleRotateViewState().effectPosInfo.groupId = model.groupId;
        }
        try {
            // If cloning fails, effectData keeps its old value, possibly null, and that value is
            // added to effects.
            effectData = model.clone();
        } catch (Throwable ignored) {
        }
        // Writes the id and the group again, this time into the clone's own position info; this is
        // skipped when effectData is null.
        syncPosInfo();
        effects.add(effectData);
    }

    @Override
    public int getRequestType() {
        // The group id serves as the request type and chooses both the layer assignment and the
        // effect lookup on refresh.
        return effectData.groupId;
    }

    public boolean isKeepOrder() {
        return keepOrder;
    }

    public boolean isKeepSelection() {
        return keepSelection;
    }

    public final void syncPosInfo() {
        if (effectData != null) {
            if (effectData.getmScaleRotateViewState() != null && effectData.getmScaleRotateViewState().effectPosInfo != null) {
                effectData.getmScaleRotateViewState().effectPosInfo.engineId = effectData.getUniqueId();
                effectData.getmScaleRotateViewState().effectPosInfo.groupId = effectData.groupId;
            }
        }
    }

    @Override
    @BaseEffectOperate.OperateType
    public int getFlagType() {
        return 0;
    }

    public boolean isMergeable() {
        return false;
    }

    public boolean isRetryable() {
        return false;
    }

    @Override
    public boolean onExecute(@NonNull WorkEnvironment env) {
        // Cleared first so that a failed or null run leaves no effect listed.
        effects.clear();
        if (effectData == null) {
            return false;
        }

        // 这些分组的效果放在基础图层之上
        if (getRequestType() == 3 || getRequestType() == 8
                || getRequestType() == 20 || getRequestType() == 6
                || getRequestType() == 40) {
            effectData.effectLayerId = BASE_LAYER_ID + 1;
        }
        // A result of 0 means success; any other value leaves effects empty and reports failure.
        int ret = EffectOperateHelper.computeEffectMode(env.getStoryboard(), effectData, env.getPreviewSize(), OperateTargetUtils.getOrComputeSize(env.getStoryboard()));
        if (ret == 0) {
            effects.add(effectData);
        }
        return ret == 0;
    }

    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    /**
     * Same as the four-argument constructor, except that it also accepts refreshFlag, which is
     * stored and returned by needsRefresh.
     */
    public EffectAddOperate(int layerIndex, boolean keepOrder, boolean keepSelection, EffectDataModel model, boolean refreshFlag) {
        this.layerIndex = layerIndex;
        this.keepOrder = keepOrder;
        this.keepSelection = keepSelection;
        this.refreshFlag = refreshFlag;
        model.setUniqueId(EffectIdGenerator.generateEffectId());
        if (model.getmScaleRotateViewState() != null && model.getmScaleRotateViewState().effectPosInfo != null) {
            model.getmScaleRotateViewState().effectPosInfo.engineId = model.getUniqueId();
            model.getmScaleRotateViewState().effectPosInfo.groupId = model.groupId;
        }
        try {
            effectData = model.clone();
        } catch (Throwable ignored) {
        }
        syncPosInfo();
        effects.add(effectData);
    }

    @Override
    public boolean onUndo(@NonNull WorkEnvironment env) {
        effects.clear();
        // Undo succeeds when the helper returns 0 for this group at layerIndex.
        int ret = EffectOperateHelper.queryEffectIndex(env.getStoryboard(), effectData.groupId, layerIndex);
        if (ret == 0) {
            effects.add(effectData);
        }
        return ret == 0;
    }

    @Override
    @Nullable
    public List<BaseOperate.ModifyBase> getModifyList() {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }

    /**
     * Set by the five-argument constructor or by setRefreshFlag; the other constructors leave it
     * false.
     */
    public boolean needsRefresh() {
        return refreshFlag;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(@NonNull WorkEnvironment env) {
        PlayerRefreshListener.RefreshInfo refreshInfo = new PlayerRefreshListener.RefreshInfo();
        if (needsRefresh()) {
            refreshInfo.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_ALL;
        } else {
            refreshInfo.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_ADD;
            // In the add case, the player gets the effect found in the storyboard by group and
            // layerIndex, not effectData itself.
            refreshInfo.effect = EffectPropertyUtils.getEffectOfStoryboard(env.getStoryboard(), getRequestType(), layerIndex);
        }
        return refreshInfo;
    }
}
