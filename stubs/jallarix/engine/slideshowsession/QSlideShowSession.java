package jallarix.engine.slideshowsession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.IQThemeOperationListener;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QSize;

/** Stand-in for the absent video engine SDK class QSlideShowSession (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QSlideShowSession {
    public static class QSourceHeadInfo {
        public String mHeadPath;
        public QSize mHeadSize;
        public QPoint mAnchroInHead;
        public QPoint mAnchroInSource;
    }

    public static class QImageSourceInfo {
        public int mFaceCenterX;
        public int mFaceCenterY;
        public int mAppFaceCenterX;
        public int mAppFaceCenterY;
        public QSourceHeadInfo[] mHeadInfo;
    }

    public static class QVideoSourceInfo {
        public QRange mSrcRange;
    }

    public static class QSourceInfoNode {
        public String mstrSourceFile;
        public int mSourceType;
        public Object mSourceInfoObj;
    }

    public static class QVirtualSourceInfoNode {
        public int mSceneIndex;
        public int mRealSrcIndex;
    }

    private final Map<Integer, Object> props = new HashMap<>();
    private final List<QSourceInfoNode> sources = new ArrayList<>();
    private QEngine engine;
    private QStoryboard storyboard;
    private long themeId;

    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null) {
            return 2;
        }
        this.engine = engine;
        return 0;
    }

    public int unInit() {
        if (storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }
        sources.clear();
        engine = null;
        return 0;
    }

    public int setProperty(int id, Object value) {
        props.put(id, value);
        return 0;
    }

    public int SetTheme(long themeId) {
        this.themeId = themeId;
        return 0;
    }

    public int InsertSource(QSourceInfoNode node) {
        if (node == null || node.mstrSourceFile == null) {
            return 2;
        }
        sources.add(node);
        return 0;
    }

    /** Lays the sources out one clip each, in order (no theme scenes are rendered), then reports status 4. */
    public int MakeStoryboard(QSize size, IQSessionStateListener listener, IQThemeOperationListener themeListener) {
        if (engine == null) {
            return 2;
        }
        storyboard = new QStoryboard();
        storyboard.init(engine, themeListener);
        storyboard.setProperty(16394, themeId);
        int error = 0;
        for (QSourceInfoNode node : sources) {
            QClip clip = new QClip();
            if (clip.init(engine, new QMediaSource(0, false, node.mstrSourceFile)) != 0) {
                error = 2;
                continue;
            }
            storyboard.insertClip(clip, storyboard.getClipCount());
        }
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(4, error, 0, storyboard.getDuration()));
        }
        return 0;
    }

    public QStoryboard GetStoryboard() {
        return storyboard;
    }

    public QVirtualSourceInfoNode[] getVirtualSourceInfoNodeList() {
        if (storyboard == null) {
            return new QVirtualSourceInfoNode[0];
        }
        QVirtualSourceInfoNode[] nodes = new QVirtualSourceInfoNode[storyboard.getClipCount()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = new QVirtualSourceInfoNode();
            nodes[i].mSceneIndex = i;
            nodes[i].mRealSrcIndex = i;
        }
        return nodes;
    }

    public int SaveStoryboard(String path, IQSessionStateListener listener) {
        return storyboard == null ? 2 : storyboard.saveProject(path, listener);
    }
}
