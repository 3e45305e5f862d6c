/*
 * Builds a beat-synced video timeline from an audio track and a list of image and video sources.
 * start() runs prepareMaterials on the calling thread to sort and trim the sources and size the
 * progress step. It then schedules either processWithDuration (a positive fixed duration) or
 * analyzeChorus on the composite engine. analyzeChorus blocks until the chorus session ends, and
 * handleAlgoResult converts the chorus range and starts beat analysis, whose onFinish callback
 * goes through applyBeatPoints and processBeats to composeSegments. composeSegments feeds each
 * video's sampled frames to a one-click-video client, sizes each clip from its highlight, and
 * stores the shared chorusResult timeline in the project before notifying completion.
 */
package app.ocv;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.ocv.AIOneClickVideo;
import com.dordeno.mobile.component.ocv.QEOneClickVideoClient;
import com.dordeno.mobile.component.ocv.model.OcvHighlight;
import com.dordeno.mobile.component.ocv.model.OcvMaterial;
import com.dordeno.mobile.engine.composite.api.IAudioDotListener;
import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.constants.OCVState;
import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.model.TimelineModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import engine.utils.AudioBeatUtils;
import composite.CompositeProject;
import app.storyboard4.ImageSize;
import app.storyboard4.SessionResult;
import app.engine.EngineHelper;
import engine.sort.VideoOrderComparator;
import app.storyboard2.AudioDurationUtils;
import app.storyboard2.ClipThumbnailInitializer;
import app.storyboard2.ClipUtils;
import app.storyboard2.FrameExtractor;
import com.dordeno.mobile.engine.composite.local.util.StoryboardUtils;
import com.dordeno.mobile.engine.composite.local.util.Md5Utils;
import app.storyboard2.EffectAccess;

import jallarix.engine.audioanalyze.QAudioAnalyze;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QAlgoUtils;
import jallarix.engine.base.QAlgoUtilsInitParam;
import jallarix.engine.base.QAlgoUtilsResult;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;

/*
 * 副歌卡点合成任务：提取音频副歌和节拍，按节拍为各素材分配时间段后生成工程。
 * 指定时长（duration > 0）时不做副歌提取，每个素材使用固定时长。
 */
public class ChorusOCVCompositeTask extends BaseOCVCompositeTask {

    /**
     * Per-clip length in milliseconds for the fixed-duration path; any value above zero selects
     * that path instead of chorus and beat analysis.
     */
    public int duration;

    /**
     * Created afresh on every composeSegments call and released in onDestroy; readFrame and
     * extractFrames use it, so they only work after composeSegments has assigned it.
     */
    public AIOneClickVideo ocvClient;

    /**
     * Timeline shared between stages: created in processWithDuration or handleAlgoResult, given an
     * audio model in the beat callback, then filled with clip models and handed to the project by
     * composeSegments.
     */
    public TimelineModel chorusResult;

    /**
     * On a null model the error is reported and no other field is set. paused here is just the
     * fixed-duration flag (duration > 0) that start() and prepareMaterials branch on.
     */
    public ChorusOCVCompositeTask(OCVCompositeModel model, int duration, IOCVCompositeListener listener) {
        this.listener = listener;
        if (model == null) {
            notifyError(1001, "OCVCompositeModel is null~");
            return;
        }
        this.model = model;
        this.released = false;
        this.duration = duration;
        this.paused = this.duration > 0;
        if (project == null) {
            project = new CompositeProject(model);
        }
    }

    /**
     * A null beat list makes every clip start at 0 with length duration, and duration also serves
     * as maxLen for the highlight request.
     */
    private void processWithDuration() {
        chorusResult = new TimelineModel();
        this.composeSegments(null, duration, duration);
    }

