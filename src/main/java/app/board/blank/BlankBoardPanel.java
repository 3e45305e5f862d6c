/*
 * Drives the default timeline board: it keeps the selected timeline clip in step with the player
 * position and runs split, delete, copy and watermark-add edits on the workspace. Player callbacks
 * call seekToProgress. That method maps a time to a ClipBean through getClipAt and selects it on
 * the board host. Edits go through workSpace.executeOperate, and their results come back through
 * operateListener into onOperate, which records them and syncs the timeline. setWorkSpace attaches
 * that listener, onWorkSpaceChanged and onResume register the player callbacks, and release
 * unregisters them. The fields currentClip and pendingSeek are shared between the selection
 * listener, the edit commands and onResume.
 */
package app.board.blank;

import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.boardhost.ClipListener;
import app.clip2.EffectPropertyUtils;
import app.clip2.ClipUtils;
import app.clip4.OperationHost;
import app.edit.ClipDeleteHelper;
import engine.operate.ClipOperate;
import app.editor.operate.ClipAddOperate;
import app.editor.operate.ClipDeleteOperate;
import app.editor.operate.ClipResizeOperate;
import app.editor.operate.ClipSplitOperate;
import app.editor.operate.GalbeRioOperate;
import app.effect.EffectAddOperate;
import app.facedata.WaterMarkPositionUtil;
import misato.MisaToHost;
import app.media.ToastUtil;
import app.task.IndexCallback;
import app.timeline.ClipFinder;
import app.timeline.ClipTimeUtils;
import app.timeline.TimelineSync;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.board.effect.fake.IMisaToApi;
import com.velmetix.egm_editor.tab.NavigationView;
import com.velmetix.egm_editor.water.WaterMarkHelp;
import com.welvilio.face.base.module.edit.bean.BoardType;
import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.model.clip.ScenePosition;
import com.dordeno.mobile.engine.model.clip.TransInfo;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.model.effect.ScaleRotateViewState;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.project.player.IPlayerAPI.Control.SeekBoy;
import com.dordeno.mobile.engine.project.player.IPlayerAPI;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.jallarix.base.bean.engine.VeRange;
import com.dordeno.jallarix.common.LogUtilsV2;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.BaseSuperTimeLine;
import com.xiaojinzi.component.impl.service.ServiceManager;

import editor.board.tab.BaseBoard;

