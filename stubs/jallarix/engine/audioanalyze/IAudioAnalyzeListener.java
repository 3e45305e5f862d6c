package jallarix.engine.audioanalyze;

/** Stand-in for the absent video engine SDK class IAudioAnalyzeListener (device engine: nothing is rendered or decoded): only the members the tree calls. */
public interface IAudioAnalyzeListener {
    int OnAnalyzingProcess(QAudioAnalyzeCallBackData data);
}
