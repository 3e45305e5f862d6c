package jallarix.engine.clip;

import java.util.HashMap;
import java.util.Map;

import jallarix.engine.base.QRange;

/** Part of the video engine SDK stand-in: the property table behind getProperty/setProperty. */
class QPropertyBag {
    private final Map<Integer, Object> values = new HashMap<>();

    int set(int id, Object value) {
        values.put(id, copy(value));
        return 0;
    }

    Object get(int id) {
        return copy(values.get(id));
    }

    boolean has(int id) {
        return values.containsKey(id);
    }

    void clear() {
        values.clear();
    }

    void putAll(QPropertyBag other) {
        values.putAll(other.values);
    }

    /** Ranges go in and out by value, as with the engine. */
    private static Object copy(Object value) {
        return value instanceof QRange ? new QRange((QRange) value) : value;
    }
}
