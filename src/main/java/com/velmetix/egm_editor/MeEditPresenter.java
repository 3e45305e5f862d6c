/*
 * Drives a video editing screen by wiring the activity's navigation bar, title bar and timeline
 * view to an engine workspace, a board tab controller, a media controller and a project loader.
 * The constructor builds these helpers, starts loading the project and opens the blank board. When
 * the loader reports the workspace, the presenter copies its clips onto the timeline and registers
 * player callbacks that keep timeline progress and the title's export credit count in step.
 * Timeline gestures go back to the engine as delete, sort, trim and add operations, and successful
 * additions start face recognition. Export passes a chain of checks, then seeks with option 5; the
 * seek callback saves the project and routes to the export screen.
 */
package com.velmetix.egm_editor;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import api.BillingApi;

import editor.board.tab.BoardTabController;
import editor.board.tab.TabStateManager;

import app.clip2.AudioCapabilityUtil;

import galberio.GalbeRioChecker;

import app.timeline.clip.ClipTimeline;

import app.timeline.ClipFinder;
import app.clip2.ClipUtils;

import controller.MediaController;
import editor.loader.ProjectLoadHelper;


import app.dialog.WarningDialog;
import app.dialog.WarningTipsDialog;

import app.util.DensityUtils;

import timeline2.ClipListener;
import timeline2.ClipBeanConverter;
import timeline2.ClipOperations;
import timeline2.MusicListenerRegistrar;
import timeline2.MusicListener;
import timeline2.PopListenerRegistrar;
import timeline2.PopListener;
import timeline2.ThumbnailCache;
import timeline2.TimeLineCallback;

import app.export.ExportConstants;

import app.galberio.dialog.GalbeRioFirstTipDialog;
import app.galberio.dialog.GalbeRioProgressDialog;

import gallery.ClipResultParser;

import app.storage.KvStore;

import dialog.ExportLimitDialog;

import observer.LoadObserver;

import app.export3.VideoEditLogger;

import operate.OperateListener;

import app.editor.operate.ClipAddOperate;
import app.editor.operate.ClipDeleteOperate;
import app.editor.operate.ClipSortOperate;
import app.editor.operate.MultiTrimOperate;

import app.common2.PermissionManager;

import app.task.IndexCallback;

import position.AutoPositionHelper;

import project.workspace.EditProject;

import app.storyboard.project.ProjectDatabase;

import settings.ExportSettingDialog;

import storage.StoragePermissions;

import storyboard.ClipHolder;

import subscribe.SubscribePreferences;

import app.thumbnail.PrioritizedTask;
import app.thumbnail.ThumbnailManager;

import app.timing.Tick;

import format.TimeFormatter;

import timeline.listener.ClipEventListener;
import timeline.listener.SelectionListener;
import timeline.listener.TimeLineListenerHelper;
import timeline.listener.TimelineCallback;

import tracking.SourceTracker;

import app.media.BehaviorEventNames;
import app.media.ToastUtil;

import viewmodel.MeEditViewModel;

import app.billing.BillingManager;

import com.airbnb.lottie.LottieAnimationView;
import com.velmetix.egm_biz_router.EditorIntentInfo;
import com.velmetix.egm_editor.tab.NavigationView;
import com.velmetix.egm_editor.tab.TitleView;
import com.velmetix.egm_editor.wrapper.AiReplaceFaceWrapper;
import com.velmetix.export.ExportIntentModel;
import com.welvilio.face.base.module.edit.bean.BoardType;
import com.welvilio.face.base.service.edit.MeEditService;
import com.welvilio.face.base.view.BaseActivity;
import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.clip.ScenePosition;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.dordeno.mobile.engine.project.player.IPlayerAPI;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.jallarix.common.LogUtilsV2;
import com.dordeno.jallarix.supertimeline.TimeLineAction;
import com.dordeno.jallarix.supertimeline.api.TimeLineOtherApi;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.MusicBean;
import com.dordeno.jallarix.supertimeline.bean.PopBean;
import com.dordeno.jallarix.supertimeline.bean.SelectBean;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;
import com.dordeno.jallarix.supertimeline.listener.TimeLineClipListener;
import com.dordeno.jallarix.supertimeline.listener.TimeLineMusicListener;
import com.dordeno.jallarix.supertimeline.listener.TimeLinePopListener;
import com.elnerex.gallery.widget.kit.supertimeline.view.BaseSuperTimeLine;
import com.elnerex.gallery.widget.kit.supertimeline.view.SuperTimeLine;
import com.elnerex.gallery.widget.kit.supertimeline.view.SuperTimeLineGroup;
import com.xiaojinzi.component.impl.Callback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterRequest;
import com.xiaojinzi.component.impl.RouterResult;
import com.xiaojinzi.component.impl.service.ServiceManager;
import com.xiaojinzi.component.support.CallbackAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import jallarix.engine.base.QFaceDTUtils;

/**
 * Most listeners below are anonymous classes that read this presenter's fields when they fire
 * rather than capturing values, so the constructor can create helpers in any order as long as each
 * field is set before its first callback.
 */
public class MeEditPresenter {
    /**
     * Fifty density-independent pixels converted to pixels without a Context; it is handed to each
     * ThumbnailCache created in bindTimeline.
     */
    public static final int PADDING_PX = DensityUtils.dpToPxNoContext(50);
    public BaseActivity activity;
    /**
     * Supplied by the caller and never reassigned; the media and tab controllers receive the same
     * instance.
     */
    @NonNull
    public MeEditViewModel viewModel;
    /**
     * Collects the tab-event subscription and any export save still running; onDestroy disposes
     * all of them together.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Null until the loader's onWorkSpaceAttached callback runs, which is why most handlers test
     * it before touching the player.
     */
    public IQEWorkSpace workSpace;

    public NavigationView navigationView;
    public TitleView titleView;
    public SuperTimeLine superTimeLine;
    public SuperTimeLineGroup timeLineGroup;
    public TabStateManager boardController;
    public MediaController mediaController;
    public ProjectLoadHelper playbackController;
    /**
     * Created again on every bindTimeline call; onDestroy releases it and queues a task that
     * clears its clips.
     */
    public ThumbnailCache thumbBinder;

    /**
     * Export settings chosen in the settings dialog; fps starts at 30 and goes into the export
     * request, and resolution is shown by the title view.
     */
    public int resolution = 1;
    public int fps = 30;

    public SceneSelectListener sceneListener;

    public AiReplaceFaceWrapper faceReplaceWrapper;
    public GalbeRioProgressDialog loadingDialog;

    /**
     * These three are filled in by whatever board registers through the ClipOperations,
     * PopListenerRegistrar and MusicListenerRegistrar objects, and stay null until then, so every
     * forward to them is null-checked.
     */
    public ClipListener clipEventListener;
    public MusicListener musicListener;
    public PopListener stickerListener;
    public ClipOperations clipBizListener;
    public PopListenerRegistrar stickerBizListener;
    public MusicListenerRegistrar musicBizListener;
    public PopListenerRegistrar popBizListener;
    public TimelineCallback progressListener;

    public EditorIntentInfo intentInfo;
    public TimeLineCallback timeLineBizListener;
    public LottieAnimationView lottieView;

    /**
     * Set when the gallery is opened to add clips and cleared when it returns RESULT_OK;
     * isAddingMaterial exposes it.
     */
    public boolean addingMaterial = false;
    /**
     * True when the activity is rebuilt from saved state; this suppresses automatic face
     * recognition and hides the Lottie view.
     */
    public boolean restored = false;
    /**
     * Project URL to load, taken from the saved "exist_url" entry if present, otherwise from the
     * intent.
     */
    public String loadUrl;

    // 自定义监听器：操作
    public OperateListener operateListener = this::onOperate;

    /**
     * Raised by startExportCheck just before the export seek, so playerListener acts on seek index
     * 5 only while an export is pending.
     */
    public boolean exporting = false;

