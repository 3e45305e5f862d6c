/*
 * Runs beat detection on an audio file through the engine's analyzer and reads the saved beat data
 * back. analyzeAudioBeats sets up the analysis parameters, starts the analyzer and turns its
 * callbacks into onProgress percentages and onFinish calls. getBeatResult later reads the output
 * file that analysis wrote. The analyzer object is captured by the callback, which releases it on
 * a new thread whenever it reports a finish.
 */
package engine.utils;

import app.engine.EngineHelper;
import app.storyboard2.AudioDurationUtils;

import com.dordeno.mobile.engine.composite.api.IAudioDotListener;

import jallarix.engine.audioanalyze.IAudioAnalyzeListener;
import jallarix.engine.audioanalyze.QAudioAnalyze;
import jallarix.engine.audioanalyze.QAudioAnalyzeCallBackData;
import jallarix.engine.audioanalyze.QAudioAnalyzeParam;
import jallarix.engine.base.QRange;

public class AudioBeatUtils {

    public static final String logTag = "QEAudioUtils";
    public static final String innerParamFilePath = "assets_android://beatdot/avconfig_ex.xml";

    /**
     * The returned value is the result of init, not of the analysis; the outcome arrives later
     * through dotListener.
     */
    public static int analyzeAudioBeats(String audioFilePath, String beatDotFile, final IAudioDotListener dotListener) {
        final QAudioAnalyze analyze = new QAudioAnalyze();
        final QAudioAnalyzeParam param = new QAudioAnalyzeParam();

        param.strAudioFilePath = audioFilePath;
        param.strOutDataFilePath = beatDotFile;
        param.bNewBuild = true;
        param.bRepeatAudio = false;
        param.nPos = 0;
        // The analyzed range starts at 0 and spans the file's full duration, and the destination
        // length is set to match it.
        param.nLen = AudioDurationUtils.getDuration(audioFilePath);
        param.nDstAudioLen = param.nLen;
        param.strInnerParamFilePath = innerParamFilePath;
        param.engine = EngineHelper.getQEngine();

        return analyze.init(param, new IAudioAnalyzeListener() {
            @Override
            public int OnAnalyzingProcess(QAudioAnalyzeCallBackData qAudioAnalyzeCallBackData) {
                // A non-zero error takes precedence over any status: the error goes to onFinish
                // and the callback returns before status is examined.
                if (0 != qAudioAnalyzeCallBackData.err) {
                    if (null != dotListener) {
                        dotListener.onFinish(qAudioAnalyzeCallBackData.err, param.strOutDataFilePath);

                        // uninit is started on a separate thread, so this callback returns without
                        // waiting for the analyzer to be released.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                analyze.uninit();
                            }
                        }).start();
                    }
                    return 0;
                }
                // Status 2 reports completion; err passed here is 0, because any non-zero error
                // already returned above.
                if (qAudioAnalyzeCallBackData.status == 2) {
                    if (null != dotListener) {
                        dotListener.onFinish(qAudioAnalyzeCallBackData.err, param.strOutDataFilePath);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                analyze.uninit();
                            }
                        }).start();
                    }
                } else if (qAudioAnalyzeCallBackData.status == 1) {
                    // A zero total length would make the percentage below divide by zero, so it is
                    // reported to onFinish as an engine error instead.
                    if (qAudioAnalyzeCallBackData.totalTimeLen == 0) {
                        if (null != dotListener) {
                            dotListener.onFinish(0x000FF007, param.strOutDataFilePath);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    analyze.uninit();
                                }
                            }).start();
                        }
                        return 0;
                    }
                    if (null != dotListener) {
                        // Integer percentage of the analyzed span, e.g. curTimePos 4500 of
                        // totalTimeLen 9000 gives 450000 / 9000 = 50; the result is then clamped
                        // to 0..100.
                        int progress = qAudioAnalyzeCallBackData.curTimePos * 100 / qAudioAnalyzeCallBackData.totalTimeLen;
                        progress = Math.min(100, progress);
                        progress = Math.max(0, progress);
                        dotListener.onProgress(progress);
                    }
                }
                return 0;
            }
        }, null);
    }

    /**
     * Reads the beat file produced by analyzeAudioBeats for the given range; a null range is
     * replaced by a default starting at 0, so the engine call always receives a range object.
     */
    public static QAudioAnalyze.QAudioBeatDetectionResult getBeatResult(String beatDotFile, QRange audioRange) {
        if (null == audioRange) {
            audioRange = new QRange(0, -1);
        }
        return QAudioAnalyze.getBeatDetectResult(beatDotFile, audioRange);
    }
}
