/*
 * A thin layer over EffectPropertyUtils for storyboard effects, supplying the storyboard size from
 * OperateTargetUtils when listing effect models.
 */
package app.clip2;

import app.config4.EffectTypeTable;

import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import java.util.ArrayList;

import jallarix.engine.storyboard.QStoryboard;

/**
 * 特效操作帮助类
 */
public class EffectOperateHelper {

    public static ArrayList<EffectDataModel> getEffectModels(QStoryboard storyboard, int effectGroupId) {
        // getOrComputeSize may write a computed size back onto the storyboard as a side effect.
        VeMSize storyboardSize = OperateTargetUtils.getOrComputeSize(storyboard);
        return EffectPropertyUtils.getStoryboardEffectModels(storyboard, effectGroupId, storyboardSize);
    }

    public static int computeEffectMode(QStoryboard storyboard, EffectDataModel model, VeMSize dstSize, VeMSize srcVideoRatioSize) {
        if (storyboard == null || model == null || model.getDestRange() == null || dstSize == null) {
            return 2;
        }

        // Groups accepted by EffectTypeTable.isCodeGroupThree go to addEffectToStoryboard with the
        // source ratio size, and all others go to addEffectToTimeline. dstSize is only
        // null-checked.
        if (EffectTypeTable.isCodeGroupThree(model.groupId)) {
            return EffectPropertyUtils.addEffectToStoryboard(storyboard, model, srcVideoRatioSize);
        } else {
            return EffectPropertyUtils.addEffectToTimeline(storyboard, model);
        }
    }

    public static int queryEffectIndex(QStoryboard storyboard, int groupId, int uniqueId) {
        return EffectPropertyUtils.removeStoryboardEffect(storyboard, groupId, uniqueId);
    }

}
