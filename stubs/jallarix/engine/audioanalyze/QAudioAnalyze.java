package jallarix.engine.audioanalyze;

import jallarix.engine.base.QRange;

/** Stand-in for the absent video engine SDK class QAudioAnalyze (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QAudioAnalyze {
    public static class QAudioBeatDetectionResult {
        public float[] beatPos;
        public float[] downBeatPos;
    }

    /** Beat detection decodes the audio in the engine: the stand-in ends the analysis with an error. */
    public int init(QAudioAnalyzeParam param, IAudioAnalyzeListener listener, Object userData) {
        if (param == null) {
            return 2;
        }
        if (listener != null) {
            QAudioAnalyzeCallBackData data = new QAudioAnalyzeCallBackData();
            data.status = 4;
            data.err = 2;
            listener.OnAnalyzingProcess(data);
        }
        return 0;
    }

    public int uninit() {
        return 0;
    }

    public static QAudioBeatDetectionResult getBeatDetectResult(String beatFile, QRange range) {
        return null;
    }
}
