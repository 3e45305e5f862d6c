package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class QAlgoUtilsInitParam (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QAlgoUtilsInitParam {
    public static class QAlgoUtilsParamBase {
    }

    public static class QAlgoUtilsParamAudioChorus extends QAlgoUtilsParamBase {
    }

    public static class QAlgoUtilsParamFaceTrack extends QAlgoUtilsParamBase {
    }

    public String mediaPath;
    public QRange range;
    public QAlgoUtilsParamBase[] params;
}
