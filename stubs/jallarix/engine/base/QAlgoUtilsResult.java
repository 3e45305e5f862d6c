package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class QAlgoUtilsResult (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QAlgoUtilsResult {
    public static class QAlgoUtilsResultBase {
        public int resultType;
    }

    public static class QAlgoUtilsResultRange extends QAlgoUtilsResultBase {
        public QRange range;
    }

    public static class QAlgoUtilsResultData {
        public int algoType;
        public QAlgoUtilsResultBase[] result;
    }

    public QAlgoUtilsResultData[] resultData;
}
