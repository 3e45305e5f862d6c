package jallarix.engine.base.monitor;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the absent video engine SDK class QMonitor (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QMonitor {
    private final Map<Integer, Object> props = new HashMap<>();

    public static QMonitor createInstance() {
        return new QMonitor();
    }

    public int setProp(int id, Object value) {
        props.put(id, value);
        return 0;
    }
}
