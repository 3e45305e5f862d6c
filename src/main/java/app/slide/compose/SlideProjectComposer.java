/*
 * Builds a slideshow session from a theme template and a set of media sources, then attaches mask
 * files as external sources on the resulting scene clips. Both compose paths follow the same
 * order. createSession inits the session and applies the fades, resolution and theme.
 * SlideSourceUtils then inserts the sources, and makeStoryboard blocks until the engine reports
 * that loading has ended. Only on success are masks bound. Each step writes errCode and the
 * session field of the shared QEComposePrjResult, and a failed session is released before the
 * result is returned.
 */
package app.slide.compose;

import android.text.TextUtils;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.local.util.StoryboardUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.model.LocalCloudModel;

import app.engine.EngineHelper;
import app.rule.config.ImageTemplate;
import media.imagecomposite.CompositeTask;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QFade;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.IQThemeOperationListener;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.engine.storyboard.QThemeOperation;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class SlideProjectComposer {
    public final static String TAG = "SlideProject";
    /**
     * One duration shared by the opening and closing storyboard fades set in createSession.
     */
    public final static Integer FADE_DURATION = 2000;

    /**
     * Composes from local files plus the previous composite step. The size comes from the template
     * rule or the theme file, and a session error from createSession is returned before anything
     * is inserted. srcFilePathList is changed in place by the merge below.
     */
    public static QEComposePrjResult composeSlideProject(long templateID,
                                                         List<String> srcFilePathList,
                                                         CompositeTask preResultData,
                                                         CompositeModel MultiParam) {
        QSize size = getTemplateSize(templateID, MultiParam.getTemplateRule());
        QEComposePrjResult loadResult = createSession(templateID, size);
        if (loadResult.errCode != 0) {
            return loadResult;
        }

        // 根据填图顺序，把上一次的运算结果放到头部或者尾部
        if (preResultData.getImageOrder() == 1) {
            // Example: sources [a, b] with previous targets [t] become [t, a, b] when the image
            // order is 1 and [a, b, t] otherwise. Positions in this merged list become the clip
            // indexes used to look up head infos.
            srcFilePathList.addAll(0, preResultData.getTargetPaths());
        } else {
            srcFilePathList.addAll(preResultData.getTargetPaths());
        }

        // 插入当前的素材
        SlideSourceUtils.initSourceNodes(srcFilePathList, preResultData, MultiParam, loadResult);
        makeStoryboard(loadResult, size);

        // Masks are bound only on success, because binding walks the storyboard clips that
        // makeStoryboard produced.
        if (!loadResult.isSuccess()) {
            if (loadResult.slideShowSession != null) {
                loadResult.slideShowSession.unInit();
            }
        } else {
            // 绑定素材到特效中
            bindPreResultSources(loadResult.slideShowSession, preResultData);
        }
        return loadResult;
    }


    /**
     * Composes from grouped cloud URL sources at a size the caller gives. A null or empty group
     * list returns null instead of a result with an error code, so callers must check for null as
     * well as errCode.
     */
    public static QEComposePrjResult composeFromUniversal(long templateID,
                                                          QSize size,
                                                          List<LocalCloudModel.Universal> uses) {
        if (uses == null || uses.size() == 0) {
            return null;
        }

        QEComposePrjResult result = createSession(templateID, size);
        if (result.errCode != 0) {
            return result;
        }

        // 插入当前的素材
        SlideSourceUtils.initUniversalSources(uses, result);
        makeStoryboard(result, size);

        if (!result.isSuccess()) {
            if (result.slideShowSession != null) {
                result.slideShowSession.unInit();
            }
        } else {
            // 绑定素材到特效中
            bindUniversalSources(result.slideShowSession, uses);
        }
        return result;
    }

    /**
     * A parsed rule with both width and height non-zero wins: a 720x1280 rule gives QSize(720,
     * 1280). An unparsable rule or a zero side falls back to the export size read from the theme
     * at the template path. If the size ends up null, createSession reports code 50.
     */
    public static QSize getTemplateSize(long templateId, String ruleStr) {
        QSize templateSize;
        ImageTemplate rule = ImageTemplate.parse(ruleStr);
        if (rule != null && rule.width != 0 && rule.height != 0) {
            templateSize = new QSize(rule.width, rule.height);
        } else {
            templateSize = StoryboardUtils.readThemeExportSize(EngineHelper.getTemplatePath(templateId));
        }
        return templateSize;
    }

    /**
     * Attaches each URL's mask images to the scene clip that its virtual source node names. Groups
     * in uses are laid out one after another over scene indexes. With group sizes 3 and 2, scenes
     * 0 to 2 map to group 0, and scene 3 moves to group 1 and raises the running total to 5. The
     * group pointer moves at most one step per node. Any throwable is caught and printed, and
     * bindings already made stay in place.
     */
    public static void bindUniversalSources(QSlideShowSession slideShowSession,
                                            List<LocalCloudModel.Universal> uses) {
        QStoryboard storyboard = slideShowSession.GetStoryboard();
        if (storyboard == null) {
            return;
        }
        try {
            QSlideShowSession.QVirtualSourceInfoNode[] virtualSourceInfoNodes = slideShowSession.getVirtualSourceInfoNodeList();
            if (storyboard.getClipCount() > 0
                    && virtualSourceInfoNodes != null
                    && virtualSourceInfoNodes.length > 0) {

                // 虚素材特效准备
                int currentUsesIndex = 0;
                LocalCloudModel.Universal universal = uses.get(currentUsesIndex);
                int currentTotal = universal.urls.size();
                // Records the last external-source slot used per scene index, so masks from
                // several nodes on one scene take consecutive slots. Two masks on scene 2 use
                // slots 0 and 1, and a later node on scene 2 starts at slot 2.
                HashMap<Integer, Integer> clipMvs = new HashMap<>();
                for (QSlideShowSession.QVirtualSourceInfoNode virtualSourceInfoNode : virtualSourceInfoNodes) {
                    // Nodes whose scene index is past the storyboard's clip count are skipped and
                    // do not move the group pointer.
                    if (virtualSourceInfoNode.mSceneIndex < storyboard.getClipCount()) {
                        if (virtualSourceInfoNode.mSceneIndex >= currentTotal) {
                            universal = uses.get(++currentUsesIndex);
                            currentTotal += universal.urls.size();
                        }
                        QClip clip = storyboard.getClip(virtualSourceInfoNode.mSceneIndex);
                        // Property 12376 is set on every in-range clip, scene clip or not, before
                        // any mask is attached.
                        clip.setProperty(12376, Boolean.TRUE);
                        if (clip instanceof QSceneClip) {
                            QSceneClip sceneClip = (QSceneClip) clip;
                            // mRealSrcIndex indexes into the current group's URL list; an index
                            // outside that list binds nothing for this node.
                            if (virtualSourceInfoNode.mRealSrcIndex < universal.urls.size()) {
                                List<LocalCloudModel.Universal.Urls.Masks> maskList = universal.urls.get(virtualSourceInfoNode.mRealSrcIndex).masks;
                                if (maskList != null && maskList.size() > 0) {
                                    for (int i = 0; i < maskList.size(); i++) {
                                        String maskPath = maskList.get(i).url;
                                        if (!TextUtils.isEmpty(maskPath)) {
                                            QEffect.QEffectExternalSource source = new QEffect.QEffectExternalSource();
                                            // Each mask gets a crop rectangle of 0..10000 on both
                                            // axes, rotation 0 and a QRange(0, -1) data range, the
                                            // same settings bindPreResultSources uses.
                                            source.mCropRect = new QRect(0, 0, 10000, 10000);
                                            source.mRotation = 0;
                                            source.mDataRange = new QRange(0, -1);
                                            source.mSource = new QMediaSource(0, false, maskPath);
                                            int index = 0;
                                            if (clipMvs.containsKey(virtualSourceInfoNode.mSceneIndex)) {
                                                index = clipMvs.get(virtualSourceInfoNode.mSceneIndex) + 1;
                                            }
                                            clipMvs.put(virtualSourceInfoNode.mSceneIndex, index);
                                            sceneClip.setExternalSource(index, source);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Attaches the previous step's mask paths to every scene clip, cycling through the mask lists
     * by clip index. Slot j matches the path's position in its list, so an empty path leaves a gap
     * instead of shifting later masks down. A null task or a missing storyboard returns with
     * nothing changed.
     */
    public static void bindPreResultSources(QSlideShowSession slideShowSession,
                                            CompositeTask preResultData) {
        if (preResultData == null) {
            return;
        }

        QStoryboard storyBoard = slideShowSession.GetStoryboard();
        if (storyBoard == null) {
            return;
        }

        try {
            int clipCounts = storyBoard.getClipCount();
            List<List<String>> listPaths = preResultData.getMaskPathLists();
            for (int i = 0; i < clipCounts; i++) {
                QClip clip = storyBoard.getClip(i);
                clip.setProperty(12376, Boolean.TRUE);
                if (clip instanceof QSceneClip) {
                    QSceneClip sceneClip = (QSceneClip) clip;

                    // Example: with 5 clips and 2 mask lists, clips 0, 2 and 4 use list 0 and
                    // clips 1 and 3 use list 1. With no lists, the modulo throws
                    // ArithmeticException, which the catch below swallows.
                    List<String> maskPathList = listPaths.get(i % listPaths.size());
                    for (int j = 0; j < maskPathList.size(); j++) {
                        if (TextUtils.isEmpty(maskPathList.get(j))) {
                            continue;
                        }

                        QEffect.QEffectExternalSource source = new QEffect.QEffectExternalSource();
                        source.mCropRect = new QRect(0, 0, 10000, 10000);
                        source.mRotation = 0;
                        source.mDataRange = new QRange(0, -1);

                        source.mSource = new QMediaSource(0, false, maskPathList.get(j));

                        sceneClip.setExternalSource(j, source);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Creates and inits a slideshow session, then applies the fades, resolution and theme. A null
     * size yields error 50 and creates no session. An init failure leaves the session field unset,
     * carries the engine's code and returns before any property is set.
     */
    public static QEComposePrjResult createSession(long templateID, QSize size) {
        QEComposePrjResult loadResult = new QEComposePrjResult();
        if (size == null) {
            loadResult.errCode = 50;
            loadResult.slideShowSession = null;
            return loadResult;
        }

        QSlideShowSession qStoryboard = new QSlideShowSession();
        int errCode = qStoryboard.init(EngineHelper.getQEngine(), null);

        if (errCode == 0) {
            loadResult.slideShowSession = qStoryboard;
        } else {
            loadResult.errCode = errCode;
        }

        if (!loadResult.isSuccess()) {
            return loadResult;
        }

        // The fade-in and fade-out share FADE_DURATION at index 0 and swap the values at indexes 1
        // and 2 (0 then 100, against 100 then 0). They are stored under storyboard properties
        // 20486 and 20487.
        QFade fadeIn = new QFade();
        fadeIn.set(0, FADE_DURATION);
        fadeIn.set(1, 0);
        fadeIn.set(2, 100);
        qStoryboard.setProperty(20486, fadeIn);

        QFade fadeOut = new QFade();
        fadeOut.set(0, FADE_DURATION);
        fadeOut.set(1, 100);
        fadeOut.set(2, 0);
        qStoryboard.setProperty(20487, fadeOut);

        // updateResolution writes the size as both a point and a size property before SetTheme
        // runs on the same session.
        final _LocalSize localSize = new _LocalSize(size.mWidth, size.mHeight);
        SlideSourceUtils.updateResolution(qStoryboard, localSize);
        qStoryboard.SetTheme(templateID);
        return loadResult;
    }

    /**
     * Starts the storyboard build and blocks the calling thread until the state listener reports
     * status 8. Requires loadResult to hold a live session from createSession. The listener copies
     * any non-zero engine error into errCode, except 9428997, which only sets templateMissing. The
     * final success check then decides whether the session is released.
     */
    public static void makeStoryboard(QEComposePrjResult loadResult, QSize size) {
        // lock pairs the listener's notify with the wait below. loaded records that status 8 has
        // already arrived, so a notify sent before the caller starts waiting does not leave it
        // blocked.
        final Object lock = new Object();
        AtomicBoolean loaded = new AtomicBoolean(false);
        int code = loadResult.slideShowSession.MakeStoryboard(size, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState qSessionState) {
                if (qSessionState == null) {
                    // A null state is answered with code 1044487 and changes nothing in the
                    // result.
                    return 1044487;
                }
                CLogger.logInfo(TAG, "SlideSession onSessionStatus: State = " + qSessionState.getStatus() + " ErrCode = " + qSessionState.getErrorCode() + " Duration = " + qSessionState.getDuration() + " CurrTime = " + qSessionState.getCurrentTime());
                if (9428997 == qSessionState.getErrorCode()) {
                    CLogger.logInfo(TAG, "load SlideSession QERR_COMMON_TEMPLATE_MISSING");
                    loadResult.templateMissing = true;
                } else if (qSessionState.getErrorCode() != 0) {
                    loadResult.errCode = qSessionState.getErrorCode();
                }
                if (8 == qSessionState.getStatus()) {
                    synchronized (lock) {
                        lock.notify();
                        loaded.set(true);
                        CLogger.logInfo(TAG, "load SlideSession notify");
                    }
                }
                return 0;
            }
        }, new IQThemeOperationListener() {
            // Theme operations are acknowledged with 0 and otherwise ignored.
            @Override
            public int onThemeOperation(QThemeOperation qThemeOperation) {
                return 0;
            }
        });

        // If MakeStoryboard itself refuses, no callback is awaited, and the session is released
        // and cleared at once.
        if (code != 0) {
            loadResult.errCode = code;
            loadResult.slideShowSession.unInit();
            loadResult.slideShowSession = null;
            return;
        }

        synchronized (lock) {
            // An interrupt ends the wait early, and the method falls through to the success check
            // with whatever the listener has recorded so far.
            try {
                if (!loaded.get()) {
                    CLogger.logInfo(TAG, "load SlideSession wait");
                    lock.wait();
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        CLogger.logInfo(TAG, "load SlideSession error loadResult=" + loadResult);
        // On failure the session is released and the field cleared, so callers do not call
        // unInit again on the same session.
        if (!loadResult.isSuccess() && loadResult.slideShowSession != null) {
            loadResult.slideShowSession.unInit();
            loadResult.slideShowSession = null;
        }
    }
}
