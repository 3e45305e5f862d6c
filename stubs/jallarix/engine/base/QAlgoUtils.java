package jallarix.engine.base;

import jallarix.engine.QEngine;

/** Stand-in for the absent video engine SDK class QAlgoUtils (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QAlgoUtils {
    public static class QAlgoCacheParam {
        public int algoType;
        public int index;
        public int timestamp;
        public String file;
    }

    public static class QAlgoFaceResult {
        public int firstFaceTime = -1;
        public int faceCount;
    }

    private IQSessionStateListener listener;

    /** Cached face data of an earlier analysis: the stand-in ran none, so the result stays empty (no face). */
    public static int GetAlgoCacheData(QEngine engine, QAlgoCacheParam param, QFaceDTUtils.QFaceDTResult result) {
        if (result != null) {
            result.faceCount = 0;
        }
        return 2;
    }

    public static int GetAlgoCacheResult(QEngine engine, QAlgoCacheParam param, QAlgoFaceResult result) {
        return 2;
    }

    public int Create(QEngine engine, QAlgoUtilsInitParam param, IQSessionStateListener listener) {
        this.listener = listener;
        return 0;
    }

    /** The analysis runs in the engine: the stand-in finishes at once with no result. */
    public int Start() {
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(4, 0, 0, 0));
        }
        return 0;
    }

    public int Pause() {
        return 0;
    }

    public int Stop() {
        return 0;
    }

    public QAlgoUtilsResult GetResult() {
        return null;
    }

    public int Destroy() {
        listener = null;
        return 0;
    }
}
