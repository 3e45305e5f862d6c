/*
 * Keeps the SuperTimeLine's clip beans in step with the engine workspace after edits. Engine clips
 * are converted by ClipBeanConverter.toClipBean and then added, removed, moved or refreshed
 * through timeline.getClipApi(). For several edit kinds the player is then sought to a time tied
 * to the edited clip. updateClipTimeline dispatches on a BaseOperate.ClipModify's modifyType, and
 * onClipOperate dispatches on a ClipOperate's effect type code. The two cross methods copy
 * TransInfo durations onto matching beans. Indexes and times are read from the workspace, so it
 * must already reflect the finished operate.
 */
package app.timeline;

import android.text.TextUtils;

import engine.operate.ClipOperate;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.clip.TransInfo;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.project.player.IPlayerAPI;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.jallarix.common.LogUtilsV2;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.SuperTimeLine;

import timeline2.ClipBeanConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.editor.operate.ClipAddOperate;
import app.editor.operate.ClipDeleteOperate;
import app.editor.operate.ClipSortOperate;
import app.editor.operate.ClipSplitOperate;
import app.editor.operate.MultiTrimOperate;

import app.timeline.clip.ClipTimeline;

import app.clip2.ClipUtils;

import jallarix.engine.base.QUtils;

/**
 * 时间轴工具类
 */
public class TimelineSync {
    // 片段插入时间轴
    public static void insertClips(List<ClipModelV2> clipList, int startIndex, SuperTimeLine timeline) {
        // Beans go to consecutive slots in list order; startIndex 3 with two clips fills positions
        // 3 and 4.
        int index = 0;
        for (ClipModelV2 clipModel : clipList) {
            ClipBean clipBean = ClipBeanConverter.toClipBean(clipModel);
            timeline.getClipApi().addClip(startIndex + index, clipBean);
            index++;
        }
    }

    // 更新时间轴结尾片段
    public static void updateEndClip(ClipModelV2 clipModelV2, SuperTimeLine timeline) {
        // The end clip is placed in the timeline's theme-end slot rather than among the ordinary
        // clip beans.
        ClipBean clipBean = ClipBeanConverter.toClipBean(clipModelV2);
        timeline.getClipApi().setThemeEnd(clipBean);
    }

    // 同步转场信息到时间轴
    public static void applyCrossTransitions(SuperTimeLine timeline, ClipTimeline clipTimeline, HashMap<String, TransInfo> crossInfoMap) {
        // Null or empty input does nothing; clipTimeline is only null-checked and not otherwise
        // read.
        if (crossInfoMap == null || crossInfoMap.size() == 0 || timeline == null || clipTimeline == null) {
            return;
        }
        // Keys are engine clip ids; an entry is skipped when no bean on the timeline has that id
        // or when its TransInfo is null.
        for (String clipId : crossInfoMap.keySet()) {
            ClipBean clipBean = timeline.getClipApi().getClipByEngineId(clipId);
            TransInfo transInfo = crossInfoMap.get(clipId);
            if (clipBean == null || transInfo == null) {
                continue;
            }
            long fromLen = transInfo.engineLeftDuration;
            long toLen = transInfo.engineRightDuration;
            // A transition counts as a cross only when crossPath is non-empty and differs from
            // that one fixed asset path, which is treated the same as no path.
            boolean isCross = !TextUtils.isEmpty(transInfo.crossPath) && !transInfo.crossPath.equals("assets_android://egm/transition/0300000000000000.xyt");
            // The engine's left and right durations are passed unchanged, whether or not isCross
            // is true.
            timeline.getClipApi().updateCross(clipBean, fromLen, toLen, isCross);
        }
    }

