/*
 * Applies a scene background to the clip at index or, with wholeRange, to every clip that is not
 * an end film clip. Each clip that is applied successfully is collected in resultClips. onExecute
 * and onUndo both clear resultClips and call applyOperate, which selects the background data by
 * the undo flag. A whole-range undo replays the clip list captured in orgClips during execution,
 * giving each clip the background from its own convertClipBgData. getModifyList reports
 * resultClips as updated. getSourceName and isExternalSource inspect the external path of
 * whichever background isReversed() selects.
 */
package app.editor.operate;

import android.text.TextUtils;

import engine.operate.ClipOperate;
import app.storyboard3.ClipListUtils;
import app.clip2.OperateTargetUtils;
import util.SizeConverter;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.clip.SceneBgData;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.model.effect.EffectPropData;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import java.util.ArrayList;
import java.util.List;

public class SceneBgOperate extends ClipOperate {
    public static final String JALLARIX_PREFIX = "JallaRix/";
    public static final String TEMPLATES_PREFIX = "Templates/";

    public int index;
    public EffectPropData[] propData;
    /**
     * Applied on execute; dstBgData is applied on a single-clip undo and may be null.
     */
    public SceneBgData srcBgData;
    public SceneBgData dstBgData;
    public boolean wholeRange;
    /**
     * Filled by applyBgToClip for each successful application and cleared at the start of every
     * run.
     */
    public List<ClipModelV2> resultClips = new ArrayList<>();
    public String sourceTag;
    /**
     * Captured only by a whole-range execute that is not reload-only; a whole-range undo reads it,
     * so an execute must run first on the same instance.
     */
    public List<ClipModelV2> orgClips;

    public SceneBgOperate(int index,
                          boolean wholeRange,
                          SceneBgData src,
                          SceneBgData dst,
                          EffectPropData[] propData,
                          String sourceTag) {
        this.index = index;
        this.wholeRange = wholeRange;
        // This clone sits outside the try, so a null propData array throws from the constructor.
        this.propData = propData.clone();
        try {
            // A null src throws inside the try and is swallowed before dst is cloned, leaving both
            // fields null.
            this.srcBgData = src.clone();
            if (null != dst) {
                this.dstBgData = dst.clone();
            }
        } catch (Throwable ex) {
        }
        this.sourceTag = sourceTag;
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {
        if (!isEnabled()) {
            // A disabled operation returns null rather than an empty list.
            return null;
        }
        List<BaseOperate.ModifyBase> operates = new ArrayList<>();
        BaseOperate.ClipModify modifyClipOperation = new BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_UPDATE, resultClips);
        operates.add(modifyClipOperation);
        return operates;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment context) {
        PlayerRefreshListener.RefreshParams refreshParams = new PlayerRefreshListener.RefreshParams();
        if (wholeRange) {
            refreshParams.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        } else {
            refreshParams.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_CLIP;
        }
        return refreshParams;
    }

    public String getSourceName() {
        if ((isReversed() ? dstBgData : srcBgData) == null) {
            return null;
        }

        SceneBgData targetData = isReversed() ? dstBgData : srcBgData;
        String sourcePath = targetData.externalSourcePath;
        if (TextUtils.isEmpty(sourcePath)) {
            return null;
        }
        String sourceName = null;
        // The name is the text before the first dot, after the last slash. Example: "/a/b/bg.png"
        // gives "bg", and "x.y/bg.png" gives "/"-free "x".
        String[] sections = sourcePath.split("\\.");
        if (sections.length > 0) {
            String[] paragraphs = sections[0].split("\\/");
            if (paragraphs.length > 0) {
                sourceName = paragraphs[paragraphs.length - 1];
            }
        }
        return sourceName;
    }

    public boolean isExternalSource() {
        if ((isReversed() ? dstBgData : srcBgData) == null) {
            return false;
        }

        SceneBgData targetData = isReversed() ? dstBgData : srcBgData;
        String sourcePath = targetData.externalSourcePath;
        return isExternalPath(sourcePath);
    }

