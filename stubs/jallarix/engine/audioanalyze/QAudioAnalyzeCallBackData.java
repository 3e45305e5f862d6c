package jallarix.engine.audioanalyze;

/** Stand-in for the absent video engine SDK class QAudioAnalyzeCallBackData (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QAudioAnalyzeCallBackData {
    public int status;
    public int err;
    public int curTimePos;
    public int totalTimeLen;
}