    // 播放器监听
    public IndexCallback playerListener = new IndexCallback() {

        // Despite the name this only saves the project; it runs on the io scheduler, and a null
        // workspace is skipped so the chain still completes.
        private void resumeWorkSpace() throws Exception {
            if (workSpace == null) {
                return;
            }
            workSpace.saveProject();
        }

        // Runs on the main thread once the save finishes: hides the loading indicator, clears the
        // exporting flag and opens the export screen.
        private void onExportReady() throws Exception {
            activity.hideLoading();
            exporting = false;
            startExport();
        }

        // The failure path does the same as the success path, so a failed save still proceeds to
        // startExport.
        private void onExportError(Throwable throwable) throws Exception {
            activity.hideLoading();
            exporting = false;
            startExport();
        }

        @Override
        public void onIndex(int index) {
            if (!exporting) {
                return;
            }
            // 5 is the option passed to seekWithOption in startExportCheck, so only the export
            // seek gets past this check, and only while exporting is set.
            if (index != 5) {
                return;
            }
            // Resumes the workspace on the io scheduler and then hands off to the export screen.
            // The disposable is kept so that onDestroy can cancel it.
            io.reactivex.disposables.Disposable disposable =
                    io.reactivex.Completable.fromAction(this::resumeWorkSpace)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::onExportReady, this::onExportError);
            // Stored so that disposing the composite in onDestroy cancels a save that has not
            // finished.
            disposables.add(disposable);
        }
    };

    public MeEditPresenter(BaseActivity activity, Bundle savedInstanceState, MeEditViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;

        Intent intent = activity.getIntent();
        // May be null when the intent lacks "editIntentData"; later code checks it in some places,
        // for example onLoaded and bindTimeline.
        intentInfo = intent.getParcelableExtra("editIntentData");
        // A from value of 1 is recorded as a "download" entry and any other case, including a null
        // intent model, as "gallery"; exitEditor uses the same value to choose where to go back
        // to.
        if (intentInfo != null && intentInfo.getFrom() == 1) {
            SourceTracker.instance.record("download");
        } else {
            SourceTracker.instance.record("gallery");
        }

        // Views are looked up before any controller is built, because the listeners installed here
        // and the tab request below need navigationView, titleView and superTimeLine.
        initViews();

        if (savedInstanceState != null) {
            restored = true;
            if (lottieView != null) {
                lottieView.setVisibility(View.GONE);
            }
        }

        // Adapter that boards use to drive the timeline view; every method forwards to
        // superTimeLine, and the three getters for operations and registrars create their objects
        // once and cache them in fields.
        this.timeLineBizListener = new TimeLineCallback() {
            @Override
            public void reset() {
                superTimeLine.getProgressApi().onProgressStopped();
            }

            @Override
            public void setOtherLine(TimeLineOtherApi.LineLong lineLong) {
                superTimeLine.getOtherApi().onLineLengthChanged(lineLong);
            }

            @Override
            public void setState(BaseSuperTimeLine.State state) {
                superTimeLine.setState(state);
            }

            @Override
            public void setScrollable(boolean isLongMode) {
                superTimeLine.getOtherApi().setScrollEnabled(isLongMode);
            }

            @Override
            public SelectBean getSelectBean() {
                return superTimeLine.getSelectApi().getSelected();
            }

            @Override
            public void setSelectBean(SelectBean selectBean) {
                superTimeLine.getSelectApi().setSelectBean(selectBean);
            }

            @Override
            public void setScrollPosition(int time) {
                superTimeLine.getProgressApi().onProgressChanged(time);
            }

            @Override
            public int getScrollPosition() {
                return superTimeLine.getCurProgress();
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void selectBean(SelectBean selectBean, boolean fromUser) {
                superTimeLine.animateSelect(selectBean, fromUser);
            }

            @Override
            public ClipOperations getClipOperations() {
                // Created lazily and cached, so every caller gets the same instance;
                // setClipListener on it stores the listener that timeline clip clicks are
                // forwarded to.
                if (clipBizListener == null) {
                    clipBizListener = new ClipOperations() {
                        @Override
                        public void setEditable(boolean visible) {

                        }

                        @Override
                        public List<ClipBean> getClips() {
                            return superTimeLine.getClipApi().getClips();
                        }

                        @Override
                        public ClipBean getClipById(String id) {
                            return superTimeLine.getClipApi().getClipByEngineId(id);
                        }

                        @Override
                        public void setClipListener(ClipListener listener) {
                            clipEventListener = listener;
                        }

                        @Override
                        public void addClip(ClipBean clipBean) {
                            superTimeLine.getClipApi().appendClip(clipBean);
                        }

                        @Override
                        public void setClipCallback(TimeLineClipListener clipCallback) {
                            superTimeLine.setClipListener(clipCallback);
                        }

                        @Override
                        public void removeClip(ClipBean clipBean) {
                            superTimeLine.getClipApi().removeClip(clipBean);
                        }

                        @Override
                        public void clearSelection() {
                            superTimeLine.getSelectApi().setSelectBean(null);
                        }

                        @Override
                        public void trimClip(ClipBean clipBean, long startTime, long length) {
                            superTimeLine.getClipApi().setTimeRange(clipBean, startTime, length);
                        }

                        @Override
                        public void moveClip(int fromPosition, int toPosition, boolean isFromUser) {
                            superTimeLine.getClipApi().moveClip(fromPosition, toPosition, isFromUser);
                        }

                        @Override
                        public void swapClips(ClipBean clipBean, ClipBean newClipBean) {
                            superTimeLine.getClipApi().updateClipBean(clipBean, newClipBean);
                        }

                        @Override
                        public void selectClip(ClipBean clipBean, boolean fromUser) {
                            superTimeLine.animateSelect(clipBean, fromUser);
                        }
                    };
                }
                return clipBizListener;
            }

            @Override
            public PopListenerRegistrar getPopRegistrar() {
                // The registrar only stores the listener in stickerListener, which the pop click
                // and trim handlers in initViews forward to.
                if (stickerBizListener == null) {
                    stickerBizListener = new PopListenerRegistrar() {
                        @Override
                        public void setPopListener(PopListener listener) {
                            stickerListener = listener;
                        }
                    };
                }
                return stickerBizListener;
            }

            @Override
            public MusicListenerRegistrar getMusicRegistrar() {
                if (musicBizListener == null) {
                    musicBizListener = new MusicListenerRegistrar() {
                        @Override
                        public void setMusicListener(@NonNull MusicListener listener) {
                            musicListener = listener;
                        }
                    };
                }
                return musicBizListener;
            }

            @Override
            public void scrollToBean(SelectBean selectBean, boolean fromUser) {
                superTimeLine.animateSelect(selectBean, fromUser);
            }

            @Override
            public SuperTimeLine getSuperTimeLine() {
                return superTimeLine;
            }
        };

        // ThumbTaskListener receives this presenter so it can reach its fields; it is registered
        // before any thumbnails are requested.
        ThumbnailManager.addRequest(new ThumbTaskListener(this));
        // The Host getters return fields when called, so the media controller can be built before
        // boardController and playbackController exist; they are assigned in the next statements.
        mediaController = new MediaController(activity, this.viewModel, new MediaController.Host() {
            @Override
            public SuperTimeLine getSuperTimeLine() {
                return superTimeLine;
            }

            @Override
            public BoardTabController getBoardTab() {
                return boardController;
            }

            @Override
            public ProjectLoadHelper getPlaybackController() {
                return playbackController;
            }
        });
        // The tab container is looked up once, on first request, and then reused.
        boardController = new TabStateManager(this.viewModel, new TabStateManager.TabRequest() {
            public ViewGroup container;

            @Override
            public FragmentActivity getActivity() {
                return MeEditPresenter.this.activity;
            }

            @Override
            public TimeLineCallback getEditor() {
                return timeLineBizListener;
            }

            @Override
            public NavigationView getNavigationView() {
                return navigationView;
            }

            @Override
            public ViewGroup getContainer() {
                if (container == null) {
                    container = activity.findViewById(R.id.fl_tab);
                }
                return container;
            }

            @Override
            public MediaController getFakeHost() {
                return mediaController;
            }
        });
        // CANVAS and FACE_SWAP slide the title bar up by its own height, and BLANK slides it back
        // to 0; any other board type leaves the title bar where it is.
        boardController.setListener(new TabStateManager.TabStateListener() {

            @Override
            public void onTabSelected(BoardType type) {
                if (type == BoardType.CANVAS || type == BoardType.FACE_SWAP) {
                    if (titleView != null) {
                        ObjectAnimator
                                .ofFloat(titleView,
                                        "translationY",
                                        0, -titleView.getHeight())
                                .start();
                    }
                } else if (type == BoardType.BLANK) {
                    if (titleView != null) {
                        ObjectAnimator
                                .ofFloat(titleView,
                                        "translationY",
                                        -titleView.getHeight(), 0)
                                .start();
                    }
                }
            }

            @Override
            public void onTabShown(BoardType type) {
            }
        });

        // Load callbacks hand the loader the media and tab controllers plus the intent model, and
        // decide whether face recognition starts after loading.
        this.playbackController = new ProjectLoadHelper(activity, new ProjectLoadHelper.LoadCallback() {
            @Override
            public MediaController getProjectInfo() {
                return mediaController;
            }

            @Override
            public BoardTabController getEditorControl() {
                return boardController;
            }

            @Override
            public EditorIntentInfo getIntentInfo() {
                return intentInfo;
            }

            @Override
            public void onLoadError() {

            }

            @Override
            public void onClipLost() {
                // A missing-material warning is only shown while the activity is alive and not
                // finishing, so a late callback cannot show a dialog on a dying window.
                if (MeEditPresenter.this.activity == null
                        || MeEditPresenter.this.activity.isFinishing()) {
                    return;
                }
                showMaterialMissingDialog(MeEditPresenter.this.activity);
            }

            @Override
            public void onLoaded(boolean hasTemplate) {
                // Face recognition starts automatically only on a fresh launch, for a project
                // without a template, whose intent does not have from == 2.
                if (restored) {
                    return;
                }
                if (hasTemplate) {
                    return;
                }
                if (intentInfo != null && intentInfo.getFrom() == 2) {
                    return;
                }
                recognizeFaces();
            }
        });
        // init runs after playbackController is assigned, because the Host passed above returns
        // that field.
        mediaController.init();
        playbackController.addObserver(new LoadObserver() {
            @Override
            public void onWorkSpaceAttached(IQEWorkSpace workSpace) {
                // Only this callback sets the workspace field, and the operate listener is
                // attached here so that clip additions can trigger recognition.
                MeEditPresenter.this.workSpace = workSpace;
                boardController.setWorkSpace(workSpace);
                MeEditPresenter.this.workSpace.addOperateListener(operateListener);
            }

            @Override
            public void onWorkSpaceLoaded(IQEWorkSpace workSpace) {
                EditProject.INSTANCE.updateWorkSpace(workSpace);
                boardController.updateWorkSpace(workSpace);
                // playerListener gets seek-index callbacks, which finish an export started by
                // startExportCheck; onDestroy unregisters it.
                workSpace.getPlayer().getSeekCallbacks().register(playerListener);
                workSpace.getPlayer().getPlayerCallbacksList().register(new IPlayerAPI.PlayerListener() {
                    @Override
                    public void onBlockingChanged(boolean blocking) {
                    }

                    @Override
                    public void onPlayerRefresh() {
                        if (superTimeLine != null) {
                            superTimeLine.getProgressApi().onProgressStopped();
                        }
                    }

                    @Override
                    public void onProgressChanged(int progress, IPlayerAPI.Control.SeekBoy seekBoy, int speedState) {
                        // Seeks that come from the timeline itself (SeekBoy.TIME_LINE) are not
                        // pushed back into the timeline, which keeps the scroll position the user
                        // is dragging from being overwritten.
                        if (seekBoy != IPlayerAPI.Control.SeekBoy.TIME_LINE && superTimeLine != null) {
                            superTimeLine.getProgressApi().onProgressChanged(progress);
                        }
                        if (titleView != null && MeEditPresenter.this.workSpace != null) {
                            int dur = MeEditPresenter.this.workSpace.getEffectManager().getDuration3();
                            // Rounds the duration in milliseconds to whole minutes, adding one
                            // when the remainder is at least 1000 ms: 61,000 gives 120,000 /
                            // 60,000 = 2, and 60,500 gives 119,500 / 60,000 = 1.
                            dur = (dur + 59 * 1000) / (60 * 1000);
                            // The credit count shown is the rounded minutes for a project that
                            // GalbeRioChecker accepts, and 0 otherwise.
                            int credit = GalbeRioChecker.isGalbeRio(MeEditPresenter.this.workSpace) ? dur : 0;
                            titleView.setExportCreditCount(credit);
                        }
                    }

                    @Override
                    public void onSeekStarted(int progress, IPlayerAPI.Control.SeekBoy seekBoy, int speedState) {
                        if (seekBoy != IPlayerAPI.Control.SeekBoy.TIME_LINE && superTimeLine != null) {
                            superTimeLine.getProgressApi().onProgressChanged(progress);
                        }
                    }

                    @Override
                    public void onSeekEnded(int progress, IPlayerAPI.Control.SeekBoy seekBoy, int speedState) {
                        // Unlike the other seek callbacks, the end of a seek updates the timeline
                        // whatever its source, so the final position is always shown.
                        if (superTimeLine != null) {
                            superTimeLine.getProgressApi().onProgressChanged(progress);
                        }
                        if (titleView != null && MeEditPresenter.this.workSpace != null) {
                            int dur = MeEditPresenter.this.workSpace.getEffectManager().getDuration3();
                            dur = (dur + 59 * 1000) / (60 * 1000);
                            int credit = GalbeRioChecker.isGalbeRio(MeEditPresenter.this.workSpace) ? dur : 0;
                            titleView.setExportCreditCount(credit);
                        }
                    }

                    @Override
                    public void onSeekFinished(int progress, IPlayerAPI.Control.SeekBoy seekBoy, int speedState) {
                        if (seekBoy != IPlayerAPI.Control.SeekBoy.TIME_LINE && superTimeLine != null) {
                            superTimeLine.getProgressApi().onProgressChanged(progress);
                        }
                    }
                });
                // Clips are bound only after the workspace is loaded, because bindTimeline reads
                // the clip list and clip holder from it.
                bindTimeline();
                if (sceneListener != null) {
                    sceneListener.refresh();
                }
            }

            @Override
            public void onLoadingChanged(boolean hasClip) {

            }
        });

        // A saved URL takes priority over the intent, so a recreated activity reloads the project
        // it already had open.
        if (savedInstanceState != null) {
            this.loadUrl = savedInstanceState.getString("exist_url");
        }
        new StringBuilder().append(" MeEditPresenter loadUrl = ").append(loadUrl);
        if (TextUtils.isEmpty(loadUrl)) {
            this.loadUrl = intentInfo.getPrjUrl();
        }
        boolean apply = false;
        String tmpId = null;
        if (intentInfo != null) {
            apply = intentInfo.isDemo();
            tmpId = intentInfo.getTemplateId();
        }
        // The demo flag and template id default to false and null when there is no intent model;
        // restored is passed so the loader knows this is a reload.
        playbackController.loadProject(loadUrl, apply, tmpId, restored);

        // The blank board is the resting state that the other board handlers compare against.
        boardController.openTab(BoardType.BLANK, null);

        // Tab requests from MeEditService are applied on the main thread, and the subscription
        // is disposed in onDestroy.
        disposables.add(ServiceManager.get(MeEditService.class).observeTab().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::applyTab));
    }

    /**
     * Runs on the main thread for each tab request published by MeEditService; requests are
     * dropped while boardController is null.
     */
    private void applyTab(MeEditService.TabBean tab) throws Exception {
        if (boardController != null) {
            boardController.openTab(tab.getType(), tab.getAction());
        }
    }

    /**
     * Only successful operations on a loaded workspace are considered, and of those only clip
     * additions that are not undo or redo replays start face recognition.
     */
    private void onOperate(BaseOperate operate) {
        if (!operate.isSuccess()) {
            return;
        }
        if (workSpace == null) {
            return;
        }
        if (operate instanceof ClipAddOperate) {
            if (operate.isUndoRedo()) {
                return;
            }
            recognizeFaces();
        }
    }

    /**
     * Copies the engine's clip list into the timeline view. The guards skip it without an intent
     * model, a load URL or a timeline clip API, and it reads workSpace without a check, so it
     * depends on onWorkSpaceAttached having run.
     */
    public final void bindTimeline() {
        if (intentInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }
        if (timeLineBizListener == null
                || timeLineBizListener.getSuperTimeLine() == null
                || timeLineBizListener.getSuperTimeLine().getClipApi() == null) {
            return;
        }
        ClipTimeline clipTimeline = workSpace.getClipManager();
        ClipHolder clipRange = workSpace.getEffectManager().getClipHolder();
        thumbBinder = new ThumbnailCache(PADDING_PX);
        LogUtilsV2.d("bindTimelineView");
        List<ClipModelV2> clips = clipTimeline.getClipList();
        ClipBean endingClip = null;
        // Ending clips are not appended as ordinary clips; the last one found is kept and shown as
        // the theme end below.
        for (ClipModelV2 clip: clips) {
            ClipBean bean = ClipBeanConverter.toClipBean(clip);
            if (bean.clipType == ClipBean.ClipType.ENDING) {
                endingClip = bean;
                continue;
            }
            timeLineBizListener.getSuperTimeLine().getClipApi().appendClip(bean);
        }
        // This sets the theme end to the ending clip, or to null when there was none, before the
        // clip holder's own head and tail are applied.
        timeLineBizListener.getSuperTimeLine().getClipApi().setThemeEnd(endingClip);
        ClipModelV2 headMod = clipRange.getFirstClip();
        ClipModelV2 tailMod = clipRange.getLastClip();
        if (headMod != null) {
            timeLineBizListener.getSuperTimeLine().getClipApi().setThemeStart(ClipBeanConverter.toClipBean(headMod));
        }
        // When the clip holder has a tail and the list also held an ending clip, the holder's tail
        // replaces it in the view and the last engine clip is deleted with a null model; for
        // example, a list of four clips deletes index 3.
        if (tailMod != null) {
            timeLineBizListener.getSuperTimeLine().getClipApi().setThemeEnd(ClipBeanConverter.toClipBean(tailMod));
            if (endingClip != null) {
                workSpace.executeOperate(new ClipDeleteOperate(clips.size() - 1, null));
            }
        }
        timeLineBizListener.getSuperTimeLine().getOtherApi().onTimelineCleared();
    }

    /**
     * Closes whichever board is open; the blank board counts as nothing open and is left as it is.
     */
    public final void closeBoard() {
        if (boardController == null) {
            return;
        }
        if (boardController.getCurrentTab() == BoardType.BLANK) {
            return;
        }
        boardController.closeTab(boardController.getCurrentTab());
    }

    /**
     * Locates the clip under the playhead, works out the time inside that clip's source to detect
     * faces at, then either runs face detection with a progress animation (forceUpdate) or reads
     * existing detection data, and opens the given board when faces are found.
     */
    public final void detectFaces(BoardType type, boolean forceUpdate) {
        long size = getFreeSpace();
        // Stops with a warning dialog below 50 * 1024 * 1024 = 52,428,800 free bytes on external
        // storage.
        if (size < 50 * 1024 * 1024) {
            new WarningTipsDialog(activity, activity.getString(R.string.face_str_not_enough_space), null, () -> {
                return null;
            }).show();
            return;
        }
        // The wrapper is created once and reused; recognizeFaces's cancel action destroys it and
        // clears the field, so it is rebuilt here if needed.
        if (faceReplaceWrapper == null) {
            faceReplaceWrapper = new AiReplaceFaceWrapper();
            faceReplaceWrapper.onCreate();
        }
        // Maps the player's current timeline time to a clip index in the storyboard.
        ScenePosition clipScene = ClipUtils.getScenePositionByTime(workSpace.getStoryboard(), workSpace.getPlayer().getControl().getCurrentTime());
        ClipModelV2 clip = workSpace.getClipManager().getClipList().get(clipScene.index);
        if (clip != null) {
            boolean aiOk = clip.isbVideo();
            boolean isGif = clip.getClipFilePath().endsWith(".gif");
            // -2 marks a clip that is neither video nor gif
            int detectTime = (aiOk || isGif) ? (
                clipScene.index == 0
                    ? workSpace.getPlayer().getControl().getCurrentTime() + clip.getmSrcStart()
                    : clipScene.index > 0
                        ? workSpace.getPlayer().getControl().getCurrentTime()  - workSpace.getClipManager().getClipList().stream().limit(clipScene.index).mapToInt(ClipModelV2::getmSceneTrimLength).sum() +
                            clip.getmSrcStart()
                        : 0
                ) : -2;
            String path = clip.getClipFilePath();
            // A forced update runs a fresh detection and shows the Lottie animation until progress
            // passes 100.
            if (forceUpdate) {
                lottieView.playAnimation();
                lottieView.setVisibility(View.VISIBLE);
                faceReplaceWrapper.startFaceReplace(
                        workSpace.getStoryboard().getEngine(),
                        path,
                        detectTime,
                         null,
                        new AiReplaceFaceWrapper.ReplaceProgressListener() {
                            @Override
                            public void onProgress(boolean ret, float pro) {
                                // Progress can arrive after the screen is gone, so it is ignored
                                // unless the activity is still alive.
                                if(activity!=null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    // A true ret means detection finished and results can be
                                    // queried; a negative progress value without ret is treated as
                                    // no face found.
                                    if (ret) {
                                        QFaceDTUtils.QFaceDTResult res = faceReplaceWrapper.queryFaceDetectData(
                                                workSpace.getStoryboard().getEngine(),
                                                aiOk || isGif ? detectTime : 0,
                                                path);
                                        new StringBuilder().append("onAiDetectStatus: res")
                                                .append(res.faceCount);
                                        if (res.faceCount == 0) {
                                            ToastUtil.showToast(activity.getString(R.string.face_str_face_no_face_tip));
                                        } else {
                                            boardController.openTab(type, res);
                                        }
                                    } else if (pro<0) {
                                        ToastUtil.showToast(activity.getString(R.string.face_str_face_no_face_tip));
                                    }
                                    if (pro> 100) {
                                        lottieView.cancelAnimation();
                                        lottieView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
            } else {
                // Without forceUpdate no detection runs; earlier results are read for this clip
                // and time, and the board opens only when at least one face is stored.
                QFaceDTUtils.QFaceDTResult res = faceReplaceWrapper.queryFaceDetectData(
                        workSpace.getStoryboard().getEngine(),
                        aiOk ? detectTime : 0, path);
                if (res.faceCount == 0) {
                    ToastUtil.showToast(activity.getString(R.string.face_str_face_no_face_tip));
                } else {
                    boardController.openTab(type, res);
                }
            }

        }
    }


    /**
     * Runs face detection over every clip in the project behind a cancellable progress dialog,
     * then seeks to the first face found and opens the face swap board. It does nothing for a
     * restored activity or an empty clip list reference.
     */
    public void recognizeFaces() {
        if (restored) {
            return;
        }
        List<ClipModelV2> list = workSpace.getClipManager().getClipList();
        if (list == null) {
            return;
        }
        if (faceReplaceWrapper == null) {
            faceReplaceWrapper = new AiReplaceFaceWrapper();
            faceReplaceWrapper.onCreate();
        }
        // Cancelling stops the wrapper's playback, destroys it and clears the field, so a later
        // call to detectFaces builds a new one.
        loadingDialog = new GalbeRioProgressDialog(activity,
                activity.getString(R.string.face_str_face_swap_recognize), true, () -> {
                    if (faceReplaceWrapper != null) {
                        faceReplaceWrapper.pausePlayback();
                        faceReplaceWrapper.onDestroy();
                        faceReplaceWrapper = null;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    return null;
                });
        loadingDialog.show();
        faceReplaceWrapper.startFaceDetectList(
                workSpace.getStoryboard().getEngine(),
                list,
                new AiReplaceFaceWrapper.DetectFinishedListener() {
                    @Override
                    public void onDetectFinished(boolean success, int index, int firstFaceTime) {
                        // The dialog may already be gone, for example after a cancel, so dismissal
                        // is guarded and any exception from it is swallowed.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception ignored) {

                            }
                        }
                        if (success) {
                            // Seeks with the TIME_LINE source, so the player callbacks do not echo
                            // this position back into the timeline.
                            workSpace.getPlayer().getControl().seekTo(firstFaceTime,
                                    IPlayerAPI.Control.SeekBoy.TIME_LINE,
                                    workSpace);
                            // The 200 ms delay gives the seek time to land before detectFaces
                            // reads the current time; the Handler is bound to the calling thread's
                            // looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    detectFaces(BoardType.FACE_SWAP, true);
                                }
                            }, 200);
                        } else {
                            ToastUtil.showToast(activity.getString(R.string.face_str_face_no_face_tip));
                        }
                    }
                });
    }

    /**
     * Returns true only when every storage permission is already granted; an empty list counts as
     * granted. Otherwise it starts a request and returns false, so the caller stops and the user
     * has to try again after granting.
     */
    public final boolean checkStoragePermission() {
        String[] storagePermissions = StoragePermissions.getPermissions();
        boolean isGranted = true;
        for (String permission : storagePermissions) {
            isGranted &= androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        boolean result = false;
        if (isGranted) {
            result = true;
        } else {
            PermissionManager.request(activity, storagePermissions)
                    .subscribe(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {

                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
        return result;
    }

    /**
     * Free bytes of the external storage root, or 0 when Environment returns no directory, which
     * makes detectFaces show its low-space warning.
     */
    public long getFreeSpace() {
        File exFile = Environment.getExternalStorageDirectory();
        return exFile != null ? exFile.getFreeSpace() : 0;
    }

    /**
     * Reads the timeline view's progress rather than the player, so it reflects where the user has
     * scrolled.
     */
    public int getCurrentProgress() {
        return superTimeLine.getCurProgress();
    }

    /**
     * Looks up the screen's views and installs every navigation, title and timeline listener; the
     * constructor calls it before creating any controller.
     */
    public final void initViews() {

        lottieView = activity.findViewById(R.id.lottieView);
        // navigation
        navigationView = activity.findViewById(R.id.edit_navigation_view);
        navigationView.setListener(new NavigationView.TabListener() {
            @Override
            public void onBoardSelected(BoardType type) {
                // UnSelect timeline
                timeLineBizListener.setSelectBean(null);
                if (workSpace != null) {
                    workSpace.getPlayer().getControl().pause();
                }
                // Choosing the board already open does nothing. If another board is open it is
                // closed and the requested one is opened directly, so face swap chosen from
                // another board skips detection.
                if (boardController.getCurrentTab() != type) {
                    if (boardController.getCurrentTab() != BoardType.BLANK) {
                        boardController.closeTab(boardController.getCurrentTab());
                    } else if (type == BoardType.FACE_SWAP){
                        // The first face swap request from the blank board shows a tip dialog
                        // whose confirm action runs detection; the flag is stored as soon as the
                        // dialog is shown, before the user responds.
                        if (KvStore.getInt("MKV_KEY_FIRST_AI_REPLACE_FACE", 0) == 0) {
                            GalbeRioFirstTipDialog dialog = new GalbeRioFirstTipDialog(
                                    activity,
                                    new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            detectFaces(type, true);
                                            return null;
                                        }
                                    }
                            );
                            dialog.show();
                            KvStore.putInt("MKV_KEY_FIRST_AI_REPLACE_FACE", 1);
                        } else {
                            detectFaces(type, true);
                        }
                        // Face swap is opened by detectFaces only when faces are found, so the
                        // general openTab below is skipped.
                        return;
                    }
                    boardController.openTab(type, null);
                }
            }

            @Override
            public void onTargetSelected(NavigationView.Target target) {
                timeLineBizListener.setSelectBean(null);
                if (workSpace != null) {
                    if (target == NavigationView.Target.DELETE) {
                        // Delete and split pause with options 3 and 4, and every other target uses
                        // a plain pause.
                        workSpace.getPlayer().getControl().pauseWithOption(3);
                    } else if (target == NavigationView.Target.SPLIT) {
                        workSpace.getPlayer().getControl().pauseWithOption(4);
                    } else {
                        workSpace.getPlayer().getControl().pause();
                    }
                }
                // Split, copy and delete close any open board and then switch to the blank board
                // with the target, so the action is handled from the blank state.
                if  (target == NavigationView.Target.SPLIT
                        || target == NavigationView.Target.COPY
                        || target == NavigationView.Target.DELETE
                ) {
                    if (boardController.getCurrentTab() != BoardType.BLANK) {
                        boardController.closeTab(boardController.getCurrentTab());
                    }
                    boardController.switchTo(BoardType.BLANK, null, target);
                }
                if (target == NavigationView.Target.ADD) {
                    addingMaterial = true;
                    // Request code 24581 is matched in onActivityResult, where the chosen media is
                    // inserted at the playhead.
                    Router.with(activity)
                            .hostAndPath("gallery/main")
                            .requestCode(24581)
                            .putInt("gallery_mode_key", ExportConstants.ExportTypes.EXPORT_TYPE_2)
                            .forward();
                }
            }

        });

        // title

        titleView = activity.findViewById(R.id.edit_title_view);
        // The title shows the default resolution of 1 until the settings dialog changes it.
        titleView.setResolution(resolution);
        titleView.setListener(new TitleView.TabListener() {
            @Override
            public void onTitleAction(TitleView.Target target) {
                // Every title action pauses playback first, so closing, exporting or opening
                // settings never happens mid-playback.
                if (workSpace != null) {
                    workSpace.getPlayer().getControl().pause();
                }
                switch (target) {
                    case CLOSE:
                        trackPreviewTool("exit");
                        exitEditor();
                        break;
                    case EXPORT:
                        trackPreviewTool("export");
                        startExportCheck();
                        break;
                    case SETTING:
                        // The dialog starts from the current values and writes changes straight
                        // back to the presenter fields; fps is read later by startExport.
                        ExportSettingDialog settingDialog = new ExportSettingDialog(resolution, fps);
                        settingDialog.setListener(new ExportSettingDialog.Listener() {
                            @Override
                            public void onResolutionChanged(int resolution) {
                                MeEditPresenter.this.resolution = resolution;
                                titleView.setResolution(resolution);
                            }

                            @Override
                            public void onFpsChanged(int fps) {
                                MeEditPresenter.this.fps = fps;
                            }
                        });
                        settingDialog.show(activity.getSupportFragmentManager());
                        settingDialog.refresh();
                        VideoEditLogger.logExportSettingsButtonClick();
                        break;
                }
            }
        });


        timeLineGroup = activity.findViewById(R.id.super_timeline_group);
        superTimeLine = timeLineGroup.getSuperTimeLine();
        superTimeLine.setSelectListener(new SelectionListener() {
            @Override
            public void onSelectionChanged(
                    SelectBean oldSelectBean,
                    SelectBean newSelectBean,
                    boolean byUser
            ) {
                // Do nothing
            }

            // Returns false for every selection change.
            @Override
            public boolean onSelectionChanging(
                    SelectBean oldSelectBean,
                    SelectBean newSelectBean,
                    boolean byUser
            ) {
                return false;
            }
        });
        // Forwards every timeline progress event to progressListener when one is set, and adds
        // player control on top: scrolling, or changing the scale, pauses playback, and a
        // user-finished seek moves the player.
        superTimeLine.setProgressListener(new TimelineCallback() {
            @Override
            public void onPositionChanged(long progress) {
                if (progressListener != null) {
                    progressListener.onPositionChanged(progress);
                }
                if (workSpace != null) {
                    // Scrolling the timeline while the video plays pauses the player, so the two
                    // positions do not fight.
                    if (workSpace.getPlayer().getControl().isPlaying()) {
                        workSpace.getPlayer().getControl().pause();
                    }
                }
            }

            @Override
            public void onPlayStart() {
                if (progressListener != null) {
                    progressListener.onPlayStart();
                }
            }

            @Override
            public void onPlayStop() {
                if (progressListener != null) {
                    progressListener.onPlayStop();
                }
            }

            @Override
            public void onSeekComplete(long progress, boolean fromUser) {
                if (workSpace == null) {
                    return;
                }
                if (fromUser) {
                    // Only seeks started by the user move the player, and they are tagged
                    // TIME_LINE so the player callbacks do not write them back.
                    workSpace.getPlayer().getControl().seekTo(
                            (int) progress,
                            IPlayerAPI.Control.SeekBoy.TIME_LINE,
                            workSpace
                    );
                }
                if (progressListener != null) {
                    progressListener.onSeekComplete(progress, fromUser);
                }
            }

            @Override
            public void onDataUpdated(long progress, Object data) {
                if (progressListener != null) {
                    progressListener.onDataUpdated(progress, data);
                }
            }

            @Override
            public void onZoomChanged(float zoom) {
                if (progressListener != null) {
                    progressListener.onZoomChanged(zoom);
                }
            }

            @Override
            public void onScrollEnd() {
                if (progressListener != null) {
                    progressListener.onScrollEnd();
                }
            }

            @Override
            public void onScaleChanged(float scale) {
                if (progressListener != null) {
                    progressListener.onScaleChanged(scale);
                }
                if (workSpace != null) {
                    workSpace.getPlayer().getControl().pause();
                }
            }
        });
        superTimeLine.setClipListener(new TimeLineClipListener() {
            // fromIndex is stored by onClipIndexChanged and read by onProgressChanged, so those
            // two calls must arrive in that order for a sort to use the right source index.
            public int fromIndex;
            public int toIndex;
            @Override
            public void onClipClick(ClipBean clipBean) {
                if (clipEventListener != null) {
                    clipEventListener.onClipSelected(clipBean);
                }
                VideoEditLogger.logTimelineClick("video");
            }

            @Override
            public void onClipRangeChanged(Tick oldTimePoint, Tick newTimePoint) {
                // No-op
            }

            // A long press deletes the pressed clip. A project with one clip shows a toast
            // instead, and a clip id the engine no longer knows is ignored.
            @Override
            public void onClipLongPress(ClipBean clipBean) {
                if (workSpace.getClipManager().getClipList().size() == 1) {
                    ToastUtil.showToast(R.string.face_str_cant_delete_clip);
                    return;
                }
                final int clipIndex = workSpace.getClipManager().indexOfClip(clipBean.engineId);
                if (clipIndex == -1) {
                    return;
                }
                try {
                    // The delete operation receives a clone of the clip model taken before
                    // deletion.
                    ClipModelV2 originClipModel =
                            workSpace.getClipManager().getClipList().get(clipIndex).clone();
                    // Timeline touches are blocked just before the delete runs; this method never
                    // unblocks them.
                    timeLineBizListener.getSuperTimeLine().setTouchBlock(true);
                    workSpace.executeOperate(new ClipDeleteOperate(clipIndex, originClipModel));
                    VideoEditLogger.logVideoDeleteSuccess("sort");
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTouchEnd() {
                // No-op
            }

            @Override
            public void onAddClip(Context context) {
                TimeLineListenerHelper.bindClipListener(this, context);
            }

            @Override
            public void onClipTrimmed(
                    ClipBean clipBean,
                    long newInnerStartTime,
                    long newLength,
                    TimeLineAction timeLineAction,
                    Location location
            ) {
                new StringBuilder().append("onRangeChanged() called with: clipBean = [")
                        .append(clipBean)
                        .append("], newInnerStartTime = [")
                        .append(newInnerStartTime)
                        .append("], newLength = [")
                        .append(newLength)
                        .append("], action = [")
                        .append(timeLineAction)
                        .append("], location = [")
                        .append(location)
                        .append("]");
                ClipOperations clipListener =
                        timeLineBizListener.getClipOperations();
                // The view's range is updated on every trim event, but the engine is only changed
                // when the gesture ends.
                clipListener.trimClip(clipBean, newInnerStartTime, newLength);
                if (timeLineAction == TimeLineAction.End) {
                    // A trim that ends on the left handle is passed as a head trim.
                    applyClipTrim(
                            clipBean,
                            location == Location.Left
                    );
                    VideoEditLogger.logTimelineTrim("video");
                    if (clipBean.fileType == ClipBean.FileType.Pic) {
                        // Picture clips also log their new duration, cast from long to int.
                        VideoEditLogger.logPicDurationDrag((int) newLength);
                    }
                }
                // Starting a trim pauses playback so the player does not move while a handle is
                // dragged.
                if (timeLineAction == TimeLineAction.Start) {
                    pauseIfPlaying();
                }
            }

            @Override
            public void onClipSorted(int oldPosition, int newPosition) {
                // Passes the live clip list and the two positions straight to the sort operation,
                // with false for the last argument.
                workSpace.executeOperate(
                    new ClipSortOperate(
                        workSpace.getClipManager().getClipList(),
                        oldPosition,
                        newPosition,
                        false
                    )
                );
            }

            // Always false.
            @Override
            public boolean isDragEnabled() {
                return false;
            }

            @Override
            public void onClipIndexChanged(int fromIndex) {
                if (workSpace != null) {
                    workSpace.getPlayer().getControl().pause();
                }
                this.fromIndex = fromIndex;
            }

            @Override
            public void onProgressChanged(int toIndex) {
                new StringBuilder().append(fromIndex).append(",").append(toIndex);
                this.toIndex = toIndex;
                // Uses the fromIndex saved by onClipIndexChanged and this toIndex to sort; toIndex
                // is also stored, though only this call reads the pair.
                workSpace.executeOperate(
                    new ClipSortOperate(
                        workSpace.getClipManager().getClipList(),
                        fromIndex,
                        toIndex,
                        false
                    )
                );
            }

            @Override
            public void onClipSelectionChanged(ClipInfoBean crossBean) {
                VideoEditLogger.logMainToolsClick("transition");
            }
        });
        superTimeLine.setMusicListener(new TimeLineMusicListener() {
            @Override
            public void onMusicClick(MusicBean musicBean) {
                if (musicListener != null) {
                    musicListener.onMusicSelected(musicBean);
                }
                VideoEditLogger.logTimelineClick("music");
            }

            @Override
            public void onMusicTrimmed(
                    MusicBean musicBean,
                    long newInnerStart,
                    long newOutStart,
                    long newLength, int oldLine, int newLine,
                    TimeLineAction timeLineAction,
                    Location location
            ) {
                // Music trims are forwarded to the registered music listener whenever one exists;
                // this presenter itself does not change the engine for them.
                if (musicListener != null) {
                    musicListener.onMusicTrimmed(
                            musicBean,
                            newInnerStart,
                            newOutStart,
                            newLength,
                            timeLineAction,
                            location);
                }
                if (timeLineAction == TimeLineAction.End) {
                    VideoEditLogger.logTimelineTrim("music");
                }
                if (timeLineAction == TimeLineAction.Start) {
                    pauseIfPlaying();
                }
            }
        });
        superTimeLine.setPopListener(new TimeLinePopListener() {
            @Override
            public void onPopClick(PopBean popBean) {
                if (stickerListener != null) {
                    stickerListener.onPopSelected(popBean);
                }
                VideoEditLogger.logTimelineClick("effect");
            }

            @Override
            public void onPopTimeChanged(PopBean popBean, Tick timePoint) {

            }

            @Override
            public void onPopTrimmed(
                    PopBean popBean,
                    long newOutStart,
                    long newLength,
                    int oldLine,
                    int newLine,
                    TimeLineAction timeAction,
                    Location location
            ) {
                new StringBuilder().append("onRangeChanged() called with: popBean = [")
                        .append(popBean)
                        .append("], newOutStart = [")
                        .append(newOutStart)
                        .append("], newLength = [")
                        .append(newLength)
                        .append("], oldLine = [")
                        .append(oldLine)
                        .append("], newline = [")
                        .append(newLine)
                        .append("], action = [")
                        .append(timeAction)
                        .append("], location = [")
                        .append(location)
                        .append("]");
                // Pop trims are forwarded with both the old and new line so the listener can tell
                // a move between lines from a plain trim.
                if (stickerListener != null) {
                    stickerListener.onPopTrimmed(
                            popBean,
                            newOutStart,
                            newLength,
                            oldLine, newLine,
                            timeAction,
                            location
                    );
                }
                if (timeAction == TimeLineAction.End) {
                    VideoEditLogger.logTimelineTrim("effect");
                }
                if (timeAction == TimeLineAction.Start) {
                    pauseIfPlaying();
                }
            }

            @Override
            public void onPopMoved(
                    PopBean popBean,
                    Location location,
                    float x,
                    float y
            ) {

            }
        });

        superTimeLine.setListener(new ClipEventListener() {

            public AppCompatTextView curTimeView;

            public AppCompatTextView totalTimeView;

            @Override
            public void onClipRangeChanged(long curProgress, long totalMaxTime) {
                // The time labels are looked up on first use and kept; either one may be absent
                // from the layout, so each is written only when found.
                if (curTimeView == null) {
                    curTimeView = activity.findViewById(R.id.tv_time);
                }
                if (totalTimeView == null) {
                    totalTimeView = activity.findViewById(R.id.tv_time2);
                }
                String curStr = TimeFormatter.format(curProgress);
                String totalStr = TimeFormatter.format(totalMaxTime);
                if (curTimeView != null) {
                    curTimeView.setText(curStr);
                }
                if (totalTimeView != null) {
                    // The total is prefixed with "/ ", so the two labels read as "current /
                    // total".
                    totalTimeView.setText("/ " + totalStr);
                }
            }

            @Override
            public void onClipDeleted() {
                // Hides the navigation bar and the current board and pauses media, clearing any
                // selection first; onClipMoved restores the board, the navigation bar and
                // playback.
                timeLineBizListener.setSelectBean(null);
                closeBoard();
                boardController.hideCurrent();
                navigationView.setVisibility(View.GONE);
                mediaController.pause();
            }

            @Override
            public void onClipMoved(ClipBean clipBean, int oldIndex, int newIndex) {
                boardController.showCurrent();
                navigationView.setVisibility(View.VISIBLE);
                mediaController.resume();
            }

            @Override
            public void onClipNameChanged(String content) {

            }

            @Override
            public void onClipLockChanged(boolean lock) {
                if (musicListener != null) {
                    musicListener.onMusicSelectionChanged(lock);
                }
                if (stickerListener != null) {
                    stickerListener.onPopSelectionChanged(lock);
                }
                if (clipEventListener != null) {
                    clipEventListener.onSelectionChanged(lock);
                }
            }

            @Override
            public void onDragEnd() {

            }
        });
    }

    public boolean isAddingMaterial() {
        return addingMaterial;
    }

    /**
     * Decides whether export must go through the billing board: never for projects GalbeRioChecker
     * rejects or for VIP users, otherwise unless a project record exists and the user has
     * subscribed. With no record for the project URL the board is always shown.
     */
    public final boolean shouldShowBilling() {
        if (!GalbeRioChecker.isGalbeRio(workSpace)) {
            return false;
        }
        if (BillingManager.isVip()) {
            return false;
        }
        DBProject project =
                ProjectDatabase.getInstance().getProjectByUrl(workSpace.getProjectUrl());
        if (project != null) {
            return !SubscribePreferences.INSTANCE.hasSubscribed();
        }
        return true;
    }


    /**
     * Handles results of the gallery (24581) and of 24582, 24583 and 24585. The gallery result
     * inserts clips, the next two feed the face swap board, and the last retries the export check.
     */
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        if (requestCode == 24581) {
            if (resultCode == Activity.RESULT_OK) {
                addingMaterial = false;
                if (workSpace == null) {
                    // The gallery came back before a workspace existed, so the scene picker is
                    // dismissed and nothing is inserted.
                    if (sceneListener != null) {
                        sceneListener.dismiss2();
                    }
                    return;
                }
                // A null parse result means no usable media was returned, and nothing is added.
                List<ClipModelV2> list = ClipResultParser.parse(data, workSpace);
                if (list == null) {
                    return;
                }
                int insertIndex;
                ScenePosition clipScene = ClipUtils.getScenePositionByTime(workSpace.getStoryboard(), getCurrentProgress());
                List<ClipModelV2> clips = workSpace.getClipManager().getClipList();
                // Insert index: a playhead on the theme start inserts at 0, on the theme end
                // appends after the last clip, and otherwise goes after the clip found at the
                // picker's index or at the timeline progress. An ending film clip takes the insert
                // before it.
                if (clipScene.mClipType == ClipModelV2.ClipType.THEME_START) {
                    insertIndex = 0;
                } else if (clipScene.mClipType == ClipModelV2.ClipType.THEME_END) {
                    insertIndex = clips.size();
                } else {
                    ClipFinder.ClipInfo clipInfo;
                    // A scene picker with a non-negative index takes precedence over the playhead,
                    // and it is dismissed once used.
                    if (sceneListener != null
                            && sceneListener.getIndex() >= 0) {
                        clipInfo = ClipFinder.getClipAtProgress(
                                workSpace,
                                sceneListener.getIndex());
                        if (sceneListener != null) {
                            sceneListener.dismiss2();
                        }
                    } else {
                        clipInfo = ClipFinder.getClipAtProgress(
                                workSpace,
                                getCurrentProgress());
                    }
                    if (clipInfo != null) {
                        // Example: progress inside clip 2 gives index 3; if clip 2 is the ending
                        // film, the new clips go in at 2, ahead of it.
                        insertIndex = clipInfo.clip.isEndClipFilm()
                                ? clipInfo.index
                                : clipInfo.index + 1;
                    } else {
                        insertIndex = -1;
                    }
                }
                // When no clip is found the index stays -1 and nothing is added.
                if (insertIndex >= 0) {
                    boolean isAuto = AutoPositionHelper.isAutoPosition(workSpace);
                    ClipAddOperate clipAddOperate
                            = new ClipAddOperate(insertIndex, list, false, true, isAuto);
                    workSpace.executeOperate(clipAddOperate);
                }
            }
        } else if (requestCode == 24582) {
            // Result code 28674 carries a camera file path; RESULT_OK instead carries media parsed
            // like a gallery result. Both switch to the face swap board.
            if (28674 == resultCode) {
                if (data != null) {
                    String path = data.getStringExtra("CAMERA_PATH_STRING");
                    boardController.switchTo(
                            BoardType.FACE_SWAP, null, path);
                }
            } else if (Activity.RESULT_OK == resultCode) {
                List<ClipModelV2> list = ClipResultParser.parse(data, workSpace);
                boardController.switchTo(BoardType.FACE_SWAP, null, list);
            }
        } else if (requestCode == 24583) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    String path = data.getStringExtra("CAMERA_PATH_STRING");
                    boardController.switchTo(
                            BoardType.FACE_SWAP, null, path);
                }
            }
        } else if (requestCode == 24585) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful 24585 result reruns the whole export check after a one second delay
                // on the title view's handler.
                titleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startExportCheck();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Boards get the first chance to consume back; otherwise the press always leaves the editor
     * and is reported as handled.
     */
    public boolean onBackPressed() {
        if (boardController.onBackPressed()) {
            return true;
        }
        trackPreviewTool("exit");
        exitEditor();
        return true;
    }

    /**
     * Releases thumbnails, controllers and boards and disposes every subscription, which also
     * cancels a pending export save; the seek callback is unregistered last, and only when a
     * workspace was attached.
     */
    public void onDestroy() {
        if (thumbBinder != null) {
            thumbBinder.release();
            // A clear-all task is queued on the thumbnail manager before cancelAll is called on
            // it.
            ThumbnailManager.addTask(new MeEditPresenter.ThumbClipRemoveAllRunnable());
        }
        ThumbnailManager.cancelAll();
        if (mediaController != null) {
            mediaController.release();
        }
        if (playbackController != null) {
            playbackController.release();
        }
        if (boardController != null) {
            boardController.destroyAll();
        }
        disposables.dispose();
        timeLineBizListener = null;
        if (workSpace != null) {
            workSpace.getPlayer().getSeekCallbacks().unregister(playerListener);
        }
    }

    public void onResume(){
        if(workSpace != null){
            // Seeks directly to the player's own current time, so coming back to the screen shows
            // the frame at the same position.
            workSpace.getPlayer().getControl().directSeek(workSpace.getPlayer().getControl().getCurrentTime(), true);
        }
        // The shown board hears the return from another screen too: the billing board reads the
        // paywall's outcome in its onResume.
        if(boardController != null && boardController.getTab(boardController.getCurrentTab()) != null){
            boardController.getTab(boardController.getCurrentTab()).resume();
        }
    }

    /**
     * Only the loader's state is written here; the constructor reads "exist_url" back from the
     * restored bundle.
     */
    public void onSaveState(@NonNull Bundle outState) {
        if (playbackController != null) {
            playbackController.onSaveInstanceState(outState);
        }
    }

    /**
     * Pauses only when the player is actually playing, and does nothing before a workspace exists.
     */
    public final void pauseIfPlaying() {
        if (workSpace == null) {
            return;
        }
        if (workSpace.getPlayer().getControl().isPlaying()) {
            workSpace.getPlayer().getControl().pause();
        }
    }

    /**
     * Logs a Preview_Tools_Click event whose single "name" parameter is the clicked tool.
     */
    public void trackPreviewTool(String clickName) {
        HashMap<String, String> eventParams = new HashMap<>(1);
        eventParams.put("name", clickName);
        BehaviorEventNames.logEvent("Preview_Tools_Click", eventParams);
    }

    /**
     * An editor opened with from == 1 routes to home/main with CLEAR_TOP and finishes on success
     * or error, but not on cancel. Any other origin returns RESULT_OK to the caller and finishes.
     */
    public void exitEditor() {
        if (intentInfo.getFrom() == 1) {
            Router.with(activity)
                    .hostAndPath("home/main")
                    .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .forward(new Callback() {
                        @Override
                        public void onSuccess(@NonNull RouterResult result) {
                            activity.finish();
                        }

                        @Override
                        public void onError(@NonNull RouterErrorResult error) {
                            activity.finish();
                        }

                        @Override
                        public void onCancel(@NonNull RouterRequest request) {

                        }

                        @Override
                        public void onEvent(
                                @NonNull RouterResult successResult,
                                @NonNull RouterErrorResult errorResult
                        ) {

                        }
                    });
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Export gates are checked in order: permission, the z().x() readiness check, billing, and a
     * 30-minute (1,800,000 ms) length limit. Note that workSpace is checked for null before it is
     * dereferenced.
     */
    public final void startExportCheck() {
        if (!checkStoragePermission()) {
            return;
        }
        // Export waits for a ready player; returning here gives no feedback, and the user has to
        // tap export again.
        if (workSpace == null || !workSpace.getPlayer().isPlayerReady()) {
            return;
        }
        if (shouldShowBilling()) {
            boardController.openTab(BoardType.BILLING_VIEW, null);
            return;
        }
        if (workSpace == null) {
            return;

        }
        // Limit to max 30 minutes
        if(workSpace.getEffectManager().getDuration3() > 30 * 60 * 1000) {
            new ExportLimitDialog(activity).show();
            return;
        }
        boolean isGalbeRio = GalbeRioChecker.isGalbeRio(workSpace);
        // Projects GalbeRioChecker rejects start exporting at once: the seek to 0 with option 5 is
        // picked up by playerListener, which saves and calls startExport. Accepted ones first
        // query the device's credit through ExportBillingObserver.
        if(!isGalbeRio) {
            activity.showLoading();
            exporting = true;
            workSpace.getPlayer().getControl().seekWithOption(
                    0,
                    IPlayerAPI.Control.SeekBoy.EXPORT_SEEK,
                    5,
                    workSpace
            );
        } else {
            BillingApi.queryCreditByDevice()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ExportBillingObserver(this));
        }
    }

    /**
     * Builds the export request from the workspace and presenter settings and routes to the export
     * screen; the editor finishes only when routing succeeds.
     */
    public final void startExport() {
        // The MKV_KEY_SHOW_VIP_STATE value is reset to 0 each time an export starts.
        KvStore.putInt("MKV_KEY_SHOW_VIP_STATE", 0);
        HashMap<String, String> params = new HashMap<>(1);
        boolean substituteFace = GalbeRioChecker.isGalbeRio(workSpace);
        params.put("is_galberio", substituteFace ? "yes" : "no");
        params.put("entrance", "video");
        BehaviorEventNames.logEvent("Export_Start", params);
        ExportIntentModel intentModel = new ExportIntentModel();
        intentModel.projectUrl = workSpace.getProjectUrl();
        intentModel.setFps(fps);
        intentModel.setTemplateId(workSpace.getTemplateId());
        intentModel.setHasFace(substituteFace);
        // The resolution mode comes from device capability, not from the resolution field: 5 for
        // 4K, 4 for 1080p, 2 for 720p or above, else 1.
        if (AudioCapabilityUtil.isHd4k()) {
            intentModel.setResolutionMode(5);
        } else if (AudioCapabilityUtil.isHd1080()) {
            intentModel.setResolutionMode(4);
        } else if (AudioCapabilityUtil.isHd720OrAbove()) {
            intentModel.setResolutionMode(2);
        } else {
            intentModel.setResolutionMode(1);
        }
        // The output keeps the first clip's shorter side and takes the canvas aspect ratio for the
        // other side.
        VeMSize srcSize = workSpace.getClipManager().getClipList().get(0).getmSourceSize();
        VeMSize resSize = workSpace.getEffectManager().getCanvasSize();
        VeMSize outSize = new VeMSize();
        int width = srcSize.mWidth;
        int height = srcSize.mHeight;
        // Example: a 720x1280 source on a 1080x1080 canvas gives 720x720, and a 1920x1080 source
        // on a 1280x720 canvas gives (1280 / 720) * 1080 = 1920 by 1080.
        if (width <= height) {
            outSize.mHeight = (int) ((resSize.mHeight * 1.0f / resSize.mWidth) * width);
            outSize.mWidth = width;
        } else {
            outSize.mWidth = (int) ((resSize.mWidth * 1.0f / resSize.mHeight) * height);
            outSize.mHeight = height;
        }
        intentModel.setVideoSize(outSize);
        intentModel.setQuick(false);
        DBProject project = ProjectDatabase.getInstance().getProjectByUrl(workSpace.getProjectUrl());
        // Without a project record the id is -1 and the cover URL is empty.
        intentModel.setProjectId(project != null ? project._id : -1L);
        intentModel.coverUrl = project != null ? project.coverURL : "";
        Router.with(activity)
                .hostAndPath("editor/export")
                .putLong("export_project_id", project != null ? project._id : -1L)
                .putSerializable("EXPORT_INTENT_PARAMS", intentModel)
                .forward(new CallbackAdapter() {
                    @Override
                    public void onError(RouterErrorResult routerErrorResult) {
                        super.onError(routerErrorResult);
                    }

                    @Override
                    public void onSuccess(@NonNull RouterResult routerResult) {
                        VideoEditLogger.logPageExit("export");
                        activity.finish();
                    }
                });
    }

    /**
     * Copies the view's new trim start and length (cast from long to int) onto the engine clip
     * with the same engine id, then applies them with a multi-trim operation on that clip's index;
     * isHead tells the operation which end moved.
     */
    public final void applyClipTrim(ClipBean clipBean, boolean isHead) {
        List<ClipModelV2> clips = new ArrayList<>();
        ClipModelV2 clip = workSpace.getClipManager().getClipList().get(workSpace.getClipManager().indexOfClip(clipBean.engineId));
        clip.setmSceneTrimStart((int) clipBean.trimStart);
        clip.setmSceneTrimLength((int) clipBean.length);
        clips.add(clip);
        if (clips.isEmpty()) {
            return;
        }
        LogUtilsV2.i("开始修剪 ==> " + clips.size());
        int index = workSpace.getClipManager().indexOfClip(clipBean.engineId);
        List<ClipModelV2> clipList = workSpace.getClipManager().getClipList();
        MultiTrimOperate trimOperate = new MultiTrimOperate(
                clipList,
                index,
                true,
                clips,
                isHead
        );
        workSpace.executeOperate(trimOperate);
    }

    public void setSceneListener(SceneSelectListener listener) {
        this.sceneListener = listener;
    }

    /**
     * Implemented by a scene picker: getIndex gives a timeline position, or a negative value when
     * none is chosen; refresh runs after each workspace load, and dismiss2 runs once a gallery
     * result has been handled.
     */
    public interface SceneSelectListener {
        int getIndex();

        void refresh();

        void dismiss2();
    }

    /**
     * Shown by the loader's onClipLost callback, and only while the activity is alive.
     */
    public final void showMaterialMissingDialog(Activity context) {
        WarningDialog dialog = new WarningDialog(context);
        dialog.setContent(context.getString(R.string.face_str_material_miss),
                context.getString(R.string.face_str_material_miss_msg),
                context.getString(R.string.face_str_ok));
        dialog.show();
    }


    /**
     * Thumbnail task queued from onDestroy that clears every clip from the current ThumbnailCache.
     */
    public class ThumbClipRemoveAllRunnable extends PrioritizedTask {
        /**
         * The key combines this task's hash code and creation time, so tasks created at different
         * moments get different keys.
         */
        public String tag =
                "ThumbClipRemoveAllRunnable:" +
                        hashCode() +
                        ":" +
                        System.currentTimeMillis();

        @Override
        public int getPriority() {
            // Fixed priority 4 within the thumbnail manager's queue.
            return 4;
        }

        @Override
        public String getKey() {
            return tag;
        }

        @Override
        public void run() {
            // thumbBinder is read when the task runs, so it clears whatever cache the field holds
            // at that moment, and a null field is skipped.
            if (thumbBinder != null) {
                thumbBinder.clearAllClips();
            }
        }
    }

}
