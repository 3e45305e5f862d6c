package jallarix.engine.clip;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.utils.QBitmap;

/** Stand-in for the absent video engine SDK class QClip (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QClip {
    /** Clip properties the stand-in fills in on init. */
    static final int PROP_TYPE = 12289;
    static final int PROP_SOURCE = 12290;
    static final int PROP_VIDEO_INFO = 12291;
    static final int PROP_TRIM_RANGE = 12292;
    static final int PROP_TIME_SCALE = 12293;
    static final int PROP_ROTATION = 12315;
    static final int PROP_SRC_RANGE = 12318;
    static final int PROP_PITCH = 12331;
    static final int PROP_MIRROR = 12342;

    final QPropertyBag props = new QPropertyBag();
    private final List<QEffect> effects = new ArrayList<>();
    private QEngine engine;
    private int realDuration;

    public int init(QEngine engine, QMediaSource source) {
        if (engine == null || source == null) {
            return 2;
        }
        this.engine = engine;
        props.set(PROP_SOURCE, source);
        props.set(PROP_TYPE, 0);
        props.set(PROP_TIME_SCALE, 1.0f);
        props.set(PROP_MIRROR, 0);
        props.set(PROP_ROTATION, 0);
        props.set(PROP_PITCH, 0f);
        QVideoInfo info = source.getSource() instanceof String
                ? QUtils.getVideoInfo(engine, (String) source.getSource()) : null;
        realDuration = info != null ? info.get(5) : 0;
        if (info != null) {
            props.set(PROP_VIDEO_INFO, info);
        }
        props.set(PROP_SRC_RANGE, new QRange(0, realDuration));
        props.set(PROP_TRIM_RANGE, new QRange(0, realDuration));
        return 0;
    }

    public int unInit() {
        effects.clear();
        engine = null;
        return 0;
    }

    QEngine getEngine() {
        return engine;
    }

    public int setProperty(int id, Object value) {
        return props.set(id, value);
    }

    public Object getProperty(int id) {
        Object value = props.get(id);
        // the engine answers the reversed flag (12339) for every clip, false until it is set
        if (value == null && id == 12339) {
            return Boolean.FALSE;
        }
        return value;
    }

    public int getRealVideoDuration() {
        return realDuration;
    }

    public int duplicate(QClip target) {
        if (target == null) {
            return 2;
        }
        target.engine = engine;
        target.realDuration = realDuration;
        target.props.clear();
        target.props.putAll(props);
        target.effects.clear();
        // the copy owns its effects: a later change of this clip's effect does not reach it
        for (QEffect effect : effects) {
            target.effects.add(effect.copy());
        }
        return 0;
    }

    public int insertEffect(QEffect effect) {
        if (effect == null) {
            return 2;
        }
        effects.add(effect);
        return 0;
    }

    public int removeEffect(QEffect effect) {
        return effects.remove(effect) ? 0 : 2;
    }

    public int getEffectCountByGroup(int trackType, int groupId) {
        int count = 0;
        for (QEffect effect : effects) {
            if (effect.getGroupId() == groupId) {
                count++;
            }
        }
        return count;
    }

    public QEffect getEffectByGroup(int trackType, int groupId, int index) {
        int i = 0;
        for (QEffect effect : effects) {
            if (effect.getGroupId() == groupId) {
                if (i == index) {
                    return effect;
                }
                i++;
            }
        }
        return null;
    }

    public int replaceWithSrc(QMediaSource source, QRange srcRange, QRange trimRange) {
        props.set(PROP_SOURCE, source);
        if (srcRange != null) {
            props.set(PROP_SRC_RANGE, srcRange);
        }
        if (trimRange != null) {
            props.set(PROP_TRIM_RANGE, trimRange);
        }
        return 0;
    }

    /** Thumbnails are decoded frames: the stand-in has no decoder and gives none. */
    public int createThumbnailManager(int width, int height, int resampleMode, boolean useSeek) {
        return 0;
    }

    public int createThumbnailManager(int width, int height, int resampleMode, boolean useSeek, boolean onlyKeyFrame) {
        return 0;
    }

    public int destroyThumbnailManager() {
        return 0;
    }

    public int getThumbnail(QBitmap bitmap, int position, boolean onlyKeyFrame) {
        return 2;
    }

    public int getKeyframe(QBitmap bitmap, int position, boolean onlyKeyFrame, int flags) {
        return 2;
    }
}