    // 为每个素材分配时间段：有拍点时按相邻拍点切分，否则使用固定的 len；视频素材按高光时长计算缩放比例
    // maxLen 为相邻拍点间的最大间隔，固定时长模式下用于高光提取
    public final void composeSegments(List<Float> chorusBeatList, int len, int maxLen) {
        // Clip models are assembled into a local list that replaces the timeline's clips at the
        // end; this.clips is the trimmed source list from prepareMaterials.
        if (released) return;
        ocvClient = QEOneClickVideoClient.create(performanceGrade);
        List<TimelineModel.ClipModel2> clips = new ArrayList<>();
        int pos = 0;
        int cur = 0;
        for (int i = 0; i < this.clips.size(); cur++, i++) {
            if (chorusBeatList != null && chorusBeatList.size() > 0) {
                // The modulus is size - 1 so index + 1 is always a valid entry, which requires at
                // least two beats; clips wrap around the beat gaps. Example with beats [0, 500,
                // 1200]: clip 0 gets pos 0 len 500, clip 1 pos 500 len 700, clip 2 wraps back to
                // pos 0 len 500.
                int index = cur % (chorusBeatList.size() - 1);
                pos = (int) (chorusBeatList.get(index).floatValue());// ms
                len = (int) (chorusBeatList.get(index + 1).floatValue() - chorusBeatList.get(index).floatValue());// ms
            }
            CLogger.logInfo("BaseOCVCompositeTask", "pos = " + pos + " len = " + len);
            OCVCompositeModel.ClipSource source = this.clips.get(i);
            String path = source.getPath();
            TimelineModel.ClipModel2 clipModel = null;
            ImageSize info = null;
            if (source.getMediaType() == CompositeModel.MediaType.IMAGE) {
                // Each image adds one progress step, matching the imageCount term of totalFrame in
                // prepareMaterials.
                addProgress(progress, OCVState.OCV_IDENTITY);
                //图片
                clipModel = new TimelineModel.ClipModel2.ClipModelBuilder()
                        .withPath(path)
                        .withMediaType(source.getMediaType())
                        .withRange(new QRange(pos, len))
                        .withScale(1.0F)
                        .build();
            } else {
                // A null info, or a nonzero setMaterial result below, leaves clipModel null, so
                // that source is dropped and the timeline can hold fewer clips than there are
                // sources.
                info = createScaledInfo(path);
                if (info != null) {
                    int res = setMaterial(ocvClient, info, source);
                    if (res == 0) {
                        // All sampled frames must be passed to the client before videoHighlight is
                        // asked for a result.
                        extractFrames(info, source);
                        // In constant-duration mode every highlight is requested at the longest
                        // beat gap, otherwise at this clip's own gap.
                        OcvHighlight highlight = ocvClient.videoHighlight(model.isConstDuration() ? maxLen : len);
                        int duration = highlight.duration;
                        // Scale is highlight length over slot length; a 1000 ms highlight in a 500
                        // ms slot gives 2.0. The local duration shadows the field here.
                        clipModel = new TimelineModel.ClipModel2.ClipModelBuilder()
                                .withPath(path)
                                .withMediaType(source.getMediaType())
                                .withRange(new QRange(pos, len))
                                .withScale((float) (duration * 1.0 / len))
                                .build();
                    }
                }
            }
            if (clipModel != null)
                clips.add(clipModel);
        }
        // chorusResult is assigned in handleAlgoResult or, on the fixed-duration path, in
        // processWithDuration before this line is reached.
        chorusResult.setClipModels(clips);
        // The timeline is only handed to the project after all sources are processed, and
        // completion is signalled right after.
        project.setStuckPointModel(chorusResult);
        notifyComplete(project);
    }

    /**
     * Returns the client's status code, with 0 meaning success to composeSegments. frameRate is
     * divided by 1000, so 30000 becomes 30.0. For videos, sampleRate matches the extractFrames
     * interval: a frameTime of 500 ms gives 2.0.
     */
    public final int setMaterial(AIOneClickVideo ocvClient, ImageSize info, OCVCompositeModel.ClipSource source) {
        OcvMaterial material = new OcvMaterial();
        material.fileName = source.getPath();
        material.width = info.width;
        material.height = info.height;
        material.frameRate = (float) (info.frameRate * 1.0 / 1000);
        if (source.getMediaType() == CompositeModel.MediaType.VIDEO) {
            material.isVideo = true;
            material.sampleRate = (float) (1000.0 / frameTime);
        }
        return ocvClient.setMaterial(material);
    }

