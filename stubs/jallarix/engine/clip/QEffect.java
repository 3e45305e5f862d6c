package jallarix.engine.clip;

import java.util.HashMap;
import java.util.Map;

import jallarix.basedef.QPointFloat;
import jallarix.engine.QEngine;
import jallarix.engine.base.QDrawLayerPaintPen;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.utils.QRect;

/** Stand-in for the absent video engine SDK class QEffect (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QEffect {
    public static class QEffectExternalSource {
        public QMediaSource mSource;
        public QRect mCropRect;
        public QRange mDataRange;
        public int mRotation;
    }

    public static class QEffectSubItemSource {
        public int m_nEffctSubType;
        public int m_nFrameType;
        public float m_fLayerID;
        public QMediaSource m_mediaSource;
    }

    public static class QGalbeRioInfo {
        public int faceId;
        public String file;
        public QPointFloat[] facePoint;
    }

    public static class QGalbeRioParam {
        public int faceCount;
        public QGalbeRioInfo[] galbeRioInfo;
    }

    private final QPropertyBag props = new QPropertyBag();
    private final Map<Integer, QEffectExternalSource> externalSources = new HashMap<>();
    private final Map<Integer, QEffectSubItemSource> subItems = new HashMap<>();
    private QEngine engine;
    private int type;
    private int trackType;
    private int groupId;
    private float layerId;

    public int create(QEngine engine, int type, int trackType, int groupId, float layerId) {
        if (engine == null) {
            return 2;
        }
        this.engine = engine;
        this.type = type;
        this.trackType = trackType;
        this.groupId = groupId;
        this.layerId = layerId;
        return 0;
    }

    public int destory() {
        props.clear();
        externalSources.clear();
        subItems.clear();
        engine = null;
        return 0;
    }

    /** For QClip.duplicate: an effect of the same kind with its own properties and sources. */
    QEffect copy() {
        QEffect copy = new QEffect();
        copy.engine = engine;
        copy.type = type;
        copy.trackType = trackType;
        copy.groupId = groupId;
        copy.layerId = layerId;
        copy.props.putAll(props);
        copy.externalSources.putAll(externalSources);
        copy.subItems.putAll(subItems);
        return copy;
    }

    public int getGroupId() {
        return groupId;
    }

    public float getLayerId() {
        return layerId;
    }

    public int setProperty(int id, Object value) {
        return props.set(id, value);
    }

    public Object getProperty(int id) {
        return props.get(id);
    }

    public QStyle.QEffectPropertyData getEffectPropData(int id) {
        Object value = props.get(id);
        if (!(value instanceof Integer)) {
            return null;
        }
        QStyle.QEffectPropertyData data = new QStyle.QEffectPropertyData();
        data.mID = id;
        data.mValue = (Integer) value;
        return data;
    }

    public int setExternalSource(int index, QEffectExternalSource source) {
        externalSources.put(index, source);
        return 0;
    }

    /** Copies the external source at index into out; 2 when there is none. */
    public int getExternalSource(int index, QEffectExternalSource out) {
        QEffectExternalSource source = externalSources.get(index);
        if (source == null || out == null) {
            return 2;
        }
        out.mSource = source.mSource;
        out.mCropRect = source.mCropRect;
        out.mDataRange = source.mDataRange;
        out.mRotation = source.mRotation;
        return 0;
    }

    public int setSubItemSource(QEffectSubItemSource source) {
        subItems.put(source.m_nEffctSubType, source);
        return 0;
    }

    /** Sub-item effects are made by the engine's renderer: the stand-in has none. */
    public QEffect getSubItemEffect(int subType, float layerId) {
        return null;
    }

    public int startLayerPaintLine(QDrawLayerPaintPen pen) {
        return 0;
    }

    public int appendLayerLinePoint(QPointFloat point) {
        return 0;
    }

    public int endLayerPaintLine() {
        return 0;
    }

    public int layerPaintUndo() {
        return 0;
    }

    public int layerPaintRedo() {
        return 0;
    }

    public int LayerPaintClear() {
        return 0;
    }
}
