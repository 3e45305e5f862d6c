/*
 * Picks and trims the input media, analyzes their frames with one or two one-click-video clients,
 * chooses a template, fills its clip slots with the analyzed material and applies it as a smart
 * theme to a storyboard before reporting the project. start runs prepareFlexibleDuration, or
 * prepareFixedDuration when a maximum duration is set, on the calling thread. That step fills
 * clips, secondaryMedia and selectedMedia and sets the progress per frame. Then initPrimaryClient
 * and, when secondary media exist, initMergeClient run analyzeSources as composite-engine tasks.
 * Each task ends in onAllAnalyzed, which continues once finishedCount covers every selected
 * source: merge, template choice, install, clozeTemplate, applyTheme, finishTheme. Any failure
 * goes to notifyError and ends the chain, and most steps return early once released is set.
 */
package app.ocv;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.TellaVio;
import com.dordeno.mobile.component.ocv.AIOneClickVideo;
import com.dordeno.mobile.component.ocv.QEOneClickVideoClient;
import com.dordeno.mobile.component.ocv.model.OcvCache;
import com.dordeno.mobile.component.ocv.model.OcvConfig;
import com.dordeno.mobile.component.ocv.model.OcvInput;
import com.dordeno.mobile.component.ocv.model.OcvMaterial;
import com.dordeno.mobile.component.ocv.model.OcvOutput;
import com.dordeno.mobile.component.ocv.model.OcvScene;
import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.constants.OCVState;
import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;
import com.dordeno.mobile.platform.template.api.TemplateApiProxy;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListRequest;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QThemeClipList;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;

import com.dordeno.mobile.engine.composite.CompositeManager;
import config.OcvConfigProvider;
import app.engine.EngineHelper;
import app.storyboard2.FrameExtractor;
import app.storyboard2.ClipUtils;
import app.storyboard2.ClipThumbnailInitializer;
import app.storyboard2.EffectAccess;
import app.prinevo.OcvDataConverter;
import composite.CompositeProject;
import engine.sort.VideoOrderComparator;
import app.storyboard4.SessionResult;
import app.storyboard4.ImageSize;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import app.callback.CallbackHolder;

/**
 * Fields set by the prepare methods on the calling thread are read later by analysis and template
 * steps that run on composite-engine tasks and on the io scheduler.
 */
public class OcvCompositeTask extends BaseOCVCompositeTask {

  /**
   * The list from model.getSources(); prepareFlexibleDuration sorts it in place and rewrites clip
   * ranges on its entries, and buildSceneTags divides its weights by its size.
   */
  public List<OCVCompositeModel.ClipSource> sourceMedia;
  /**
   * Every source that survived preparation, in preparation order. Its size is the count
   * onAllAnalyzed waits for, and buildMediaSources and buildOcvClips read it.
   */
  public List<OCVCompositeModel.ClipSource> selectedMedia;
  /**
   * Filled only by a successful suggestion request and stored on the project; it stays null when a
   * preset template is used.
   */
  public List<SceneTemplateListResponse.Data> suggestTemplates;
  /**
   * Incremented exactly once per source by analyzeSources, whether the source was analyzed or
   * skipped. It is atomic because the main and merge tasks may update it at the same time.
   */
  public AtomicInteger finishedCount;
  /**
   * Keys are the scene values reported by the analysis and values are the scene tag ids sent in
   * the request. reverseSceneMap is its inverse and turns a template's tag ids back into scene
   * values.
   */
  public HashMap<Integer, Integer> sceneMap;
  public HashMap<Integer, Integer> reverseSceneMap;
  /**
   * Created on the first applyTheme call and reused by later calls, including when its storyboard
   * failed to initialize.
   */
  public SessionResult themeSession;
  /**
   * Orientation and length counters from the prepare methods, used only as weights in
   * buildSceneTags. A square source counts toward both orientations, and every image counts as a
   * short clip.
   */
  public int landscapeCount = 0;
  public int portraitCount = 0;
  public int shortClipCount = 0;
  public int mediumClipCount = 0;
  public int longClipCount = 0;
  public int extraLongClipCount = 0;
  // OCV辅助素材
  public List<OCVCompositeModel.ClipSource> secondaryMedia;
  /**
   * Analyzes clips. It also receives the merged analysis and serves clozeTemplate, so it must
   * still exist when startWithPreset is used.
   */
  public AIOneClickVideo mainClickVideo;
  /**
   * Analyzes secondaryMedia. onAllAnalyzed merges it into mainClickVideo, then releases it and
   * sets it to null.
   */
  public AIOneClickVideo mergeClickVideo;
  /**
   * When set, onAllAnalyzed skips the suggestion request and goes straight to prepareTemplate.
   */
  public SceneTemplateListResponse.Data presetTemplate;
  /**
   * Holds the suggestion request's subscription so onDestroy can dispose it.
   */
  public CompositeDisposable disposables;

  /**
   * A null model reports error 1001 and leaves the lists null. A later start call then stops with
   * the "sourceList is null~" error, unless it first stops because the engine is missing.
   */
  public OcvCompositeTask(OCVCompositeModel model, IOCVCompositeListener listener) {
    this.listener = listener;
    released = false;
    if (model == null) {
      notifyError(1001, "OCVCompositeModel is null~");
      return;
    }

    this.model = model;
    this.sourceMedia = model.getSources();
    // A null or empty scene map from the model falls back to the built-in defaults.
    if (model.getSceneTagIdMap() != null && model.getSceneTagIdMap().size() != 0) {
      this.sceneMap = model.getSceneTagIdMap();
    } else {
      this.sceneMap = defaultSceneMap();
    }
    presetTemplate = model.getTemplateData();
    // This must run after sceneMap is chosen, because the reverse map is built from it.
    buildReverseSceneMap();
    disposables = new CompositeDisposable();
    finishedCount = new AtomicInteger(0);
    // Keeps a project that already exists and creates one from the model only when none is
    // present.
    if (project == null) {
      project = new CompositeProject(model);
    }
  }

  /**
   * Runs as a composite-engine task. It creates the client at the current performanceGrade and
   * analyzes the main clip list.
   */
  private void initPrimaryClient() {
    mainClickVideo = QEOneClickVideoClient.create(performanceGrade);
    analyzeSources(mainClickVideo, clips);
  }

