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

    /**
     * Template id from a template file name such as .../0x4B0000000000000E.xyt; 0 when the name
     * holds no hex id.
     */
    public long GetTemplateID(String templatePath) {
        if (templatePath == null) {
            return 0;
        }
        String name = templatePath.substring(templatePath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        if (!name.startsWith("0x") && !name.startsWith("0X")) {
            return 0;
        }
        try {
            return Long.parseUnsignedLong(name.substring(2), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The file of a template id, from the template adapter the app set (property 25). */
    public String GetTemplateFile(long templateId) {
        Object adapter = props.get(25);
        if (adapter instanceof jallarix.engine.base.IQTemplateAdapter) {
            return ((jallarix.engine.base.IQTemplateAdapter) adapter).getTemplateFile(templateId);
        }
        return null;
    }

    /** No GPU is probed by the stand-in. */
    public QHardWareModelGpuInfo getHardWareModelGpuInfo(String platform) {
        return null;
    }

    public QMobileHardWareModelInfo getMobileHardWareModelInfo() {
        return null;
    }
}
