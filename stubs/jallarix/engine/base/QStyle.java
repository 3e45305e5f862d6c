package jallarix.engine.base;

import java.io.File;

import jallarix.engine.QEngine;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/** Stand-in for the absent video engine SDK class QStyle (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QStyle {
    public static class QAnimatedFrameTemplateInfo {
        public int duration;
        public int frameWidth;
        public int frameHeight;
        public QRect defaultRegion;
    }

    public static class QEffectPropertyInfo {
        public int id;
        public String name;
        public int cur_value;
    }

    public static class QEffectPropertyData {
        public int mID;
        public int mValue;
    }

    public static class QExternalFileInfo {
        public int fileID;
        public String fileName;
        public int subTemplateID;
    }

    public static class QSlideShowSceCfgItem {
    }

    public static class QSlideShowSceCfgInfo {
        public QSlideShowSceCfgItem[] mCoverItem;
        public QSlideShowSceCfgItem[] mBodyItem;
        public QSlideShowSceCfgItem[] mBackCoverItem;
    }

    public static class QTemplateIDUtils {
        /** The template type sits in bits 24..28 of a template id. */
        public static int getTemplateType(long templateId) {
            return (int) ((templateId >> 24) & 0x1f);
        }
    }

    private String path;

    /** Opens a template file (.xyt): the stand-in only checks that it is there. */
    public int create(String path, String workPath, int flags) {
        if (path == null || !new File(path).isFile()) {
            return 2;
        }
        this.path = path;
        return 0;
    }

    public int destroy() {
        path = null;
        return 0;
    }

    public long getID() {
        return 0;
    }

    public int getCategroyID() {
        return 0;
    }

    public int getVersion() {
        return 0;
    }

    public String getTemplateName(int languageCode) {
        return null;
    }

    public int getSupportedLayouts() {
        return 0;
    }

    public int getConfigureCount() {
        return 0;
    }

    public boolean getDummyFlag() {
        return false;
    }

    public long[] getSubPasterID() {
        return new long[0];
    }

    public QExternalFileInfo[] getExternalFileInfos() {
        return new QExternalFileInfo[0];
    }

    public QSlideShowSceCfgInfo getSlideShowSceCfgInfo() {
        return null;
    }

    /** The export size is stored in the template: none is known here. */
    public int getThemeExportSize(QSize size) {
        return 2;
    }

    public int getThemeCoverPosition() {
        return 0;
    }

    public int getTransitionDuration() {
        return 0;
    }

    public boolean getTransitionEditable() {
        return false;
    }

    public static QEffectPropertyInfo[] getIEPropertyInfo(QEngine engine, long templateId) {
        return new QEffectPropertyInfo[0];
    }

    public static QThemeClipList getThemeClipList(QEngine engine, long themeId) {
        return null;
    }

    public static QThemeClipList getThemeClipListWithCover(QEngine engine, long themeId, int coverFlags) {
        return null;
    }
}