    @Override
    public void start() {
        // prepareMaterials runs synchronously on the calling thread; only the analysis stage is
        // moved onto the composite engine.
        finished = false;
        if (released) {
            return;
        }
        prepareMaterials();
        if (this.paused) {
            EngineHelper.getCompositeEngine()
                    .execute(() -> processWithDuration());
            return;
        }
        EngineHelper.getCompositeEngine()
                .execute(() -> analyzeChorus());
    }

    @Override
    public boolean isCancelled() {
        return this.finished;
    }

    @Override
    public void onDestroy() {
        // The source list and the client are released after the base cleanup, and both fields are
        // nulled.
        super.onDestroy();
        if (this.clips != null) {
            this.clips.clear();
            this.clips = null;
        }
        if (ocvClient != null) {
            ocvClient.release();
            ocvClient = null;
        }
    }

    public final void processBeats(float[] downBeatPos, QRange range) {
        if (released) {
            return;
        }
        // 副歌时长 和音效拍点
        List<Float> chorusBeatList = buildBeatList(downBeatPos, range);
        // 找出副歌时长（多段）中最大连续差值
        int len = 0;
        // Finds the widest gap between consecutive beats, truncated to int; beats [0, 500, 1200]
        // give 700, which composeSegments uses as maxLen.
        for (int i = 1; i < chorusBeatList.size(); i++) {
            if (chorusBeatList.get(i).floatValue() - chorusBeatList.get(i - 1).floatValue() > len)
                len = (int) (chorusBeatList.get(i).floatValue() - chorusBeatList.get(i - 1).floatValue());
        }
        // The len of 0 is overwritten inside composeSegments because the beat list is non-empty.
        this.composeSegments(chorusBeatList, 0, len);
    }

    public final void extractFrames(ImageSize info, OCVCompositeModel.ClipSource source) {
        // Builds a temporary storyboard and thumbnail clip for the source so frames can be read at
        // arbitrary times; both are torn down before returning on each path that created them.
        QStoryboard storyboard = EffectAccess.prepareStoryboard(source.getPath());
        QClip qClip = ClipUtils.createThumbnailClip(storyboard);
        if (qClip != null) {
            int res = ClipThumbnailInitializer.createThumbnailManager(qClip, info.width, info.height, true);
            // If the thumbnail manager fails, no frames are fed and the storyboard is released,
            // but the caller still goes on to request a highlight.
            if (res != 0) {
                CLogger.logInfo("BaseOCVCompositeTask", "createClipThumbnailManager fail: iRes=" + res);
                storyboard.unInit();
                return;
            }
            // Samples every frameTime ms from the trimmed start up to (not including) the trimmed
            // end, never past the full duration. Start 1000, end 3000 and frameTime 500 give
            // samples at 1000, 1500, 2000 and 2500.
            for (int time = source.getStartTime(); time < source.getEndTime() && time <= source.getDuration(); time += frameTime) {
                Bitmap frame = FrameExtractor.getThumbnailFromClip(info, qClip, time);
                if (frame != null) {
                    int result = readFrame(time, frame);
                    if (result != 0) {
                        CLogger.logInfo("BaseOCVCompositeTask", "readMaterialFrame fail: iRes=" + result);
                    }
                    // Each bitmap is recycled right after the client has read it, so at most one
                    // thumbnail is held at a time.
                    frame.recycle();
                }
                // One progress step per sample, matching the videoClips frame count used to size
                // the step in prepareMaterials.
                addProgress(this.progress, OCVState.OCV_IDENTITY);
            }
            // The thumbnail manager is destroyed before the storyboard that owns the clip is
            // uninitialised.
            qClip.destroyThumbnailManager();
            storyboard.unInit();
        } else {
            CLogger.logInfo("BaseOCVCompositeTask", "qClip is null!");
        }
    }

    public final int readFrame(int clipPos, Bitmap frame) {
        return ocvClient.readMaterialFrame(clipPos, frame);
    }