import operate.OperateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlankBoardPanel extends BaseBoard {
    /**
     * String parameter that onReceiveTab matches in order to add the watermark one second later.
     */
    public static final String ADD_MARK_TAG = "add_mark";
    public View blankView;
    public OperationHost operateService = ServiceManager.get(OperationHost.class);
    /**
     * Forwards each operate reported by the workspace to onOperate. It is attached in
     * setWorkSpace, so operates run before that call are not seen here.
     */
    public OperateListener operateListener = baseOperate -> onOperate(baseOperate);

    /**
     * Set when a clip is picked while another tab is open, because onClipSelected has already
     * sought into that clip. onResume then skips its own seek and clears the flag.
     */
    public boolean pendingSeek;
    /**
     * Clip last picked by the user. copyClip and deleteClip use it only while it is still the
     * board host's selected clip (compared by identity); otherwise they clear it and fall back to
     * the clip under the playhead.
     */
    public ClipBean currentClip;

    public IPlayerAPI.PlayerListener playerListener = new IPlayerAPI.PlayerListener() {
        @Override
        public void onPlayerRefresh() {
        }

        @Override
        public void onBlockingChanged(boolean blocking) {
        }

        @Override
        public void onProgressChanged(int progress, SeekBoy seekBoy, int ref) {
            // Every seek reason except BLANK_NO_ANIM animates the change of selection.
            seekToProgress(progress, false, seekBoy != SeekBoy.BLANK_NO_ANIM);
            if (workSpace != null) {
                // Reports the player's current time to the board host, not the progress value
                // passed to the callback.
                boardHost.onProgressChanged(workSpace.getPlayer().getControl().getCurrentTime());
            }
        }


        @Override
        public void onSeekStarted(int progress, SeekBoy seekBoy, int ref) {
            seekToProgress(progress, false, seekBoy != SeekBoy.BLANK_NO_ANIM);
            if (workSpace != null) {
                boardHost.onProgressChanged(workSpace.getPlayer().getControl().getCurrentTime());
            }
        }

        @Override
        public void onSeekEnded(int progress, SeekBoy seekBoy, int ref) {
            // A finished seek re-selects the clip but does not notify the board host of progress.
            seekToProgress(progress, false, seekBoy != SeekBoy.BLANK_NO_ANIM);
        }

        @Override
        public void onSeekFinished(int progress, SeekBoy seekBoy, int ref) {
        }


    };

    /**
     * Seek-callback indices: 3 deletes the target clip and 4 splits at the playhead. Any other
     * index is ignored. Registered in onWorkSpaceChanged.
     */
    public IndexCallback timelineListener = new IndexCallback() {
        @Override
        public void onIndex(int index) {
            if (3 == index) {
                deleteClip();
            } else if (4 == index) {
                splitClipAtPlayhead();
            }
        }
    };

    public IMisaToApi.LocationListener misaToListener = new IMisaToApi.LocationListener() {
        @Override
        public void onLocationChanged(PointF point) {
            super.onLocationChanged(point);
        }

    };

    public BlankBoardPanel(HashMap<Class<?>, Object> controllerModules) {
        super(controllerModules);
        // Inflated once here and returned unchanged by createView.
        blankView = View.inflate(activity, R.layout.edit_blank_board_layout, null);
        boardHost.getClipManager().addListener(new ClipListener() {
            @Override
            public void onClipUnselected(boolean fromUserOp) {
                currentClip = null;
                boardHost.setClip(null);
            }

            @Override
            public void onClipSelected(ClipBean clipBean) {
                // The host's clip is only replaced when the blank tab is the one showing.
                if (tabController.getCurrentTab() == BoardType.BLANK) {
                    boardHost.setClip(clipBean);

                }
                boolean fromLeft = true;
                // Picking a clip from another tab closes that tab, seeks without animation and
                // sets pendingSeek so that onResume keeps this position.
                if (tabController.getCurrentTab() != BoardType.BLANK) {
                    fromLeft = false;
                    pendingSeek = true;
                    tabController.closeTab(tabController.getCurrentTab());
                }
                currentClip = clipBean;
                long start = clipBean.startTime;
                // Example: start 1000 and length 500 give end 1498. A playhead at 1200 is kept. A
                // playhead at 2000 is 1000 from start and 502 from end, so it moves to 1498. A
                // playhead at 900 moves to 1000. A tie goes to end.
                long end = clipBean.length + start - 2;
                int progress = workSpace.getPlayer().getControl().getCurrentTime();
                if (progress <= end && progress >= start) {
                    // The player is sought even when the playhead is already inside the clip, so
                    // the player callbacks re-run the selection.
                    workSpace.getPlayer().getControl().seekTo(progress, fromLeft ? SeekBoy.BLANK_ANIM : SeekBoy.BLANK_NO_ANIM, workSpace);
                } else {
                    if (Math.abs(start - progress) < Math.abs(end - progress)) {
                        progress = (int) start;
                    } else {
                        progress = (int) end;
                    }
                    workSpace.getPlayer().getControl().seekTo(progress, fromLeft ? SeekBoy.BLANK_ANIM : SeekBoy.BLANK_NO_ANIM, workSpace);
                }
                if (fromLeft) {
                    boardHost.selectWithAnim(clipBean, false);
                } else {
                    boardHost.selectWithoutAnim(clipBean, false);
                }
            }

            @Override
            public void onCrossSelected(ClipInfoBean crossBean) {

            }
        });
        // Runs after the clip listener is attached; its body is empty.
        initListeners();
    }

    private void onOperate(BaseOperate baseOperate) {
        // Failed operates, and operates arriving before a workspace is set, are ignored entirely.
        if (baseOperate.isSuccess()) {
            if (workSpace != null) {
                // The operate is handed to the operation host before any timeline refresh.
                operateService.addOperation(baseOperate);
                boolean handledClipUpdate = false;
                if (baseOperate instanceof ClipOperate) {
                    LogUtilsV2.d("BaseClipOperate operate = " + ((ClipOperate) baseOperate).getEffectType());
                    TimelineSync.onClipOperate(workSpace, (ClipOperate) baseOperate, boardHost.getTimelineState());
                }
                // Only split, delete, add, face-swap and resize operates show an undo/redo toast;
                // other types leave opName empty and stay silent.
                if (baseOperate.isUndoRedo()) {
                    String opName = "";
                    if (baseOperate instanceof ClipSplitOperate) {
                        opName = activity.getString(R.string.face_str_edit_split_clip);
                    } else if (baseOperate instanceof ClipDeleteOperate) {
                        opName = activity.getString(R.string.face_str_edit_delete_clip);
                    } else if (baseOperate instanceof ClipAddOperate) {
                        opName = activity.getString(R.string.face_str_edit_add_clip);
                    } else if (baseOperate instanceof GalbeRioOperate) {
                        opName = activity.getString(R.string.face_str_edit_face_swap);
                    } else if (baseOperate instanceof ClipResizeOperate) {
                        opName = activity.getString(R.string.face_str_edit_canvas);
                    }
                    if (!opName.isEmpty()) {
                        ToastUtil.show(baseOperate.isUndo() ? activity.getString(R.string.face_str_undo_title) + " " + opName
                                : activity.getString(R.string.face_str_redo_title) + " " + opName);
                    }
                }
                // Effect modifications are only logged here; clip and theme-cross modifications
                // update the timeline state.
                List<BaseOperate.ModifyBase> childs = baseOperate.getModifyList();
                if (childs != null) {
                    for (BaseOperate.ModifyBase info : childs) {
                        if (info instanceof BaseOperate.EffectModify) {
                            LogUtilsV2.d("refresh effect Timeline: operate = " + baseOperate.getClass());
                            continue;
                        }
                        if (info instanceof BaseOperate.ClipModify) {
                            // Only the result of the last ClipModify entry is kept. If no ClipModify entry is
                            // present, the flag stays false and cross transitions are applied
                            // below.
                            handledClipUpdate = TimelineSync.updateClipTimeline(
                                    workSpace, baseOperate, (BaseOperate.ClipModify) info, boardHost.getTimelineState());
                            continue;
                        }
                        if (info instanceof BaseOperate.ThemeCrossModify) {
                            TimelineSync.refreshCrossInfo((BaseOperate.ThemeCrossModify) info, boardHost.getTimelineState());
                        }
                    }
                }
                // Cross transitions from the operate's TransInfo map are applied only when no
                // ClipModify entry was handled above.
                if (baseOperate instanceof ClipOperate && !handledClipUpdate) {
                    LogUtilsV2.d("BaseClipOperate operate = " + ((ClipOperate) baseOperate).getEffectType());
                    TimelineSync.applyCrossTransitions(
                            boardHost.getTimelineState(),
                            workSpace.getClipManager(),
                            ((ClipOperate) baseOperate).getTransInfoMap());
                }
                // Resize operations reset the preview's zoom after the timeline has been synced.
                if (baseOperate instanceof ClipResizeOperate) {
                    workSpace.getPlayer().pausePreview();
                }
            }
        }
    }


    /**
     * 添加水印
     */
    public final void addWaterMark() {
        //组装数据添加水印
        if (workSpace == null) {
            // Nothing can be added without a workspace; hasWaterMark below also needs one.
            return;
        }
        //判断是否已添加水印
        if (hasWaterMark()) {
            // Stops a second watermark from being added when one is already in the watermark
            // group.
            return;
        }
        String path = WaterMarkHelp.getWatermarkPath(getActivity());
        // An empty path from WaterMarkHelp makes applyWaterMarkFile return without adding
        // anything.
        applyWaterMarkFile(path);
    }

    /**
     * 添加水印文件
     *
     * @param filePath 水印文件路径
     */
    public final void applyWaterMarkFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // State is sized against the player surface; a null result means the file could not be
        // turned into a sticker, and nothing is added.
        ScaleRotateViewState waterMarkState = EffectPropertyUtils.createScaleRotateState(filePath, getCanvasSize());
        if (waterMarkState == null) {
            return;
        }
        // Replaces the state's position with a default derived from the display size the player
        // reports for the effect canvas.
        EffectPosInfo defaultPosInfo = WaterMarkPositionUtil.getDefaultPosInfo(filePath, workSpace.getPlayer().getRefreshListener().getDisplaySize(workSpace.getEffectManager().getCanvasSize()));
        waterMarkState.effectPosInfo = defaultPosInfo;
        EffectDataModel model = buildEffectData(waterMarkState);
        // Inserted at index 0 with refresh disabled; the result reaches onOperate like any other
        // operate.
        EffectAddOperate effectAddOperate = new EffectAddOperate(0, model);
        effectAddOperate.setRefreshFlag(false);
        workSpace.executeOperate(effectAddOperate);
    }


    /**
     * Pauses playback and clones the target clip with a fresh TransInfo, so the copy carries no
     * cross transition. The copy is inserted right after the original (index + 1).
     */
    public final void copyClip() {
        workSpace.getPlayer().getControl().pause();
        ClipFinder.ClipInfo clipInfo = null;
        if (currentClip != null && currentClip == boardHost.getSelectedClip()) {
            clipInfo = ClipFinder.findClipByBean(workSpace, currentClip);
        } else {
            currentClip = null;
            clipInfo = ClipFinder.getPlayheadClip(workSpace);
        }
        if (clipInfo != null) {
            workSpace.getClipManager().getClipList();
            List<ClipModelV2> addedClipData = new ArrayList<>();
            try {
                ClipModelV2 newClipData = clipInfo.clip.clone();
                newClipData.setmCrossInfo(new TransInfo());
                addedClipData.add(newClipData);
            } catch (Throwable t) {
            }
            workSpace.executeOperate(new ClipAddOperate(clipInfo.index + 1, addedClipData, true, true, false));
        }
    }

    /**
     * Group 50 is the same group that hasWaterMark counts, so effects built here are what that
     * check finds. Both the destination range and the source range are VeRange(0, -1).
     */
    public final EffectDataModel buildEffectData(ScaleRotateViewState state) {
        EffectDataModel effectDataModel = new EffectDataModel();
        effectDataModel.setScaleRotateViewState(state);
        effectDataModel.setEffectPath(state.stylePath);
        effectDataModel.groupId = 50;
        effectDataModel.effectLayerId = 19999;
        effectDataModel.setDestRange(new VeRange(0, -1));
        effectDataModel.setSrcRange(new VeRange(0, -1));
        return effectDataModel;
    }

    @Override
    public View createView() {
        return blankView;
    }

    /**
     * Resolves the target the same way as copyClip, then hands the whole deletion to
     * ClipDeleteHelper.
     */
    public final void deleteClip() {
        ClipFinder.ClipInfo clipInfo = null;
        if (currentClip != null && currentClip == boardHost.getSelectedClip()) {
            clipInfo = ClipFinder.findClipByBean(workSpace, currentClip);
        } else {
            currentClip = null;
            clipInfo = ClipFinder.getPlayheadClip(workSpace);
        }
        if (clipInfo != null) {
            ClipDeleteHelper.delete(workSpace, getActivity(), clipInfo, boardHost);
        }
    }

    @Override
    public boolean interceptBack() {
        // Back presses are never consumed by this board.
        return false;
    }

    @Override
    public boolean keepAlive() {
        // The board reports that it stays alive while other tabs are shown.
        return true;
    }


    /**
     * 搜索指定时间的片段
     *
     * @param progress 需要定位的时间
     */
    public ClipBean getClipAt(int progress) {
        // Maps a storyboard time to a scene position. A normal clip is looked up by its model's
        // unique id, and the theme start and end use fixed tags. The result is null when the
        // position has another type or the board host has no clip with that tag.
        ScenePosition position = ClipUtils.getScenePositionByTime(workSpace.getStoryboard(), progress);
        ClipBean clipBean = null;
        String uuid = null;
        if (position.mClipType == ClipModelV2.ClipType.NORMAL) {
            ClipModelV2 clipModel = workSpace.getClipManager().getClipList().get(position.index);
            uuid = clipModel.getmUniqueId();
        } else if (position.mClipType == ClipModelV2.ClipType.THEME_START) {
            uuid = "THEME_START";
        } else if (position.mClipType == ClipModelV2.ClipType.THEME_END) {
            uuid = "THEME_END";
        }
        if (!TextUtils.isEmpty(uuid)) {
            clipBean = boardHost.getClipManager().findClipByTag(uuid);
        }
        return clipBean;
    }

    /**
     * Returns a 0x0 size when there is no workspace or player yet.
     */
    public final VeMSize getCanvasSize() {
        if (workSpace != null && workSpace.getPlayer() != null) {
            return workSpace.getPlayer().getSurfaceSize();
        }
        return new VeMSize(0, 0);
    }

    /**
     * 检查特效轨道是否有水印
     */
    public final boolean hasWaterMark() {
        // Counts the effects in sticker group 50, the group buildEffectData assigns; it assumes
        // workSpace is non-null.
        return workSpace.getStickerManager().getEffects(50).size() > 0;
    }


    public final void initListeners() {
    }

    /**
     * 选中指定时间点所在的片段
     *
     * @param progress  时间点位置
     */
    public final void seekToProgress(int progress, boolean postForce, boolean hasAnim) {
        // The clip is looked up before the tab check. Nothing is selected while the current tab is
        // not permanent, or when no clip matches the time.
        ClipBean clip = getClipAt(progress);
        if (!tabController.getCurrentTab().isPermanent()) {
            return;
        }
        if (clip != null) {
            if (hasAnim) {
                boardHost.selectWithAnim(clip, false);
            } else {
                boardHost.selectWithoutAnim(clip, false);
            }
        }
    }

    /**
     * 分割播放头所在片段
     */
    public final void splitClipAtPlayhead() {
        System.currentTimeMillis();
        // Pauses and clears the board selection first; the split point is the board host's
        // progress, not the player's time.
        workSpace.getPlayer().getControl().pause();
        boardHost.clearCurrent();
        int progressInTotal = boardHost.getCurrentProgress();
        ScenePosition clipPos = ClipUtils.getScenePositionByTime(workSpace.getStoryboard(), progressInTotal);
        // Theme start and end segments cannot be split.
        if (clipPos.mClipType != ClipModelV2.ClipType.NORMAL) return;

        ClipModelV2 opClipModel = workSpace.getClipManager().getClipList().get(clipPos.index);
        if (opClipModel == null) return;

        int clipStartProgress = ClipUtils.getClipStartTime(workSpace.getStoryboard(), workSpace.getClipManager().indexOfClip(opClipModel.getmUniqueId()));
        // Example: a clip starting at 2000 with trim length 3000 spans up to 5000. A playhead at
        // 3500 passes the check below if ClipTimeUtils counts it as inside.
        int clipEndProgress = clipStartProgress + opClipModel.getmSceneTrimLength();

        if (!ClipTimeUtils.isPlayheadInClip(clipStartProgress, clipEndProgress, progressInTotal)) {
            // A playhead outside the clip span shows the can't-split toast and leaves the
            // storyboard unchanged.
            ToastUtil.show(activity.getString(R.string.face_str_cant_split));
            return;
        }

        LogUtilsV2.d("xsj ==> opClipModel.progressInTotal : " + progressInTotal);
        LogUtilsV2.d("xsj ==> opClipModel.clipStartProgress : " + clipStartProgress);
        // The operate receives the clip index, the playhead time and the clip's start and end in
        // total-timeline time.
        ClipSplitOperate operate = new ClipSplitOperate(clipPos.index, progressInTotal, clipStartProgress,
                clipStartProgress + opClipModel.getmSceneTrimLength());
        workSpace.executeOperate(operate);
    }

    @Override
    public void release() {
        super.release();
        if (workSpace != null) {
            // Mirrors the registrations made in onWorkSpaceChanged and onResume.
            workSpace.getPlayer().getPlayerCallbacksList().unregister(playerListener);
            workSpace.getPlayer().getSeekCallbacks().unregister(timelineListener);
        }
    }

    @Override
    public void setWorkSpace(IQEWorkSpace workSpace) {
        super.setWorkSpace(workSpace);
        // Uses the field that the super call has just assigned.
        this.workSpace.addOperateListener(operateListener);
    }

    @Override
    public void onWorkSpaceChanged(IQEWorkSpace workSpace) {
        super.onWorkSpaceChanged(workSpace);
        workSpace.getPlayer().getPlayerCallbacksList().register(playerListener);
        workSpace.getPlayer().getSeekCallbacks().register(timelineListener);
        // After the callbacks are registered, the clip at time 0 is selected without animation.
        seekToProgress(0, true, false);
    }

    @Override
    public void onReenter(Object param) {
        super.onReenter(param);
    }

    @Override
    public void onSuspend(Object param) {
        super.onSuspend(param);
        // Copies the field into a local before the null check, so the later call uses the same
        // instance.
        MisaToHost misaToApi = this.misaToApi;
        if (misaToApi != null) {
            misaToApi.setShown(false);
        }
    }

    @Override
    public void onReceiveTab(BoardType prev, Object param) {
        super.onReceiveTab(prev, param);
        if (param instanceof NavigationView.Target) {
            NavigationView.Target target = (NavigationView.Target) param;
            // Split and delete run only while playback is paused; copy runs in either state
            // because copyClip pauses the player itself.
            switch (target) {
                case SPLIT:
                    if (!workSpace.getPlayer().getControl().isPlaying()) {
                        splitClipAtPlayhead();
                    }
                    break;
                case DELETE:
                    if (!workSpace.getPlayer().getControl().isPlaying()) {
                        deleteClip();
                    }
                    break;
                case COPY:
                    copyClip();
                    break;
            }
        } else if (param instanceof String) {
            if (ADD_MARK_TAG.equals((String) param)) {
                // 延迟一秒添加水印
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addWaterMark();
                    }
                }, 1000);

            }
        } else if (param instanceof IQEWorkSpace) {
            // Only swaps the field; unlike setWorkSpace and onWorkSpaceChanged, no listeners are
            // attached here.
            this.workSpace = (IQEWorkSpace) param;
        }
    }

    public final void registerMisaToListeners() {
        // Called on every onResume, so each resume replaces the location, sticker and action
        // listeners on the same API.
        misaToApi.getMisaToApi().setMeLocationListener(misaToListener);
        misaToApi.getMisaToApi().setMeActionStickerListener(new IMisaToApi.ActionStickerListener() {
            @Override
            public void onPosInfosMoving(@NonNull List<EffectPosInfo> list) {
                super.onPosInfosMoving(list);
            }

            @Override
            public void onPosInfosMoved(@NonNull List<EffectPosInfo> list) {
                super.onPosInfosMoved(list);
            }

            @Override
            public void onPosInfoChanged(@NonNull EffectPosInfo effectPosInfo) {
                super.onPosInfoChanged(effectPosInfo);
            }

            @Override
            public void onBoundsChanged(@NonNull PointF leftTop, @NonNull PointF rightBottom) {
                super.onBoundsChanged(leftTop, rightBottom);
            }

            @Override
            public void onPosInfoClicked(@NonNull EffectPosInfo posInfo, PointF point) {
                super.onPosInfoClicked(posInfo, point);
            }
        });
        misaToApi.getMisaToApi().setMeActionListener(new IMisaToApi.ActionListener() {
            @Override
            public void onActionStart() {
                super.onActionStart();
            }

            @Override
            public void onActionEnd() {
                super.onActionEnd();
            }

            @Override
            public void onTouchDown() {
                super.onTouchDown();
                // Touching the sticker overlay pauses playback when a workspace exists.
                if (workSpace != null) {
                    workSpace.getPlayer().getControl().pause();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the blank tab as focused in the navigation bar.
        navigationView.setFocusTabState(BoardType.BLANK);

        if (workSpace != null) {
            // The player listener is registered again on each resume as well as in
            // onWorkSpaceChanged.
            workSpace.getPlayer().getPlayerCallbacksList().register(playerListener);

            //切换到空白页时刷新下UI
            if (!pendingSeek) {
                int progress = workSpace.getPlayer().getControl().getCurrentTime();
                // Re-selects the clip under the current time without animation, unless
                // onClipSelected already sought because of a pick from another tab.
                seekToProgress(progress, true, false);
            }
            pendingSeek = false;
        }
        // Puts the timeline into clip-selection state.
        boardHost.setState(BaseSuperTimeLine.State.Clip);

        // 显示贴纸操作控件
        MisaToHost misaToPanel = misaToApi;
        if (misaToPanel != null) {
            misaToPanel.setShown(true);
        }
        // Redraws every timeline clip before the sticker listeners and mode are set.
        boardHost.getClipManager().refreshAll();
        registerMisaToListeners();
        misaToApi.getMisaToApi().setMeMode(IMisaToApi.Mode.LOCATION_SELECT);
        // Sets the overlay to location-select mode and removes its watermark-delete function on
        // this board.
        misaToApi.getMisaToApi().removeFunction(IMisaToApi.MeFakeFunction.WATER_MASK_DELETE);
    }

}
