package jallarix.engine;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the absent video engine SDK class QEngine (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QEngine {
    public static class QHardWareModelGpuInfo {
        public String GpuName;
        public boolean bGpuInWhiteList;
    }

    public static class QMobileHardWareModelInfo {
        public long lCurRemainBytes;
        public int nDecodeSupportMaxUnit;
        public int nSupportSpliterInstanceCount;
    }

    private final Map<Integer, Object> props = new HashMap<>();
    private boolean created;

    /** Capabilities of the engine build; the stand-in names none. */
    public static String[] getEngineSupportList() {
        return new String[0];
    }

    public int create(String licensePath) {
        created = true;
        return 0;
    }

    public int destory() {
        created = false;
        props.clear();
        return 0;
    }

    public boolean isCreated() {
        return created;
    }

    public int createGlobalGalbeRio() {
        return 0;
    }

    public int destoryGlobalGalbeRio() {
        return 0;
    }

    public int setProperty(int id, Object value) {
        props.put(id, value);
        return 0;
    }

    public Object getProperty(int id) {
        return props.get(id);
    }

    /** No GPU is probed by the stand-in. */
    public QHardWareModelGpuInfo getHardWareModelGpuInfo(String platform) {
        return null;
    }

    public QMobileHardWareModelInfo getMobileHardWareModelInfo() {
        return null;
    }
}