    /**
     * 同步转场信息到时间轴
     *
     * @param crossInfoModifyData 转场信息
     * @param timeline 超级时间轴
     */
    public static void refreshCrossInfo(BaseOperate.ThemeCrossModify crossInfoModifyData, SuperTimeLine timeline) {
        // Entries are keyed by engine clip id; a null TransInfo is skipped before any timeline
        // lookup.
        for (Map.Entry<String, TransInfo> entry : crossInfoModifyData.transMap.entrySet()) {
            String uid = entry.getKey();
            TransInfo crossInfo = entry.getValue();
            if (null == crossInfo) {
                continue;
            }
            // As in applyCrossTransitions, a missing clip bean is skipped here.
            ClipBean clipBean = timeline.getClipApi().getClipByEngineId(uid);
            if (clipBean == null) {
                continue;
            }
            // Any one of the three conditions clears the bean's empty-transition path; updateCross
            // below still runs for every remaining entry.
            if (crossInfo.duration == 0 || "assets_android://egm/transition/0300000000000000.xyt".equals(crossInfo.crossPath) || TextUtils.isEmpty(crossInfo.crossPath)) {
                //No transition, clear the transition path on the clip bean
                clipBean.emptyTransition.path = "";
            }
            // The same cross rule as in applyCrossTransitions.
            boolean isCross = !TextUtils.isEmpty(crossInfo.crossPath) && !crossInfo.crossPath.equals("assets_android://egm/transition/0300000000000000.xyt");
            timeline.getClipApi().updateCross(clipBean, crossInfo.engineLeftDuration, crossInfo.engineRightDuration, isCross);
        }
    }

