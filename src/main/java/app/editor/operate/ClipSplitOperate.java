/*
 * Splits the clip at index into two. The original is edited in place, and a second clip is
 * inserted right after it. onExecute clones the model from the overlay manager and reads the
 * storyboard clip's ranges and speed, converting positions with QUtils.convertPosition. It
 * shortens the first clip's source and trim ranges, then builds the second model and inserts it
 * through a ClipAddOperate in transition mode. Afterwards it gives the first clip a fresh
 * transition, records it in transInfoMap, and writes the second clip's ranges onto the newly
 * inserted storyboard clip. getModifyList only asks for a reload.
 */
package app.editor.operate;

import android.text.TextUtils;

import engine.operate.ClipOperate;
import app.storyboard3.ClipListUtils;
import app.clip2.ClipUtils;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.clip.TransInfo;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.base.QRange;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;

public class ClipSplitOperate extends ClipOperate {
    public int index;
    public int trimStart;
    public int srcEnd;
    public int trimEnd;

    /**
     * Argument order differs from field order: start goes to trimStart, from to trimEnd and to to
     * srcEnd. The first part's length is trimStart - trimEnd.
     */
    public ClipSplitOperate(int index, int start, int from, int to) {
        this.index = index;
        trimStart = start;
        trimEnd = from;
        srcEnd = to;
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {
        List<BaseOperate.ModifyBase> operates = new ArrayList<>();
        operates.add(new BaseOperate.ClipModify(BaseOperate.ModifyType.MODIFY_TYPE_NEED_RELOAD, null));
        return operates;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment context) {
        PlayerRefreshListener.RefreshParams refreshParams = new PlayerRefreshListener.RefreshParams();
        refreshParams.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        return refreshParams;
    }

    private boolean applyCrossInfo(QClip targetClip, TransInfo transInfo) {
        // Uses the same default path as ClipAddOperate.applyTransition when crossPath is null or
        // empty, mutating the passed TransInfo.
        if (TextUtils.isEmpty(transInfo.crossPath)) {
            transInfo.crossPath = "assets_android://egm/transition/0300000000000000.xyt";
        }

        // Applied straight to the QClip, not by storyboard index.
        boolean setCropSuccess = ClipUtils.setTransition(targetClip, transInfo);
        return setCropSuccess;
    }

    @Override
    public boolean onExecute(WorkEnvironment context) {
        new StringBuilder().append("split ===> ").append(index);
        ClipModelV2 clipModel = null;
        try {
            // Any exception here, such as an index past the model list, is swallowed, and the null
            // check below returns false.
            clipModel = context.getOverlayManager().getClipList().get(index).clone();
        } catch (Throwable ex) {
        }
        if (null == clipModel) {
            return false;
        }
        try {
            QClip mClip = context.getStoryboard().getClip(index);
            int segStart1;
            int segEnd1;
            //分割第一段 trim 和 src 时间范围
            QRange sourceRange = (QRange) mClip.getProperty(12318);
            if (sourceRange != null) {
                int mSrclength;
                segStart1 = sourceRange.get(0);
                mSrclength = sourceRange.get(1);
                // A negative length keeps -1 as an open-end marker. Example: start 0, length 6000
                // gives segEnd1 6000.
                segEnd1 = mSrclength < 0 ? -1 : segStart1 + mSrclength;
            } else {
                // Without a range, both values are 0.
                segStart1 = 0;
                segEnd1 = 0;
            }

            int mTrimStart;
            QRange trimRange = (QRange) mClip.getProperty(12292);
            if (trimRange != null) {
                mTrimStart = trimRange.get(0);
            } else {
                mTrimStart = 0;
            }

            // The speed converts scene positions into source positions (flag true) and back (flag
            // false). The cast expects a Float property.
            float speed = (Float)mClip.getProperty(12293);
            int srcTrimStart = QUtils.convertPosition(trimStart, speed, true);
            int srcTrimEnd = QUtils.convertPosition(trimEnd, speed, true);
            int srcSrcEnd = QUtils.convertPosition(srcEnd, speed, true);
            int fileTrimStart = QUtils.convertPosition(mTrimStart, speed, true);

            // Example at speed 1.0: trimStart 3000, trimEnd 1000 and a clip trim start of 0 give
            // 2000 for the first part.
            int segEnd2 = srcTrimStart - srcTrimEnd + fileTrimStart;
            ClipUtils.setSrcRange(mClip, segStart1, segEnd2);
            // The first part's trim length is the same span converted back with the false flag.
            int trimLength1 = QUtils.convertPosition(srcTrimStart - srcTrimEnd, speed, false);
            ClipUtils.setSceneTrimRange(mClip, mTrimStart, trimLength1);


            new StringBuilder().append("分割第一段 src range : [").append(segStart1).append(", ").append(segEnd2)
                    .append("]");
            new StringBuilder().append("分割第一段 trim range : [").append(mTrimStart).append(", ")
                    .append(trimLength1).append("]");

            List<ClipModelV2> newClips = new ArrayList<>();
            int newIndex = index + 1;

            // Continuing the example, the second part starts at 0 + 2000 + 0 = 2000, and with
            // segEnd1 6000 its source length is 4000. An open end keeps -1.
            int segStrart2 = segStart1 + (srcTrimStart - srcTrimEnd) +  fileTrimStart;
            int srcLength = (segEnd1 < 0) ? -1 : segEnd1 - segStrart2;
            ClipModelV2  clipModel2 = clipModel.clone();
            clipModel2.setmSoundToneReal((Float)mClip.getProperty(12331));
            clipModel2.setmSrcStart(segStrart2);
            clipModel2.setmSrcLength(srcLength);
            clipModel2.setmSceneTrimStart(0);
            // segEnd2 is reused as the second part's trim length, converted with 1/speed. Example:
            // srcEnd 8000 minus 3000 gives 5000 at speed 1.0.
            segEnd2 = QUtils.convertPosition(srcSrcEnd - srcTrimStart, 1.0f / speed, true);
            clipModel2.setmSceneTrimLength(segEnd2);
            newClips.add(clipModel2);

            new StringBuilder().append("分割第二段 src range : [").append(segStrart2).append(", ")
                    .append(srcLength).append("]");
            new StringBuilder().append("分割第二段 trim range : [0, ").append(segEnd2)
                    .append("]");

            // Transition mode, not reload-only and not muted, so the add resets the transition at
            // index and applies a fresh one at index + 1.
            ClipAddOperate addOperation = new ClipAddOperate(newIndex, newClips, true, false, false);
            // The add runs directly; its modify list and refresh are not used, since this
            // operation reports a reload itself.
            boolean result = addOperation.onExecute(context);

            // The first clip gets a fresh transition with the default path, which is recorded in
            // transInfoMap by unique id.
            TransInfo transInfo = new TransInfo();
            clipModel.setmCrossInfo(transInfo);
            applyCrossInfo(mClip, clipModel.getmCrossInfo());
            transInfoMap.put(clipModel.getmUniqueId(), clipModel.getmCrossInfo());

            // index + 1 now holds the inserted clip, whose ranges are written again directly on
            // the storyboard clip.
            mClip = context.getStoryboard().getClip(index + 1);
            ClipUtils.setSrcRange(mClip, segStrart2, srcLength);
            ClipUtils.setSceneTrimRange(mClip, 0, segEnd2);
            new StringBuilder().append("split <=== ").append(index);
            return result;
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getEffectType() {
        // Type code 11 for splitting.
        return 11;
    }

    @Override
    public boolean onUndo(WorkEnvironment context) {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    public int getTrimEnd() {
        return trimEnd;
    }
}
