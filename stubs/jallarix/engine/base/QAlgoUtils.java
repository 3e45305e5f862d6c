package jallarix.engine.base;

import jallarix.engine.QEngine;

/**
 * Stand-in for the absent video engine SDK class QAlgoUtils (device engine: nothing is rendered or decoded): only the members the tree calls.
 * Its face analysis finds no face; a test's own call to {@link #handFaces} gives the faces its cached data then holds.
 */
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

    private static volatile QFaceDTUtils.QFaceDTResult handedFaces;

    /** The faces the cached analysis holds from now on, whatever the frame; null: none again. */
    public static void handFaces(QFaceDTUtils.QFaceDTResult faces) {
        handedFaces = faces;
    }

    /** Cached face data of an earlier analysis: the stand-in ran none, so the result stays empty (no face) unless faces were handed. */
    public static int GetAlgoCacheData(QEngine engine, QAlgoCacheParam param, QFaceDTUtils.QFaceDTResult result) {
        QFaceDTUtils.QFaceDTResult faces = handedFaces;
        if (result != null) {
            result.faceCount = faces == null ? 0 : faces.faceCount;
            if (faces != null) {
                result.faceinfo = faces.faceinfo;
            }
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