    /**
     * 时间轴同步 clip 更改
     *
     * @param qeWorkSpace 引擎工作空间
     * @param operate 需要同步的 operate
     * @param clipModifyData 数据变化参数
     * @param timeline 时间轴
     * @return 是否处理了此 operate
     */
    public static boolean updateClipTimeline(IQEWorkSpace qeWorkSpace, BaseOperate operate, BaseOperate.ClipModify clipModifyData, SuperTimeLine timeline) {
        // Null inputs or a failed operate return false, so nothing on the timeline is touched.
        if (qeWorkSpace == null || clipModifyData == null || timeline == null || null == operate) {
            return false;
        }
        if (!operate.isSuccess()) {
            return false;
        }
        // A reload clears every bean and rebuilds the timeline from the engine clip list.
        if (clipModifyData.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_NEED_RELOAD) {
            timeline.getClipApi().removeAll();
            // The index counts every list entry, including an end clip, which goes to the
            // theme-end slot instead of a position.
            int index = 0;
            List<ClipModelV2> clipModelV2List = qeWorkSpace.getClipManager().getClipList();
            if (null != clipModelV2List && !clipModelV2List.isEmpty()) {
                for (ClipModelV2 clipModelV2 : clipModelV2List) {
                    if (clipModelV2.isEndClipFilm()) {
                        updateEndClip(clipModelV2, timeline);
                    } else {
                        ClipBean clipBean = ClipBeanConverter.toClipBean(clipModelV2);
                        timeline.getClipApi().addClip(index, clipBean);
                    }
                    index++;
                }
            }


            // The theme start comes from the effect manager's ClipHolder first clip and is set
            // after the normal clips are rebuilt.
            storyboard.ClipHolder cursor = qeWorkSpace.getEffectManager().getClipHolder();
            ClipModelV2 startClip = cursor.getFirstClip();
            ClipBean startClipBean = ClipBeanConverter.toClipBean(startClip);
            timeline.getClipApi().setThemeStart(startClipBean);
            ClipModelV2 endClip = cursor.getLastClip();
            List<ClipBean> clipBeanList = timeline.getClipApi().getClips();
            // If the rebuild left no beans, this returns true without touching the theme end or
            // seeking.
            if (clipBeanList.isEmpty()) {
                return true;
            }
            // The last bean is checked for the case where toClipBean returns null for the holder's
            // last clip; a leftover THEME_END is then cleared.
            ClipBean clipBean = clipBeanList.get(clipBeanList.size() - 1);
            ClipBean endClipBean = ClipBeanConverter.toClipBean(endClip);
            if (endClipBean != null) {
                timeline.getClipApi().setThemeEnd(endClipBean);
            } else if (clipBean.clipType == ClipBean.ClipType.THEME_END) {
                //Maybe have end clip before
                timeline.getClipApi().setThemeEnd(null);
            }
            // For a multi-trim, the seek goes to the start of the clip at segmentIndex when
            // isLast; otherwise it goes one unit before that clip's end, for example end 8000
            // gives 7999, which is still inside it.
            if (operate instanceof MultiTrimOperate) {
                MultiTrimOperate multiTrimOperate = (MultiTrimOperate) operate;
                boolean isLast = multiTrimOperate.isLast;
                int segmentIndex = multiTrimOperate.getSegmentIndex();
                int progress = isLast ? ClipUtils.getClipStartTime(qeWorkSpace.getStoryboard(), qeWorkSpace.getClipManager().indexOfClip(clipModelV2List.get(segmentIndex).getmUniqueId())) : ClipUtils.getClipEndTime(qeWorkSpace.getStoryboard(), segmentIndex) - 1;
                qeWorkSpace.getPlayer().getControl().seekTo(progress, IPlayerAPI.Control.SeekBoy.CLIP_BOARD, qeWorkSpace);
            } else {
                // Other reloads seek to the current time itself, leaving the position unchanged
                // but passing the CLIP_BOARD seek source.
                int progress = qeWorkSpace.getPlayer().getControl().getCurrentTime();
                qeWorkSpace.getPlayer().getControl().seekTo(progress, IPlayerAPI.Control.SeekBoy.CLIP_BOARD, qeWorkSpace);
            }
            return true;
        } else if (clipModifyData.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_ADD) {
            if (clipModifyData.clips != null && !clipModifyData.clips.isEmpty()) {
                // Only the first clip is tested: if it is an end clip, only it is applied as the
                // theme end and any other clips in the list are not inserted.
                if (clipModifyData.clips.get(0).isEndClipFilm()) {
                    updateEndClip(clipModifyData.clips.get(0), timeline);
                } else {
                    insertClips(clipModifyData.clips, clipModifyData.index, timeline);
                }
                if (operate instanceof ClipAddOperate) {
                    ClipAddOperate addOperate = (ClipAddOperate) operate;
                    // A ClipAddOperate seeks only when autoPosition is set and startTime is -1.
                    // Every other operate always seeks to the first added clip's start.
                    if (addOperate.autoPosition && addOperate.startTime == -1) {
                        int progress = ClipUtils.getClipStartTime(qeWorkSpace.getStoryboard(), qeWorkSpace.getClipManager().indexOfClip(clipModifyData.clips.get(0).getmUniqueId()));
                        qeWorkSpace.getPlayer().getControl().seekTo(progress, IPlayerAPI.Control.SeekBoy.CLIP_BOARD, qeWorkSpace);
                    }
                } else {
                    int progress = ClipUtils.getClipStartTime(qeWorkSpace.getStoryboard(), qeWorkSpace.getClipManager().indexOfClip(clipModifyData.clips.get(0).getmUniqueId()));
                    qeWorkSpace.getPlayer().getControl().seekTo(progress, IPlayerAPI.Control.SeekBoy.CLIP_BOARD, qeWorkSpace);
                }
            }
        } else if (clipModifyData.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_DEL) {
            LogUtilsV2.d("updateClipTimeline : clip delete");
            // Every deleted clip is handled by engine id: an end clip clears the theme-end slot,
            // while others are removed only if a bean is found.
            if (clipModifyData.clips != null && !clipModifyData.clips.isEmpty()) {
                String delUid = null;
                for (ClipModelV2 clipModelV2 : clipModifyData.clips) {
                    if (TextUtils.isEmpty(delUid)) {
                        delUid = clipModelV2.getmUniqueId();
                    }
                    if (clipModelV2.isEndClipFilm()) {
                        timeline.getClipApi().setThemeEnd(null);
                    } else {
                        ClipBean delClip = timeline.getClipApi().getClipByEngineId(clipModelV2.getmUniqueId());
                        if (null != delClip) {
                            timeline.getClipApi().removeClip(delClip);
                        }
                    }
                }
                // A negative operate index returns false before the deselect below runs.
                if (operate instanceof ClipDeleteOperate) {
                    int index = ((ClipDeleteOperate) operate).getIndex();
                    if (index < 0) {
                        return false;
                    }
                    List<ClipModelV2> list = qeWorkSpace.getClipManager().getClipList();
                    boolean isDelEnd;
                    // An index at or past the new list size means the last clip was deleted, and
                    // the index is clamped; with 3 clips left, index 3 becomes 2.
                    if (index >= list.size()) {
                        isDelEnd = true;
                        index = list.size() - 1;
                    } else {
                        isDelEnd = false;
                    }
                    qeWorkSpace.getEffectManager().getDuration3();
                    if (!isDelEnd) {
                        ClipModelV2 uid = list.get(index);
                        ClipUtils.getClipStartTime(qeWorkSpace.getStoryboard(), qeWorkSpace.getClipManager().indexOfClip(uid.getmUniqueId()));
                    }
                }
            }
            // After a delete the timeline selection is cleared immediately.
            timeline.selectImmediately(null, false);
        } else if (clipModifyData.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_UPDATE) {
        } else if (clipModifyData.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_SORT) {
            if (operate instanceof ClipSortOperate) {
                ClipSortOperate sortOperate = (ClipSortOperate) operate;
                boolean isMoveToFirst = false;
                {
                    // Beans are moved only when the operate is a reverse that has not already been
                    // reversed; other sorts leave bean order alone here.
                    if (sortOperate.isReverse() && !sortOperate.isReversed()) {
                        isMoveToFirst = true;
                    }
                }
                if (isMoveToFirst) {
                    timeline.getClipApi().moveClip(clipModifyData.index, clipModifyData.toIndex, true);
                }
                // 选中当前进度所在的片段
                ClipFinder.ClipInfo info = ClipFinder.getClipAtProgress(qeWorkSpace, timeline.getCurProgress());
                if (info != null) {
                    ClipBean currentClip = timeline.getClipApi().getClipByEngineId(info.clip.getmUniqueId());
                    timeline.selectImmediately(currentClip, false);
                    qeWorkSpace.getPlayer().getControl().seekTo(timeline.getCurProgress(), IPlayerAPI.Control.SeekBoy.CLIP_CLICK, qeWorkSpace);
                }
            }
        }
        // Every branch except reload reaches this point, so it reports false even when the
        // timeline was changed.
        return false;
    }

