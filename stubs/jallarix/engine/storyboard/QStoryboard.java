package jallarix.engine.storyboard;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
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
import jallarix.engine.clip.QSceneClip;

/** Stand-in for the absent video engine SDK class QStoryboard (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QStoryboard {
    private final Map<Integer, Object> props = new HashMap<>();
    private final List<QClip> clips = new ArrayList<>();
    private QClip dataClip = new QClip();
    private QEngine engine;

    public int init(QEngine engine, IQThemeOperationListener listener) {
        if (engine == null) {
            return 2;
        }
        this.engine = engine;
        return 0;
    }

    public int unInit() {
        clips.clear();
        props.clear();
        engine = null;
        return 0;
    }

    public QEngine getEngine() {
        return engine;
    }

    /** Storyboard-wide settings live on the data clip. */
    public QClip getDataClip() {
        return dataClip;
    }

    public int setProperty(int id, Object value) {
        props.put(id, value);
        return 0;
    }

    public Object getProperty(int id) {
        return props.get(id);
    }

    public int getClipCount() {
        return clips.size();
    }

    public QClip getClip(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public int insertClip(QClip clip, int index) {
        if (clip == null) {
            return 2;
        }
        clips.add(Math.max(0, Math.min(index, clips.size())), clip);
        return 0;
    }

    public int removeClip(QClip clip) {
        return clips.remove(clip) ? 0 : 2;
    }

    public int moveClip(QClip clip, int index) {
        if (!clips.remove(clip)) {
            return 2;
        }
        clips.add(Math.max(0, Math.min(index, clips.size())), clip);
        return 0;
    }

    /** The clips play one after the other: the duration is the sum of their trimmed lengths. */
    public int getDuration() {
        int duration = 0;
        for (QClip clip : clips) {
            duration += lengthOf(clip);
        }
        return duration;
    }

    public QRange getClipTimeRange(int index) {
        if (index < 0 || index >= clips.size()) {
            return null;
        }
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += lengthOf(clips.get(i));
        }
        return new QRange(start, lengthOf(clips.get(index)));
    }

    /** Transitions are drawn by the renderer: none has a span of its own here. */
    public QRange getTransitionTimeRange(int index) {
        QRange range = getClipTimeRange(index);
        return range == null ? null : new QRange(range.get(0) + range.get(1), 0);
    }

    public QClipPosition GetClipPositionByIndex(int index) {
        QRange range = getClipTimeRange(index);
        if (range == null) {
            return null;
        }
        QClipPosition position = new QClipPosition();
        position.clipID = index;
        position.position = range.get(0);
        position.length = range.get(1);
        return position;
    }

    public QClipPosition GetClipPositionByTime(int time) {
        for (int i = 0; i < clips.size(); i++) {
            QClipPosition position = GetClipPositionByIndex(i);
            if (time >= position.position && time < position.position + position.length) {
                return position;
            }
        }
        return clips.isEmpty() ? null : GetClipPositionByIndex(clips.size() - 1);
    }

    public QClipPosition[] GetClipPositionArrayByTime(int time) {
        QClipPosition position = GetClipPositionByTime(time);
        return position == null ? new QClipPosition[0] : new QClipPosition[]{position};
    }

    public int GetIndexByClipPosition(QClipPosition position) {
        return position == null || position.clipID >= clips.size() ? -1 : (int) position.clipID;
    }

    public int GetTimeByClipPosition(QClipPosition position) {
        if (position == null) {
            return -1;
        }
        QRange range = getClipTimeRange((int) position.clipID);
        return range == null ? -1 : range.get(0);
    }

    /** Copies the clip list and settings into target. */
    public int duplicate(QStoryboard target) {
        if (target == null) {
            return 2;
        }
        target.engine = engine;
        target.clips.clear();
        for (QClip clip : clips) {
            QClip copy = clip instanceof QSceneClip ? new QSceneClip() : new QClip();
            clip.duplicate(copy);
            target.clips.add(copy);
        }
        target.props.clear();
        target.props.putAll(props);
        QClip data = new QClip();
        dataClip.duplicate(data);
        target.dataClip = data;
        return 0;
    }

    /** Writes the clip list (source path, source range, trim range) to path; the listener gets status 4 on a worker thread. */
    public int saveProject(String path, IQSessionStateListener listener) {
        if (path == null || engine == null) {
            return 2;
        }
        new Thread(() -> {
            int error = 0;
            try (PrintWriter out = new PrintWriter(new FileWriter(path))) {
                for (QClip clip : clips) {
                    QMediaSource source = (QMediaSource) clip.getProperty(12290);
                    QRange src = (QRange) clip.getProperty(12318);
                    QRange trim = (QRange) clip.getProperty(12292);
                    out.println((source == null ? "" : source.getSource()) + "\t" + rangeText(src) + "\t" + rangeText(trim));
                }
            } catch (IOException e) {
                error = 2;
            }
            report(listener, error);
        }, "QStoryboard-save").start();
        return 0;
    }

    /** Reads a clip list written by saveProject; the listener gets status 4 on a worker thread. */
    public int loadProject(String path, IQSessionStateListener listener) {
        if (path == null || engine == null) {
            return 2;
        }
        new Thread(() -> {
            int error = 0;
            try (BufferedReader in = new BufferedReader(new FileReader(path))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] parts = line.split("\t", -1);
                    QClip clip = new QClip();
                    if (parts.length < 3 || clip.init(engine, new QMediaSource(0, false, parts[0])) != 0) {
                        continue;
                    }
                    clip.setProperty(12318, parseRange(parts[1]));
                    clip.setProperty(12292, parseRange(parts[2]));
                    clips.add(clip);
                }
            } catch (IOException | RuntimeException e) {
                error = 2;
            }
            report(listener, error);
        }, "QStoryboard-load").start();
        return 0;
    }

    private void report(IQSessionStateListener listener, int error) {
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(4, error, getDuration(), getDuration()));
        }
    }

    /** A clip's length on the timeline: its trim range's length. */
    private static int lengthOf(QClip clip) {
        Object range = clip.getProperty(12292);
        return range instanceof QRange ? ((QRange) range).get(1) : 0;
    }

    private static String rangeText(QRange range) {
        return range == null ? "0,0" : range.get(0) + "," + range.get(1);
    }

    private static QRange parseRange(String text) {
        String[] v = text.split(",");
        return new QRange(Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()));
    }

    /** Applies a theme to the storyboard's clips: the stand-in sets the theme id (no scene is rendered) and reports the session finished (status 4). */
    public int applySmartTheme(long themeId, jallarix.engine.base.IQSessionStateListener listener,
                               jallarix.engine.base.QThemeClipList clipList) {
        setProperty(16394, themeId);
        if (listener != null) {
            listener.onSessionStatus(new jallarix.engine.base.QSessionState(4, 0, 0, getDuration()));
        }
        return 0;
    }
}