  /**
   * Runs as a separate composite-engine task only when secondaryMedia is non-empty. Its analysis
   * is later merged into the main client.
   */
  private void initMergeClient() {
    mergeClickVideo = QEOneClickVideoClient.create(performanceGrade);
    analyzeSources(mergeClickVideo, secondaryMedia);
  }

  /**
   * Reads one frame at time 0 from a still frame of the source. It returns early when no bitmap
   * can be made or when the material is rejected.
   */
  public final void analyzeImage(AIOneClickVideo oneClickVideo, ImageSize imageSize,
      OCVCompositeModel.ClipSource clipSource) {
    if (released) {
      return;
    }

    Bitmap bitmap = FrameExtractor.createAnimatedFrameBitmap(clipSource.getPath(), imageSize);
    if (bitmap == null) {
      return;
    }
    int iRes = setMaterial(oneClickVideo, imageSize, clipSource);
    if (iRes != 0) {
      return;
    }
    // The bitmap is recycled only after the client has read it.
    iRes = readFrame(oneClickVideo, 0, bitmap);
    bitmap.recycle();
  }

  /**
   * For each source, unreadable info counts the source and skips it. Images and zero-duration
   * videos are read as one frame, adding one progress step. For other videos, a cache hit is
   * loaded into the client with no progress, and a miss is sampled frame by frame by analyzeVideo.
   * The loop runs synchronously, then hands off to onAllAnalyzed.
   */
  public final void analyzeSources(AIOneClickVideo oneClickVideo,
      List<OCVCompositeModel.ClipSource> sourceList) {
    if (released) {
      return;
    }

    for (OCVCompositeModel.ClipSource source : sourceList) {
      String filePath = source.getPath();
      CLogger.logInfo("BaseOCVCompositeTask", "filePath = " + filePath);
      ImageSize imageSize = createScaledInfo(filePath);
      if (imageSize == null) {
        finishedCount.getAndIncrement();
        continue;
      }

      if (source.getMediaType() == CompositeModel.MediaType.IMAGE) {
        analyzeImage(oneClickVideo, imageSize, source);
        addProgress(progress, OCVState.OCV_IDENTITY);
      } else if (imageSize.duration == 0) {
        analyzeImage(oneClickVideo, imageSize, source);
        addProgress(progress, OCVState.OCV_IDENTITY);
      } else {
        // Videos register their material before the cache is loaded or the frames are read, so
        // both go to this source. A rejected material still counts toward finishedCount.
        int iRes = setMaterial(oneClickVideo, imageSize, source);
        if (iRes != 0) { //AddMateril fail
          finishedCount.getAndIncrement();
          continue;
        }

        // The key is built from the source and the current frameTime. Sampling at another interval
        // may therefore look up another entry.
        String cacheKey = OcvDataConverter.buildCacheKey(source, frameTime);
        CLogger.logInfo("BaseOCVCompositeTask", "analyzeSourceInfo: cacheKey = " + cacheKey);
        OcvCache cache = OcvDataConverter.loadOcvCache(cacheKey);
        if (cache != null) {
          iRes = oneClickVideo.setOcvCache(cache);
          CLogger.logInfo("BaseOCVCompositeTask", "setOcvCache: iRes = " + iRes);
        } else {
          analyzeVideo(oneClickVideo, imageSize, source);
        }
      }

      finishedCount.getAndIncrement();
    }

    onAllAnalyzed();
  }

  /**
   * Builds a storyboard and a thumbnail clip for the file and samples frames from the source's
   * start time to its end time. It then saves the client's cache under the same key that
   * analyzeSources looks up.
   */
  public final void analyzeVideo(AIOneClickVideo oneClickVideo, ImageSize imageSize,
      OCVCompositeModel.ClipSource clipSource) {
    if (released) {
      return;
    }

    QStoryboard qStoryboard = EffectAccess.prepareStoryboard(clipSource.getPath());
    QClip qClip = ClipUtils.createThumbnailClip(qStoryboard);
    if (qClip != null) {
      // The thumbnail manager is created at the scaled size, so each extracted bitmap matches the
      // width and height given to setMaterial.
      int iRes =
          ClipThumbnailInitializer.createThumbnailManager(qClip, imageSize.width, imageSize.height, true);
      if (iRes != 0) {
        CLogger.logInfo("BaseOCVCompositeTask", "createClipThumbnailManager fail: iRes=" + iRes);
        qStoryboard.unInit();
        return;
      }

      // Frames are sampled every frameTime ms from start up to, but excluding, endTime. For
      // example, 0..3000 with frameTime 500 reads 6 frames. A frameTime of 0, which onDestroy
      // sets, ends this loop early.
      int start = clipSource.getStartTime();
      while (start < clipSource.getEndTime()) {
        if (start > clipSource.getEndTime() || frameTime <= 0) {
          break;
        }
        Bitmap bitmap = FrameExtractor.getThumbnailFromClip(imageSize, qClip, start);
        if (bitmap != null) {
          iRes = readFrame(oneClickVideo, start, bitmap);
          CLogger.logInfo("BaseOCVCompositeTask", "analyzeVideoInfo->path = " + clipSource.getPath() + " iRes = " + iRes);
          if (iRes != 0) {
            CLogger.logInfo("BaseOCVCompositeTask", "readMaterialFrame fail: iRes=" + iRes);
          }
          bitmap.recycle();
        }

        // Progress advances per sample even when no bitmap came back, so the total stays in step
        // with the frame count estimated in the prepare methods.
        addProgress(progress, OCVState.OCV_IDENTITY);
        start += frameTime;
      }

      String cacheKey = OcvDataConverter.buildCacheKey(clipSource, frameTime);
      CLogger.logInfo("BaseOCVCompositeTask", "analyzeVideoInfo: cacheKey = " + cacheKey);
      // Saving after the loop means the next run on the same source with the same frameTime loads
      // this cache instead of sampling again.
      OcvDataConverter.saveOcvCache(cacheKey, oneClickVideo.getOcvCache());
      // The thumbnail manager is destroyed before the storyboard it was built from is
      // uninitialized.
      qClip.destroyThumbnailManager();
      qStoryboard.unInit();
    } else {
      CLogger.logInfo("BaseOCVCompositeTask", "qClip is null!");
    }
  }