    public final void analyzeChorus() {
        if (released) {
            return;
        }
        QAlgoUtils qAlgoUtils = new QAlgoUtils();
        QAlgoUtilsInitParam initParam = new QAlgoUtilsInitParam();
        initParam.mediaPath = this.model.getAudioPath();
        // Exactly one parameter is supplied, asking the session for chorus detection only.
        QAlgoUtilsInitParam.QAlgoUtilsParamBase[] algoUtilsParamBases = new QAlgoUtilsInitParam.QAlgoUtilsParamBase[1];
        QAlgoUtilsInitParam.QAlgoUtilsParamAudioChorus qAlgoUtilsParamAudioChorus = new QAlgoUtilsInitParam.QAlgoUtilsParamAudioChorus();
        algoUtilsParamBases[0] = qAlgoUtilsParamAudioChorus;
        initParam.params = algoUtilsParamBases;

        SessionResult sessionResult = new SessionResult();
        Object syncObj = new Object();
        AtomicBoolean finish = new AtomicBoolean(false);
        // The listener runs on the session's thread. It records any nonzero error code in
        // sessionResult and wakes the waiting thread once status 4 arrives.
        int res = qAlgoUtils.Create(EngineHelper.getQEngine(), initParam, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState qSessionState) {
                if (qSessionState == null) {
                    return 1044487;
                }
                CLogger.logInfo("BaseOCVCompositeTask", "applyTheme onSessionStatus: status = " + qSessionState.getStatus() + " errorCode = " + qSessionState.getErrorCode() + " clipIndex = " + qSessionState.getCurrentTime() + " duration = " + qSessionState.getDuration() + "intervalTime = " + qSessionState.mIntervalTime);
                if (qSessionState.getErrorCode() != 0) {
                    sessionResult.step = qSessionState.getErrorCode();
                    sessionResult.name = qSessionState.strUserData;
                }
                // 状态 4 表示处理结束
                if (qSessionState.getStatus() == 4) {
                    // finish is set while holding the same monitor the waiter checks it under. If
                    // status 4 comes before the wait starts, the waiter sees true and skips wait
                    // instead of blocking forever.
                    synchronized (syncObj) {
                        syncObj.notify();
                        finish.set(true);
                    }
                }
                return 0;
            }
        });
        if (res != 0) {
            notifyError(res, "QAlgoUtils Create error");
            return;
        }
        res = qAlgoUtils.Start();
        if (res != 0) {
            notifyError(res, "QAlgoUtils Start error");
            return;
        }

        synchronized (syncObj) {
            try {
                if (!finish.get()) {
                    // The wait has no timeout, so this worker thread blocks until the session
                    // reports status 4 or is interrupted.
                    syncObj.wait();
                }
            } catch (InterruptedException e) {
                // An interrupt only logs the trace, and the code falls through to inspect
                // sessionResult.
                e.printStackTrace();
            }
        }
        if (sessionResult.isIdle()) {
            addProgress(10, OCVState.OCV_IDENTITY);
            // The result is fetched before Destroy, then processing continues on this same thread.
            QAlgoUtilsResult result = qAlgoUtils.GetResult();
            qAlgoUtils.Destroy();
            handleAlgoResult(result);
        } else {
            // The error code passed on is the last nonzero one the listener stored in
            // sessionResult.step.
            notifyError(sessionResult.step, "副歌提取失败～");
        }
    }

    // 副歌数据
    public final List<Float> buildBeatList(float[] downBeatPos, QRange range) {
        // range holds start and length, so its end is get(0) + get(1). The chorus start is
        // prepended if it comes before the first down-beat, and the end appended if it lies after
        // the last. For range (10000, 20000) with beats [10500 … 29000], the list becomes [10000,
        // 10500 … 29000, 30000]; downBeatPos must not be empty.
        List<Float> chorusBeatList = new ArrayList<>();
        if (range.get(0) < downBeatPos[0]) {
            chorusBeatList.add(Float.valueOf(range.get(0)));
        }
        for (int i = 0; i < downBeatPos.length; i++) {
            chorusBeatList.add(downBeatPos[i]);
        }
        if (range.get(1) + range.get(0) > downBeatPos[downBeatPos.length - 1]) {
            chorusBeatList.add(Float.valueOf(range.get(1) + range.get(0)));
        }
        return chorusBeatList;
    }

    public final void handleAlgoResult(QAlgoUtilsResult result) {
        if (released) return;
        // Both an empty result and an unexpected result shape are reported with code 2.
        if (result == null || result.resultData == null || result.resultData.length <= 0) {
            notifyError(2, "QAlgoUtilsResult is error");
            return;
        }
        if (result.resultData[0].algoType == 1000 && result.resultData[0].result != null && result.resultData[0].result.length > 0) {
            QAlgoUtilsResult.QAlgoUtilsResultBase resultBase = result.resultData[0].result[0];
            if (resultBase.resultType == 1) {
                // The timeline must exist before beat analysis starts, because onFinish reads it
                // through getChorusResult to attach the audio model.
                chorusResult = new TimelineModel();
                QAlgoUtilsResult.QAlgoUtilsResultRange res = (QAlgoUtilsResult.QAlgoUtilsResultRange) resultBase;
                // Start and length are multiplied by 1000 to match the millisecond positions used
                // downstream; (45, 20) becomes (45000, 20000).
                QRange range = new QRange(res.range.get(0) * 1000, res.range.get(1) * 1000);
                CLogger.logInfo("BaseOCVCompositeTask", "pos:" + res.range.get(0) + " len:" + res.range.get(1));
                // The dots file name is derived from the MD5 of the audio path, so the same audio
                // path always maps to the same file in the composite directory.
                final String dotsJsonPath = EngineHelper.getCompositeDir() + "dot_" + Md5Utils.md5(model.getAudioPath()) + ".json";
                // A one-element array lets the anonymous listener update the last seen progress
                // value.
                int[] lastProgress = {0};
                // 对整段音频做节拍分析，完成后按副歌区间取节拍结果
                int res1 = AudioBeatUtils.analyzeAudioBeats(model.getAudioPath(), dotsJsonPath, new IAudioDotListener() {
                    @Override
                    public void onProgress(int progress) {
                        // Only a rising progress value adds a step, so repeated or lower reports
                        // do not inflate progress; each rise adds a fixed 0.4.
                        if (progress > lastProgress[0]) {
                            addProgress(0.4F, OCVState.OCV_COMPOSE_EFFECT);
                            lastProgress[0] = progress;
                        }
                        CLogger.logInfo("BaseOCVCompositeTask", "analyzeAudioDots: onProgress = " + progress);
                    }

                    @Override
                    public void onFinish(int errCode, String dotsFilePath) {
                        // Beats are analysed over the whole track, but only those inside the
                        // chorus range are taken here.
                        QAudioAnalyze.QAudioBeatDetectionResult beatDetectionResult = AudioBeatUtils.getBeatResult(dotsFilePath, range);
                        if (beatDetectionResult != null && beatDetectionResult.downBeatPos != null) {
                            TimelineModel.AudioModel audioModel = new TimelineModel.AudioModel.AudioModelBuilder()
                                    .withAudioPath(model.getAudioPath())
                                    .withChorusRange(range)
                                    .withBeatPos(beatDetectionResult.beatPos)
                                    .withDownBeatPos(beatDetectionResult.downBeatPos)
                                    .build();
                            getChorusResult(ChorusOCVCompositeTask.this).setAudioModel(audioModel);
                            applyBeatPoints(ChorusOCVCompositeTask.this, beatDetectionResult.downBeatPos, range);
                        } else {
                            notifyError(2, "beatDetectionResult is null");
                        }
                    }
                });
                // A zero return means analysis was started; the rest of the pipeline continues
                // from onFinish.
                if (res1 == 0) {
                    return;
                }
                notifyError(2, "QEAudioUtils.analyzeAudioDots error");
            }
        } else {
            notifyError(2, "QAlgoUtilsResult.resultData is null");
        }
    }

    public final void prepareMaterials() {
        if (released) {
            return;
        }
        addProgress(1, OCVState.OCV_IDENTITY);
        // Audio shorter than 40000 ms is reported as an error.
        if (AudioDurationUtils.getDuration(model.getAudioPath()) < 40000) {
            notifyError(1001, "选择的音频时长需要大于40秒");
            return;
        }
        List<OCVCompositeModel.ClipSource> sources = model.getSources();
        int videoCount = 0;
        int imageCount = 0;
        int duration = 0;
        ImageSize info;
        // Each video first gets its full length as its window; images are only counted.
        for (OCVCompositeModel.ClipSource source : sources) {
            if (source.getMediaType() == CompositeModel.MediaType.VIDEO) {
                videoCount++;
                info = createScaledInfo(source.getPath());
                if (info != null) {
                    source.setDuration(info.duration);
                    source.setStartTime(0);
                    source.setEndTime(info.duration);
                    duration += info.duration;
                }
            } else {
                imageCount++;
            }
        }
        // Sorting happens after durations are filled in, so the comparator sees the probed values,
        // and the trimming below follows the sorted order.
        Collections.sort(sources, new VideoOrderComparator());
        configureForDuration(duration);
        int videoDuration;
        int videoClips;
        // 每个视频素材分到的时长
        int gap;
        clips = new ArrayList<>();
        // Total video time is capped at 300000 ms and split evenly across videos. For example,
        // 400000 ms over 4 videos gives a gap of 75000 ms per video.
        if (duration > 300000) { //>5分钟
            videoDuration = 300000;
            gap = (int) (videoDuration * 1.0 / videoCount);// ms
            videoClips = (int) (videoDuration * 1.0 / frameTime);// 算出当前视频可以提取总帧数
        } else {
            videoDuration = duration;
            gap = (int) (videoDuration * 1.0 / videoCount);// ms
            videoClips = (int) (videoDuration * 1.0 / frameTime);
        }

        int totalFrame = videoClips + imageCount;
        if (this.paused) {
            // The progress step is sized so that all frame and image steps add up to 99 in
            // fixed-duration mode, or to 49 when chorus analysis will add more later. A totalFrame
            // of 100 gives 0.99 or 0.49.
            progress = (float) (99.0 / totalFrame);
        } else {
            progress = (float) (49.0 / totalFrame);
        }
        CLogger.logInfo("BaseOCVCompositeTask", "totalFrame = " + totalFrame + " mSingleFrameProgress = " + progress);
        int lastRemainder = 0;
        for (OCVCompositeModel.ClipSource source : sources) {
            if (source.getMediaType() == CompositeModel.MediaType.VIDEO) {
                if (source.getDuration() >= gap + lastRemainder) {
                    // For example, a 100000 ms video with a 75000 ms target becomes the window
                    // 12500 to 87500.
                    int startTime = (int) ((source.getDuration() - (gap + lastRemainder)) * 1.0 / 2);// ms
                    int endTime = gap + lastRemainder + startTime;
                    // 居中截取，左右各裁掉多余部分的一半
                    source.setStartTime(startTime);
                    source.setEndTime(endTime);
                    lastRemainder = 0;
                } else {
                    // 补出来的gap
                    int rGap = gap + lastRemainder - source.getDuration();// ms
                    // A short video keeps its full window and passes its shortfall on to the next
                    // video. A 60000 ms video with a 75000 ms gap carries 15000, so the next
                    // target is 90000.
                    lastRemainder = rGap;
                }
            }
            // Every source, image or video, trimmed or not, enters clips in sorted order;
            // composeSegments then walks this list.
            clips.add(source);
        }
    }

    public static void applyBeatPoints(ChorusOCVCompositeTask task, float[] downBeatPos, QRange range) {
        // Static bridge used from the beat callback to reach processBeats on the owning task.
        task.processBeats(downBeatPos, range);
    }

    public static TimelineModel getChorusResult(ChorusOCVCompositeTask task) {
        // Static accessor used by the beat callback to reach the timeline created in
        // handleAlgoResult.
        return task.chorusResult;
    }
}