    private boolean isExternalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A path counts as external unless it contains "JallaRix/Templates/".
        return !path.contains(JALLARIX_PREFIX + TEMPLATES_PREFIX);
    }

    public boolean isEnabled() {
        // Enabled when a target background exists or the whole range is affected.
        return dstBgData != null || wholeRange;
    }

    @Override
    public int getEffectType() {
        return 8;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean onExecute(WorkEnvironment context) {
        resultClips.clear();
        return applyOperate(context, false);
    }

    @Override
    public boolean onUndo(WorkEnvironment context) {
        resultClips.clear();
        return applyOperate(context, true);
    }

    @Override
    public boolean needsSync() {
        return false;
    }

    public boolean isAsync() {
        return true;
    }

    public boolean affectsFirstClip() {
        return true;
    }

    private boolean applyOperate(WorkEnvironment context, boolean applySourceOperate) {
        List<ClipModelV2> mModelList = context.getOverlayManager().getClipList();
        if (!wholeRange) {
            // An index at or past the model count fails without changes.
            if (mModelList.size() <= index) {
                return false;
            }
            try {
                // The single-clip path works on a clone; that clone is what lands in resultClips.
                ClipModelV2 targetClipModel = mModelList.get(index).clone();
                return applySourceOperate ? applyBgToClip(context, index, targetClipModel, dstBgData) : applyBgToClip(context, index, targetClipModel, srcBgData);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return false;
            }
        }

        if (!isReloadOnly() && !applySourceOperate) {
            orgClips = ClipModelV2.cloneClipModelLists(mModelList);
        }

        if (!applySourceOperate) {
            for (int i = 0; i < mModelList.size(); i++) {
                // The whole-range execute passes the live models from the overlay manager, unlike
                // the single-clip path.
                ClipModelV2 targetClipModel = mModelList.get(i);
                if (targetClipModel.isEndClipFilm()) {
                    continue;
                }
                // Per-clip failures are ignored; the whole-range path always returns true.
                applyBgToClip(context, i, targetClipModel, srcBgData);
            }
        } else {
            for (int i = 0; i < orgClips.size(); i++) {
                ClipModelV2 targetClipModel = orgClips.get(i);
                if (targetClipModel.isEndClipFilm()) {
                    continue;
                }
                // Each snapshot clip gets its own recorded background back through
                // convertClipBgData.
                applyBgToClip(context, i, targetClipModel, targetClipModel.convertClipBgData());
            }
        }
        return true;
    }

    private boolean isSameRatio(VeMSize rotSize, VeMSize curProjectSize) {
        // Example: 1920x1080 against 1280x720 gives 1.778 for both, a difference of 0, so the
        // ratios match; 1080x1920 against 1920x1080 do not.
        float ratioFloatSrc = 1.0f * rotSize.mWidth / rotSize.mHeight;
        float ratioFloatDst = 1.0f * curProjectSize.mWidth / curProjectSize.mHeight;
        return Math.abs(ratioFloatSrc - ratioFloatDst) < 0.04;
    }

    private boolean applyBgToClip(WorkEnvironment context,
                                  int index,
                                  ClipModelV2 targetClipModel,
                                  SceneBgData sceneBgData) {
        VeMSize curProjectSize = OperateTargetUtils.getOrComputeSize(context.getStoryboard());
        VeMSize clipSourceSize = targetClipModel.getmSourceSize();
        EffectPropData[] clipAdjustProps = targetClipModel.getmSceneBgParamData();
        VeMSize rotSize = SizeConverter.toVeMSize(SizeConverter.toMSize(clipSourceSize));
        // Only 90 and 270 count as rotated, since they swap width and height.
        boolean isRotate = targetClipModel.getmRotateAngle() == 270 || targetClipModel.getmRotateAngle() == 90;
        boolean result;
        // The full-frame case needs a matching ratio, no rotation, the operation's own index,
        // untouched position info and a non-reversed run. In whole-range mode at most that one
        // clip qualifies.
        if (isSameRatio(rotSize, curProjectSize) && !isRotate && index == this.index && targetClipModel.isOrgBgEffectPosInfo() && !isReversed()) {
            // same aspect ratio: let the clip fill the whole scene
            EffectPropData[] customProps = new EffectPropData[clipAdjustProps.length];
            for (int i = 0; i < clipAdjustProps.length; i++) {
                customProps[i] = new EffectPropData(clipAdjustProps[i].mID, clipAdjustProps[i].mValue);
            }
            EffectPosInfo scenePosInfo = new EffectPosInfo();
            scenePosInfo.readScene(customProps);
            // Width and height 10000 with the centre at 5000, half of that, on each axis.
            scenePosInfo.width = 10000;
            scenePosInfo.height = 10000;
            scenePosInfo.centerPosX = 5000;
            scenePosInfo.centerPosY = 5000;
            scenePosInfo.writeScene(customProps);
            result = ClipListUtils.applySceneBackground(context.getStoryboard(), index, targetClipModel, sceneBgData, customProps);
        } else {
            result = ClipListUtils.applySceneBackground(context.getStoryboard(), index, targetClipModel, sceneBgData, clipAdjustProps);
        }
        // Only clips whose background was applied are reported in the modify list.
        if (result) {
            resultClips.add(targetClipModel);
        }
        return result;
    }
}