  public final void onAllAnalyzed() {
    if (released) {
      return;
    }

    // Both the main and merge clients call this at the end of their own loop. Only the call that
    // sees finishedCount equal to selectedMedia.size() goes on to merge and pick a template.
    // Sources skipped with continue are counted as well.
    if (finishedCount.get() == selectedMedia.size()) {
      // The merge client exists only when secondary media were analyzed. Nulling it after release
      // means a later pass through here skips the merge.
      if (mergeClickVideo != null) {
        CLogger.logInfo("BaseOCVCompositeTask", "mergeHandle");
        int iRes = mainClickVideo.mergeHandle(mergeClickVideo);
        mergeClickVideo.release();
        mergeClickVideo = null;
        if (iRes != 0) {
          notifyError(iRes, "mergeHandle error");
          return;
        }
      }

      // The recommendation is taken from the main client after any merge, so it reflects both
      // halves of the media.
      OcvScene ocvScene = mainClickVideo.getRecommendedScene(9);
      if (presetTemplate != null) {
        prepareTemplate(presetTemplate);
      } else {
        requestSuggestTemplates(ocvScene);
      }
    }
  }

  /**
   * The request carries weighted scene tags and one media-type entry per selected source, and runs
   * on the io scheduler. Only the first suggestion is used. A null response reports 1001, an empty
   * list or a stream error reports 3001, and a failed response reports the server's own code and
   * message.
   */
  public final void requestSuggestTemplates(OcvScene ocvScene) {
    SceneTemplateListRequest request = new SceneTemplateListRequest();
    request.setSceneTags(buildSceneTags(ocvScene));
    request.setMediaSource(buildMediaSources());
    request.setEngineVersion(393216);
    request.setFunctionVersion(1);
    TemplateApiProxy.getSceneTemplateList(request)
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<SceneTemplateListResponse>() {
          @Override
          public void onSubscribe(Disposable d) {
            // Registering the subscription lets onDestroy cancel a request still in flight.
            addDisposable(d);
          }

          @Override
          public void onNext(SceneTemplateListResponse response) {
            if (response == null) {
              notifyError(1001, "getSuggestThemeList error: response is null");
              return;
            }

            if (response.success) {
              suggestTemplates = response.data;
              if (suggestTemplates == null || suggestTemplates.size() == 0) {
                notifyError(3001, "suggestTemplateList is null");
                return;
              }
              prepareTemplate(suggestTemplates.get(0));
            } else {
              notifyError(response.code, response.message);
            }
          }

          @Override
          public void onError(Throwable e) {
            notifyError(3001, e.getMessage());
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * Converts the template's tag ids back to scene values, then makes sure the template is
   * installed and usable before generateTemplate. A missing template is downloaded and installed.
   * A template that is installed but gives no theme clip list, or type -1, is uninstalled, its
   * folder deleted and a fresh download installed. If that uninstall fails, the existing install
   * is used.
   */
  public final void prepareTemplate(SceneTemplateListResponse.Data data) {
    if (released) {
      return;
    }

    addProgress(2.5f, OCVState.OCV_GENERATE_TEMPLATE);
    int[] scenes = null;
    List<Integer> sceneTagList = data.sceneTagIds;
    if (sceneTagList != null) {
      // The array has one slot per tag id, but unknown ids are skipped, so trailing slots stay 0.
      // For ids [A, X, B] with only X unknown, scenes becomes [scene(A), scene(B), 0].
      scenes = new int[sceneTagList.size()];
      int index = 0;
      for (int i = 0; i < sceneTagList.size(); i++) {
        int mSceneTagId = sceneTagList.get(i);
        if (reverseSceneMap.containsKey(mSceneTagId)) {
          scenes[index] = reverseSceneMap.get(mSceneTagId);
          index++;
        }
      }
    }

    final int[] finalScenes = scenes;
    long ttidLong = TellaVio.ttidHexStrToLong(data.templateCode);
    if (TellaVio.getXytInfo(ttidLong) == null) {
      // An empty path from the download is treated as failure, error 3002.
      String zipFile = EngineHelper.downloadResource(data.downUrl, model.getEsSdkOperateType());
      if (TextUtils.isEmpty(zipFile)) {
        notifyError(3002,
            "downloadTemplate error: downloadUrl = " + data.downUrl);
        return;
      }

      TellaVio.install(zipFile, new XytInstallListener() {
        @Override public void onFailed(int code, String msg) {
          notifyError(3003, "install template error: " + msg);
        }

        @Override public void onSuccess() {
          generateTemplate(data, finalScenes);
        }
      });
    } else {
      // The parent folder of the installed file is read before the uninstall, so onSuccess can
      // delete it.
      String path = FileUtils.getParentDir(TellaVio.getXytInfo(ttidLong).filePath);
      QThemeClipList themeClipList = QStyle.getThemeClipList(EngineHelper.getQEngine(), ttidLong);
      if (themeClipList == null || themeClipList.nThemeType == -1) {
        String zipFile = EngineHelper.downloadResource(data.downUrl, model.getEsSdkOperateType());
        if (TextUtils.isEmpty(zipFile)) {
          notifyError(3002,
              "downloadTemplate error: downloadUrl = " + data.downUrl);
          return;
        }

        TellaVio.unInstall(ttidLong, new XytInstallListener() {
          @Override public void onSuccess() {
            FileUtils.deleteFile(path);

            installTemplate(zipFile, data, finalScenes);
          }

          @Override public void onFailed(int code, String msg) {
            generateTemplate(data, finalScenes);
          }
        });
      } else {
        generateTemplate(data, finalScenes);
      }
    }
  }

  /**
   * Installs a freshly downloaded archive after an uninstall. Failure reports 3003, and success
   * continues to generateTemplate.
   */
  public final void installTemplate(String zipFile, SceneTemplateListResponse.Data data, int[] scenes) {
    TellaVio.install(zipFile, new XytInstallListener() {
      @Override public void onFailed(int code, String msg) {
        notifyError(3003, "install template error: " + msg);
      }

      @Override public void onSuccess() {
        generateTemplate(data, scenes);
      }
    });
  }

  /**
   * Adds the second 2.5 progress step of template preparation, then moves clozeTemplate onto a
   * composite-engine task, because install callbacks may arrive on another thread.
   */
  public final void generateTemplate(SceneTemplateListResponse.Data data, int[] scenes) {
    if (released) {
      return;
    }

    addProgress(2.5f, OCVState.OCV_GENERATE_TEMPLATE);
    EngineHelper.getCompositeEngine().execute(new CallbackHolder.Task() {
      @Override
      public void run() {
        clozeTemplate(data, scenes);
      }
    });
  }

  /**
   * Loads the template's clip slots, limited by the model's maximum duration when one is set. It
   * builds one input clip per slot, configures the main client from the template's extension JSON
   * and asks it to fill the slots. Output entry i is paired with input clip i to form the theme's
   * out-info list, which then goes to applyTheme.
   */
  public final void clozeTemplate(SceneTemplateListResponse.Data data, int[] scenes) {
    if (released) {
      return;
    }

    QThemeClipList themeClipList = null;
    long ttidLong = TellaVio.ttidHexStrToLong(data.templateCode);
    CLogger.logInfo("BaseOCVCompositeTask", "maxDuration = " + model.getMaxDuration() + " templateId = " + ttidLong);
    if (model.getMaxDuration() != 0) {
      themeClipList = QStyle.getThemeClipListWithCover(EngineHelper.getQEngine(), ttidLong,
          model.getMaxDuration());
    } else {
      themeClipList = QStyle.getThemeClipList(EngineHelper.getQEngine(), ttidLong);
    }

    if (themeClipList != null) {
      if (themeClipList.clipList != null) {
        List<OcvInput.Clip> ocvClipList =
            buildOcvClips(themeClipList.clipList, data.templateImgLength);
        OcvInput ocvInput = new OcvInput(ocvClipList.toArray(new OcvInput.Clip[0]));
        // Scenes may be null when the template carries no tag ids.
        ocvInput.scenes = scenes;
        OcvConfig ocvConfig = parseOcvConfig(data.templateExtend);
        mainClickVideo.setConfig(ocvConfig);
        OcvOutput ocvOutput = mainClickVideo.clozeTemplate(ocvInput);
        if (ocvOutput != null) {
          if (ocvOutput.errorCode() != 0) {
            notifyError(ocvOutput.errorCode(), "clozeTemplate error");
          } else {
            List<QThemeClipList.QThemeClipOutInfo> themeClipOutInfoList = new ArrayList<>();
            for (int i = 0; i < ocvOutput.size(); i++) {
              QThemeClipList.QThemeClipOutInfo themeClipOutInfo =
                  OcvDataConverter.toThemeClipOutInfo(ocvOutput.get(i), ocvClipList.get(i));
              themeClipOutInfoList.add(themeClipOutInfo);
            }
            themeClipList.clipOutList =
                themeClipOutInfoList.toArray(new QThemeClipList.QThemeClipOutInfo[0]);
            applyTheme(ttidLong, themeClipList);
          }
        } else {
          notifyError(1001, "ocvOutput is null");
        }
      } else {
        notifyError(1001, "themeClipInfoList is null");
      }
    } else {
      notifyError(1001, "themeClipList is null");
    }
  }

  /**
   * Reruns only the template stages on an already analyzed task. mainClickVideo must still hold
   * the earlier analysis, since clozeTemplate uses it directly. Progress restarts from 0.
   */
  public void startWithPreset(SceneTemplateListResponse.Data data, IOCVCompositeListener listener) {
    this.released = false;
    this.listener = listener;
    this.progressSum = 0;
    EngineHelper.getCompositeEngine().execute(new CallbackHolder.Task() {
      @Override
      public void run() {
        prepareTemplate(data);
      }
    });
  }

  /**
   * Applies the filled template to a storyboard and blocks this thread until the session callback
   * reports status 4. Progress is spread across the template's clips. Errors raised during the
   * session are recorded on themeSession and reported if the session is not idle afterwards. A
   * failed start is recorded as CODE_102.
   */
  public final void applyTheme(long ttidLong, QThemeClipList themeClipList) {
    if (released) {
      return;
    }

    if (themeSession == null) {
      themeSession = createThemeSession();
    }

    if (themeSession.storyboard == null || !themeSession.isIdle()) {
      notifyError(1001, "qStoryBoard is null");
      return;
    }

    final Object objLock = new Object();
    final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
    int[] currentTime = new int[] { -1 };
    // The share of the progress still left per template clip. With progressSum at 80 and 10 clips,
    // each change of currentTime adds 2.
    float v = (float) ((100 - progressSum) * 1.0 / themeClipList.clipList.length);
    int ret = themeSession.storyboard.applySmartTheme(ttidLong, new IQSessionStateListener() {
      @Override public int onSessionStatus(QSessionState qSessionState) {
        if (qSessionState == null) {
          return 1044487;
        }

        CLogger.logInfo("BaseOCVCompositeTask", "applyTheme onSessionStatus: status = " + qSessionState.getStatus() +
            " errorCode = " + qSessionState.getErrorCode() + " clipIndex = " + qSessionState.getCurrentTime() +
            " duration = " + qSessionState.getDuration() + "intervalTime = " + qSessionState.mIntervalTime);
        // Error codes other than the two listed ones are kept on the session, and are reported
        // after the wait if the session is not idle.
        if (qSessionState.getErrorCode() != 0
            && 9428997 != qSessionState.getErrorCode()
            && 9428999 != qSessionState.getErrorCode()) {
          themeSession.step = qSessionState.getErrorCode();
          themeSession.name = qSessionState.strUserData;
        }
        if (qSessionState.getStatus() == 4) {
          // The flag is set under the same lock that the waiting thread checks. This way a notify
          // that comes before the wait is not lost.
          synchronized (objLock) {
            objLock.notify();
            atomicBoolean.set(true);
          }
        } else {
          if (qSessionState.currentTime != currentTime[0]) {
            currentTime[0] = qSessionState.currentTime;
            addProgress(v, OCVState.OCV_COMPOSE_EFFECT);
          }
        }

        return 0;
      }
    }, themeClipList);
    if (ret != 0) {
      themeSession.stage = SessionResult.CODE_102;
      themeSession.step = ret;
      themeSession.release();
      notifyError(ret, "applyTheme error");
      return;
    }

    synchronized (objLock) {
      try {
        // Waiting only while the flag is unset covers a session that finished before this thread
        // reached the lock.
        if (!atomicBoolean.get()) {
          objLock.wait();
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    if (!themeSession.isIdle()) {
      themeSession.release();
      notifyError(themeSession.step, themeSession.name);
      return;
    }

    // suggestTemplates is null here when a preset template was used.
    project.setProjectResult(themeSession);
    project.setTemplateDataList(suggestTemplates);
    project.setClipList(themeClipList.clipList);
    project.setTemplateId(ttidLong);
    finishTheme();
  }

  /**
   * Used when the model sets a maximum duration. Unreadable sources and videos under 1500 are
   * dropped. Untrimmed videos (start or end 0) take their full length, and images take 3000. The
   * sources are then taken in order against a budget of five times the maximum. The first one that
   * fills the remaining budget is center-trimmed to exactly the remainder, and selection stops
   * there.
   */
  public final void prepareFixedDuration() {
    int totalDuration = 0;
    int maxDuration;
    boolean isAllVideo;
    List<OCVCompositeModel.ClipSource> usableMedia = new ArrayList<>();
    for (OCVCompositeModel.ClipSource clipSource : sourceMedia) {
      ImageSize imageSize = createScaledInfo(clipSource.getPath());
      if (imageSize == null || (clipSource.getMediaType() == CompositeModel.MediaType.VIDEO
          && imageSize.duration < 1500)) {
        continue;
      }
      usableMedia.add(clipSource);

      if (imageSize.width > imageSize.height) {
        landscapeCount++;
      } else if (imageSize.height > imageSize.width) {
        portraitCount++;
      } else {
        landscapeCount++;
        portraitCount++;
      }

      if (clipSource.getMediaType() == CompositeModel.MediaType.VIDEO) {
        if (imageSize.duration <= 180000) { //3分钟内
          shortClipCount++;
        } else if (imageSize.duration <= 900000) { //15分钟内
          mediumClipCount++;
        } else if (imageSize.duration <= 1800000) { //30分钟内
          longClipCount++;
        } else {
          extraLongClipCount++;
        }

        if (clipSource.getStartTime() == 0 || clipSource.getEndTime() == 0) {
          clipSource.setDuration(imageSize.duration);
          clipSource.setStartTime(0);
          clipSource.setEndTime(imageSize.duration);
        } else {
          clipSource.setDuration(clipSource.getEndTime() - clipSource.getStartTime());
        }
        totalDuration += clipSource.getDuration();
      } else {
        shortClipCount++;
        clipSource.setDuration(3000);
        clipSource.setStartTime(0);
        clipSource.setEndTime(3000);
        totalDuration += 3000;
      }
    }

    // This runs before totalFrame is computed from frameTime below.
    configureForDuration(totalDuration);

    clips = new ArrayList<>();
    maxDuration = model.getMaxDuration() * 5;
    CLogger.logInfo("BaseOCVCompositeTask", "maxDuration = " + maxDuration);
    // totalFrame estimates how many samples the budget gives, so the 70 points of analysis
    // progress are shared per frame.
    int totalFrame = (int) (maxDuration * 1.0 / frameTime);
    progress = (float) (70.0 / totalFrame);
    CLogger.logInfo("BaseOCVCompositeTask", "totalFrame = " + totalFrame + " mSingleFrameProgress = " + progress);
    isAllVideo = true;
    // set once a clip has been trimmed to the remaining duration
    boolean reachedMax = false;
    for (OCVCompositeModel.ClipSource clipSource : usableMedia) {
      if (reachedMax) {
        break;
      }

      // With 6000 left and an 8000 clip starting at 0, the new start is 1000 and the new end is
      // 7000. Images can be trimmed the same way.
      if (clipSource.getDuration() >= maxDuration) {
        int startTime = clipSource.getStartTime()
            + (int) ((clipSource.getDuration() - maxDuration) * 1.0 / 2);
        clipSource.setStartTime(startTime);
        clipSource.setEndTime(startTime + maxDuration);

        maxDuration = 0;
        reachedMax = true;
      } else {
        maxDuration -= clipSource.getDuration();
      }

      // Selected sources alternate between the main and merge lists, starting with main.
      if (isAllVideo) {
        clips.add(clipSource);
      } else {
        secondaryMedia.add(clipSource);
      }
      isAllVideo = !isAllVideo;
      selectedMedia.add(clipSource);
    }
  }

  /**
   * Without a maximum duration, every video is opened to its full length, counted and sorted. A
   * total video time capped at 300000 is shared equally among the videos. Each video is
   * center-trimmed to its share, and time a short video cannot fill is carried to the next video.
   * Images always go to the main list, and videos alternate between main and merge.
   */
  public final void prepareFlexibleDuration() {
    if (released) {
      return;
    }

    // A positive minimum clip duration from the shared config is passed to the engine as property
    // 109 before any analysis.
    addProgress(1f, OCVState.OCV_IDENTITY);
    if (CompositeManager.getInstance().getOcvConfig() != null
        && CompositeManager.getInstance().getOcvConfig().getClipMinDuration() > 0) {
      EngineHelper.getQEngine()
          .setProperty(109, CompositeManager.getInstance().getOcvConfig().getClipMinDuration());
    }

    clips = new ArrayList<>();
    secondaryMedia = new ArrayList<>();
    selectedMedia = new ArrayList<>();
    // The lists are created before the fixed-duration branch, which adds to all three.
    if (model.getMaxDuration() != 0) {
      prepareFixedDuration();
      return;
    }

    int totalVideoDuration = 0;
    int singleDuration = 0;
    int imageTotal = 0;
    int videoTotal = 0;
    int totalFrame;
    boolean isAllVideo = true;
    for (OCVCompositeModel.ClipSource clipSource : sourceMedia) {
      ImageSize imageSize = createScaledInfo(clipSource.getPath());
      if (imageSize != null) {
        if (imageSize.width > imageSize.height) {
          landscapeCount++;
        } else if (imageSize.height > imageSize.width) {
          portraitCount++;
        } else {
          landscapeCount++;
          portraitCount++;
        }
      }

      if (clipSource.getMediaType() == CompositeModel.MediaType.VIDEO) {
        // A video whose info cannot be read still counts in videoTotal, the divisor of each share,
        // but adds nothing to the total time.
        videoTotal++;
        if (imageSize == null) {
          continue;
        }

        if (imageSize.duration <= 180000) { //3分钟内
          shortClipCount++;
        } else if (imageSize.duration <= 900000) { //15分钟内
          mediumClipCount++;
        } else if (imageSize.duration <= 1800000) { //30分钟内
          longClipCount++;
        } else {
          extraLongClipCount++;
        }
        clipSource.setDuration(imageSize.duration);
        clipSource.setStartTime(0);
        clipSource.setEndTime(imageSize.duration);

        totalVideoDuration += imageSize.duration;
      } else {
        shortClipCount++;
        imageTotal++;
      }
    }

    Collections.sort(sourceMedia, new VideoOrderComparator());
    configureForDuration(totalVideoDuration);
    if (totalVideoDuration > 300000) { //默认总时长要小于5分钟
      // For videos of 100000, 20000 and 200000 (320000 in all), each share is 100000. The first
      // video takes 0..100000. The second is too short, leaving 80000 of surplus. The third then
      // takes 180000, trimmed to 10000..190000.
      singleDuration = (int) ((300000 * 1.0 / videoTotal));
      // Each image adds one frame to the estimate, matching the single progress step
      // analyzeSources gives it.
      totalFrame = (int) (300000 * 1.0 / frameTime) + imageTotal;
      progress = (float) (70.0 / totalFrame);
    } else {
      singleDuration = (int) (totalVideoDuration * 1.0 / videoTotal);
      totalFrame = (int) (totalVideoDuration * 1.0 / frameTime) + imageTotal;
      progress = (float) (70.0 / totalFrame);
    }

    CLogger.logInfo("BaseOCVCompositeTask", "totalFrame = " + totalFrame + " mSingleFrameProgress = " + progress);
    int surplusDur = 0;
    for (OCVCompositeModel.ClipSource clipSource : sourceMedia) {
      if (clipSource.getMediaType() == CompositeModel.MediaType.VIDEO) {
        int dur = singleDuration + surplusDur;
        if (clipSource.getDuration() >= dur) {
          // The trim is centered on the full length and ignores any earlier start time, since
          // every readable video was reset to start at 0 above.
          int startTime = (int) ((clipSource.getDuration() - dur) * 1.0 / 2 );
          clipSource.setStartTime(startTime);
          clipSource.setEndTime(startTime + dur);
          surplusDur = 0;
        } else {
          surplusDur = dur - clipSource.getDuration();
        }

        if (isAllVideo) {
          clips.add(clipSource);
        } else {
          if (secondaryMedia == null) {
            secondaryMedia = new ArrayList<>();
          }
          secondaryMedia.add(clipSource);
        }
        isAllVideo = !isAllVideo;
      } else {
        clips.add(clipSource);
      }
      selectedMedia.add(clipSource);
    }
  }

  /**
   * Checks run in order: the engine, the source list, then whether the one-click-video client
   * class loads. Preparation runs synchronously, so secondaryMedia is filled before deciding
   * whether a merge task is needed.
   */
  @Override public void start() {
    finished = false;
    if (released) {
      return;
    }

    if (EngineHelper.getQEngine() == null) {
      notifyError(1001, "QEngine is null~");
      return;
    }

    if (sourceMedia == null || sourceMedia.size() == 0) {
      notifyError(1001, "sourceList is null~");
      return;
    }

    CLogger.logInfo("BaseOCVCompositeTask", "engineVersion = 393216");
    try {
      // Touching the class forces it to load. A Throwable here, such as a linkage error, reports
      // 2001 before any analysis starts.
      QEOneClickVideoClient.class.toString();
    } catch (Throwable e) {
      notifyError(2001, e.getMessage());
      return;
    }

    prepareFlexibleDuration();

    EngineHelper.getCompositeEngine().execute(() -> {
      initPrimaryClient();
    });

    if (secondaryMedia != null && secondaryMedia.size() > 0) {
      EngineHelper.getCompositeEngine().execute(() -> {
        initMergeClient();
      });
    }
  }

  @Override
  public boolean isCancelled() {
    // Returns finished, which start resets to false.
    return finished;
  }

  /**
   * When the shared config asks for repeated background music, the effect found on the
   * storyboard's data clip at group (3, 1, 0) gets QRange(0, -1) for property 4098 and TRUE for
   * property 4113. Completion is reported either way.
   */
  public final void finishTheme() {
    if (CompositeManager.getInstance().getOcvConfig() != null
        && CompositeManager.getInstance().getOcvConfig().isRepeatBGM()) {
      QClip dataClip = themeSession.storyboard.getDataClip();
      if (dataClip != null) {
        QEffect outMusicEffect =
            dataClip.getEffectByGroup(3, 1, 0);
        if (outMusicEffect != null) {
          outMusicEffect.setProperty(4098, new QRange(0, -1));
          outMusicEffect.setProperty(4113, Boolean.TRUE);
        }
      }
    }

    notifyComplete(project);
  }

  /**
   * Fixed table of scene values 0 to 9 mapped to tag ids, used when the model gives none.
   */
  public final HashMap<Integer, Integer> defaultSceneMap() {
    HashMap<Integer, Integer> sceneMap = new HashMap<>();
    sceneMap.put(0, 16244420);
    sceneMap.put(1, 73079799);
    sceneMap.put(2, 50988655);
    sceneMap.put(3, 19515200);
    sceneMap.put(4, 42393859);
    sceneMap.put(5, 58814289);
    sceneMap.put(6, 21495954);
    sceneMap.put(7, 59563516);
    sceneMap.put(8, 53639974);
    sceneMap.put(9, 30218376);
    return sceneMap;
  }

  /**
   * Releases and nulls both clients. It is safe to call twice, because each one is checked for
   * null first.
   */
  public final void releaseClickVideos() {
    if (mainClickVideo != null) {
      mainClickVideo.release();
      mainClickVideo = null;
    }

    if (mergeClickVideo != null) {
      mergeClickVideo.release();
      mergeClickVideo = null;
    }
  }

  /**
   * On init failure the storyboard stays null and the stage and step record the code. Because
   * applyTheme keeps this result, later calls on the same task fail its storyboard check too.
   */
  public final SessionResult createThemeSession() {
    SessionResult sessionResult = new SessionResult();
    QStoryboard qStoryboard = new QStoryboard();
    int res = qStoryboard.init(EngineHelper.getQEngine(), null);
    if (res == 0) {
      qStoryboard.setProperty(16387, Boolean.TRUE);
      sessionResult.storyboard = qStoryboard;
    } else {
      sessionResult.stage = SessionResult.CODE_101;
      sessionResult.step = res;
    }
    return sessionResult;
  }

  public final void addDisposable(Disposable disposable) {
    if (disposables != null) {
      disposables.add(disposable);
    }
  }

  /**
   * time is the sample position from analyzeVideo, or 0 for a single-frame source.
   */
  public final int readFrame(AIOneClickVideo oneClickVideo, int time, Bitmap bitmap) {
    return oneClickVideo.readMaterialFrame(time, bitmap);
  }

  /**
   * Builds the weighted tags for the suggestion request from the top two scene scores, the screen
   * type, and the orientation, length and count of the sources. For example, take scores 0.8 and
   * 0.3. The gap (0.5 / 0.8 = 0.625) exceeds 0.5, so secondScore becomes 0.8. Four landscape
   * sources out of five then weigh 64, two short clips weigh 16, and the size tag weighs 13.
   */
  public final List<SceneTemplateListRequest.SceneInfo> buildSceneTags(OcvScene ocvScene) {
    List<SceneTemplateListRequest.SceneInfo> scenes = new ArrayList<>();
    float firstScore = 0;
    float secondScore = 0;
    // A scene tag fixed by the model is sent at weight 50, and its first score is raised to at
    // least 0.5. A null ocvScene gives scores of 0.
    if (model.getSceneTagId() != -1) {
      scenes.add(new SceneTemplateListRequest.SceneInfo(model.getSceneTagId(), 50));
      firstScore = ocvScene != null && ocvScene.size() > 0 ? ocvScene.get(0).score : 0;
      secondScore = ocvScene != null && ocvScene.size() > 1 ? ocvScene.get(1).score : 0;
      firstScore = (float) Math.max(firstScore, 0.5);
    } else if (ocvScene != null){
      // Scenes missing from sceneMap still set the two scores, but they are not sent as tags.
      for (int i = 0; i < ocvScene.size(); i ++) {
        OcvScene.Scene scene = ocvScene.get(i);
        int sceneTagId = scene.scene;
        if (i == 0) {
          firstScore = scene.score;
        } else if (i == 1) {
          secondScore = scene.score;
        }

        if (sceneMap.containsKey(sceneTagId)) {
          scenes.add(new SceneTemplateListRequest.SceneInfo(sceneMap.get(sceneTagId),
              (int) (scene.score * 100.0F)));
        }
      }
    }

    // With no scores at all, secondScore becomes 1, so the weights below become plain source
    // ratios.
    if (firstScore == 0 && secondScore == 0) {
      secondScore = 1;
    } else {
      if (secondScore == 0 || (float) ((firstScore - secondScore) * 1.0 / firstScore) > 0.5) {
        secondScore = firstScore;
      }
    }

    // A fixed screen type sends only its own orientation tag, at 1.5 times the first score, capped
    // at 100. For example, 0.8 gives 100 and 0.5 gives 75.
    if (model.getScreenType() == OCVCompositeModel.OCVScreenType.LANDSCAPE) {
      scenes.add(new SceneTemplateListRequest.SceneInfo(62371920,
          Math.min(100, (int) (firstScore * 1.5 * 100.0))));
    } else if (model.getScreenType() == OCVCompositeModel.OCVScreenType.PORTRAIT) {
      scenes.add(new SceneTemplateListRequest.SceneInfo(25832435,
          Math.min(100, (int) (firstScore * 1.5 * 100.0))));
    } else {
      if (landscapeCount > 0) {
        scenes.add(new SceneTemplateListRequest.SceneInfo(62371920,
            (int) (landscapeCount * 1.0 * secondScore * 100 / sourceMedia.size())));
      }

      if (portraitCount > 0) {
        scenes.add(new SceneTemplateListRequest.SceneInfo(25832435,
            (int) (portraitCount * 1.0 * secondScore * 100 / sourceMedia.size())));
      }
    }

    if (shortClipCount > 0) {
      scenes.add(new SceneTemplateListRequest.SceneInfo(23560687,
          (int) (shortClipCount * 1.0 * secondScore * 0.5 * 100 / sourceMedia.size())));
    }

    if (mediumClipCount > 0) {
      scenes.add(new SceneTemplateListRequest.SceneInfo(24722821,
          (int) (mediumClipCount * 1.0  * secondScore * 0.5 * 100 / sourceMedia.size())));
    }

    if (longClipCount > 0) {
      scenes.add(new SceneTemplateListRequest.SceneInfo(81086334,
          (int) (longClipCount * 1.0  * secondScore * 0.5 * 100 / sourceMedia.size())));
    }

    if (extraLongClipCount > 0) {
      scenes.add(new SceneTemplateListRequest.SceneInfo(89056144,
          (int) (extraLongClipCount * 1.0  * secondScore * 0.5 * 100 / sourceMedia.size())));
    }

    // Source count buckets: at most 6, 7 to 11, and 12 or more.
    if (sourceMedia.size() <= 6) {
      scenes.add(new SceneTemplateListRequest.SceneInfo(23141215, (int) (33  * secondScore * 0.5)));
    } else if (sourceMedia.size() < 12) {
      scenes.add(new SceneTemplateListRequest.SceneInfo(71489236, (int) (33  * secondScore * 0.5)));
    } else {
      scenes.add(new SceneTemplateListRequest.SceneInfo(46793967, (int) (33  * secondScore * 0.5)));
    }
    return scenes;
  }

  /**
   * If two keys share a tag id, the key iterated last wins in the reverse map.
   */
  public final void buildReverseSceneMap() {
    reverseSceneMap = new HashMap<>();
    for (Integer key : sceneMap.keySet()) {
      reverseSceneMap.put(sceneMap.get(key), key);
    }
  }

  /**
   * Decides how many slots to fill and which template clip serves each slot; the other branches
   * cycle through the template clips with i % length. Only without a maximum duration, looping
   * with more media than slots gives one slot per source, cycling the template clips. Cutting with
   * fewer media applies when templateImgLength is below the slot count; it keeps the first
   * max(media, templateImgLength) slots. For 12 slots, 5 sources and templateImgLength 8, that is
   * 8. Null conversions are dropped.
   */
  public final List<OcvInput.Clip> buildOcvClips(QThemeClipList.QThemeClipInfo[] themeClipInfoList,
      int templateImgLength) {
    CLogger.logInfo("BaseOCVCompositeTask", "templateImgLength = " + templateImgLength);
    List<OcvInput.Clip> clipList = new ArrayList<>();
    int totalNum = themeClipInfoList.length;
    if (model.getMaxDuration() == 0) {
      if (selectedMedia.size() > totalNum && model.isEnableClipListLoop()) {
        totalNum = selectedMedia.size();
      } else if (selectedMedia.size() < totalNum
          && templateImgLength < totalNum
          && model.isEnableClipListCut()) {
        totalNum = Math.max(selectedMedia.size(), templateImgLength);
      }
    }

    for (int i = 0; i < totalNum; i ++) {
      OcvInput.Clip curClip;
      if (model.isEnableClipListLoop() && selectedMedia.size() > themeClipInfoList.length) {
        int index = i % themeClipInfoList.length;
        curClip = OcvDataConverter.toOcvClip(themeClipInfoList[index]);
      } else if (model.isEnableClipListCut() && selectedMedia.size() < themeClipInfoList.length){
        curClip = OcvDataConverter.toOcvClip(themeClipInfoList[i]);
      } else {
        int index = i % themeClipInfoList.length;
        curClip = OcvDataConverter.toOcvClip(themeClipInfoList[index]);
      }

      if (curClip != null) {
        clipList.add(curClip);
      }
    }
    return clipList;
  }

  /**
   * Prefers the "AlgoOvcConfig" string inside the template's extension JSON and falls back to the
   * provider's JSON. Any parse failure is swallowed and yields null, which is still passed to
   * setConfig.
   */
  public final OcvConfig parseOcvConfig(String templateExtend) {
    OcvConfig config = null;
    try {
      JSONObject jsonObject = new JSONObject(templateExtend);
      String ocvConfig = jsonObject.optString("AlgoOvcConfig");
      if (TextUtils.isEmpty(ocvConfig)) {
        OcvConfigProvider provider = CompositeManager.getInstance().getAnalytics();
        if (provider != null) {
          ocvConfig = provider.getOcvConfigJson();
        }
      }
      if (!TextUtils.isEmpty(ocvConfig)) {
        config = new Gson().fromJson(ocvConfig, OcvConfig.class);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return config;
  }

  public final int setMaterial(AIOneClickVideo oneClickVideo, ImageSize imageSize,
      OCVCompositeModel.ClipSource clipSource) {
    CLogger.logInfo("BaseOCVCompositeTask", "setMaterial->path = " + clipSource.getPath());
    OcvMaterial ocvMaterial = new OcvMaterial();
    ocvMaterial.fileName = clipSource.getPath();
    ocvMaterial.width = imageSize.width;
    ocvMaterial.height = imageSize.height;
    // The rate in ImageSize is scaled by 1000. For example, 29970 becomes 29.97.
    ocvMaterial.frameRate = (float) (imageSize.frameRate * 1.0 / 1000);
    if (clipSource.getMediaType() == CompositeModel.MediaType.VIDEO) {
      ocvMaterial.isVideo = true;
      // Samples per second matching analyzeVideo's step. For example, a frameTime of 500 gives
      // 2.0. Images leave isVideo and sampleRate unset.
      ocvMaterial.sampleRate = (float) (1000.0 / frameTime);
    }

    return oneClickVideo.setMaterial(ocvMaterial);
  }

  /**
   * One entry per selected source, in order, with type 0 for an image, 1 for a video and 2 for
   * anything else.
   */
  public final List<SceneTemplateListRequest.MediaSource> buildMediaSources() {
    List<SceneTemplateListRequest.MediaSource> mediaSourceList = new ArrayList<>();
    for (OCVCompositeModel.ClipSource clipSource : selectedMedia) {
      SceneTemplateListRequest.MediaSource mediaSource;
      if (clipSource.getMediaType() == CompositeModel.MediaType.IMAGE) {
        mediaSource = new SceneTemplateListRequest.MediaSource(0);
      } else if (clipSource.getMediaType() == CompositeModel.MediaType.VIDEO) {
        mediaSource = new SceneTemplateListRequest.MediaSource(1);
      } else {
        mediaSource = new SceneTemplateListRequest.MediaSource(2);
      }
      mediaSourceList.add(mediaSource);
    }
    return mediaSourceList;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (sourceMedia != null) {
      sourceMedia.clear();
      sourceMedia = null;
    }

    if (selectedMedia != null) {
      selectedMedia.clear();
      selectedMedia = null;
    }

    if (suggestTemplates != null) {
      suggestTemplates.clear();
      suggestTemplates = null;
    }

    if (clips != null) {
      clips.clear();
      clips = null;
    }

    if (secondaryMedia != null) {
      secondaryMedia.clear();
      secondaryMedia = null;
    }

    if (disposables != null) {
      // The composite is disposed but kept. With RxJava, a disposable added to it later is
      // disposed at once, so a request started after this is cancelled on subscribe.
      disposables.dispose();
    }

    if (sceneMap != null) {
      sceneMap.clear();
      // reverseSceneMap is cleared inside the sceneMap check because the constructor always sets
      // both together.
      reverseSceneMap.clear();
      sceneMap = null;
      reverseSceneMap = null;
    }

    // Releasing the clients here means analysis, startWithPreset and clozeTemplate cannot be used
    // on this task afterwards.
    releaseClickVideos();
    this.frameTime = 0;
  }
}
