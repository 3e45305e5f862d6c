package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class QThemeClipList (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QThemeClipList {
    public static class QThemeClipInfo {
        public int nCheckKind;
        public int nClipCoverType;
        public int nDuration;
        public int nMediaType;
    }

    public static class QThemeClipOutInfo {
        public int nCheckKind;
        public int nPos;
        public int nLen;
        public String strFilename;
    }

    public int nThemeType;
    public QThemeClipInfo[] clipList;
    public QThemeClipOutInfo[] clipOutList;
}