    /**
     * 时间轴同步 clip 操作
     *
     * @param qeWorkSpace 引擎工作空间
     * @param clipOperate 需要同步的 operate
     * @param timeline 时间轴
     * @return 是否处理了此 operate
     */
    public static boolean onClipOperate(IQEWorkSpace qeWorkSpace, ClipOperate clipOperate, SuperTimeLine timeline) {
        // The clip list is read before the needsSync check; operates that don't need sync return
        // false with no change.
        List<ClipModelV2> clipList = qeWorkSpace.getClipManager().getClipList();
        LogUtilsV2.d("ClipObserver clipList.size = " + clipList.size() + "," + "clipOperate operateType = " + clipOperate.getEffectType());
        if (!clipOperate.needsSync()) {
            return false;
        }
        // Type 11 is handled as a ClipSplitOperate. The source clip keeps its bean but gets the
        // new trim start, length and source duration, converted with the clip's time scale.
        if (clipOperate.getEffectType() == 11) {
            int srcIndex = ((ClipSplitOperate) clipOperate).getIndex();
            ClipModelV2 srcClipModel = clipList.get(srcIndex);
            ClipBean srcClipBean = timeline.getClipApi().getClipByEngineId(srcClipModel.getmUniqueId());
            if (null != srcClipBean) {
                srcClipBean.trimStart = srcClipModel.getmSceneTrimStart();
                srcClipBean.length = srcClipModel.getmSceneTrimLength();
                srcClipBean.sourceDuration = QUtils.convertPosition(srcClipModel.getmSrcLength(), srcClipModel.getmTimeScale(), false);
                timeline.getClipApi().refreshClip(srcClipBean);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("split ").append("第一段 ").append("src ==> [").append(srcClipModel.getmSrcStart()).append(", ").append(srcClipModel.getmSrcLength()).append("]");
            sb = new StringBuilder();
            sb.append("split ").append("第一段 ").append("trim ==> [").append(srcClipModel.getmSceneTrimStart()).append(", ").append(srcClipModel.getmSceneTrimLength()).append("]");
            List<ClipModelV2> addClipList = new ArrayList<>();
            // The second half sits right after the source in the engine list, so its bean is
            // inserted at srcIndex + 1.
            ClipModelV2 newClipModel = clipList.get(srcIndex + 1);
            addClipList.add(newClipModel);

            insertClips(addClipList, srcIndex + 1, timeline);

            sb = new StringBuilder();
            sb.append("split ").append("第二段 ").append("src ==> [").append(newClipModel.getmSrcStart()).append(", ").append(newClipModel.getmSrcLength()).append("]");
            sb = new StringBuilder();
            sb.append("split ").append("第二段 ").append("trim ==> [").append(newClipModel.getmSceneTrimStart()).append(", ").append(newClipModel.getmSceneTrimLength()).append("]");

            // After a split the player jumps to the start of the new second half.
            int seekPos = ClipUtils.getClipStartTime(qeWorkSpace.getStoryboard(), qeWorkSpace.getClipManager().indexOfClip(newClipModel.getmUniqueId()));
            qeWorkSpace.getPlayer().getControl().seekTo(seekPos, IPlayerAPI.Control.SeekBoy.CLIP_BOARD, qeWorkSpace);
            return true;
        } else if (clipOperate.getEffectType() == 13) {
            // Type 13 is handled as a MultiTrimOperate. The segment at segmentIndex reuses its
            // bean with a new time range and is selected. For example, segmentIndex 2 with count 3
            // inserts engine clips 3 and 4 at position 3.
            MultiTrimOperate multiTrimOperate = (MultiTrimOperate) clipOperate;
            int segmentIndex = multiTrimOperate.getSegmentIndex();
            int count = multiTrimOperate.getTotalCount();
            ClipModelV2 modifyClipModel = clipList.get(segmentIndex);
            refreshClipTrim(modifyClipModel, timeline);
            ClipBean modifyClipBean = timeline.getClipApi().getClipByEngineId(modifyClipModel.getmUniqueId());
            timeline.getOtherApi().onClipSelected(modifyClipBean);
            if (count > 1) {
                List<ClipModelV2> subList = clipList.subList(segmentIndex + 1, segmentIndex + count);
                insertClips(subList, segmentIndex + 1, timeline);
            }
            // Same seek rule as the reload branch: the clip start when isLast, otherwise one
            // before its end.
            int progress = multiTrimOperate.isLast ? ClipUtils.getClipStartTime(qeWorkSpace.getStoryboard(), qeWorkSpace.getClipManager().indexOfClip(clipList.get(segmentIndex).getmUniqueId())) : ClipUtils.getClipEndTime(qeWorkSpace.getStoryboard(), segmentIndex) - 1;
            qeWorkSpace.getPlayer().getControl().seekTo(progress, IPlayerAPI.Control.SeekBoy.CLIP_BOARD, qeWorkSpace);
            return true;
        } else if (clipOperate.getEffectType() == 34) {
            // Type 34 walks every engine clip that has a bean. It resets the path (the source file
            // when reversed, otherwise the clip file), the time range and the thumbnails, and
            // still returns false.
            for (ClipModelV2 clipModelV2 : clipList) {
                ClipBean modifyClipBean = timeline.getClipApi().getClipByEngineId(clipModelV2.getmUniqueId());
                if (null != modifyClipBean) {
                    modifyClipBean.path = clipModelV2.isReversed() ? clipModelV2.mClipSourceFilePath : clipModelV2.getClipFilePath();
                    timeline.getClipApi().setTimeRange(modifyClipBean, clipModelV2.getmSceneTrimStart(), clipModelV2.getmSceneTrimLength());
                    timeline.getClipApi().reloadClipThumbnails(modifyClipBean);
                }
            }
        }
        return false;
    }

    /**
     * 更新时间轴 clip trim 参数
     *
     * @param opClipModel 需要同步的片段模型
     * @param timeline 时间轴
     */
    public static void refreshClipTrim(ClipModelV2 opClipModel, SuperTimeLine timeline) {
        // When no bean has this engine id the call does nothing.
        ClipBean clipBean = timeline.getClipApi().getClipByEngineId(opClipModel.getmUniqueId());
        if (clipBean != null) {
            timeline.getClipApi().setTimeRange(clipBean, opClipModel.getmSceneTrimStart(), opClipModel.getmSceneTrimLength());
        }
    }

}
