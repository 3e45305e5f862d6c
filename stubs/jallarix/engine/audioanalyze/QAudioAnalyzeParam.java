package jallarix.engine.audioanalyze;

import jallarix.engine.QEngine;

/** Stand-in for the absent video engine SDK class QAudioAnalyzeParam (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QAudioAnalyzeParam {
    public QEngine engine;
    public String strAudioFilePath;
    public String strInnerParamFilePath;
    public String strOutDataFilePath;
    public int nPos;
    public int nLen;
    public int nDstAudioLen;
    public boolean bRepeatAudio;
    public boolean bNewBuild;
}
