package jallarix.engine.clip;

/** Stand-in for the absent video engine SDK class QMediaSource (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QMediaSource {
    private final int sourceType;
    private final boolean temp;
    private final Object source;

    public QMediaSource(int sourceType, boolean temp, Object source) {
        this.sourceType = sourceType;
        this.temp = temp;
        this.source = source;
    }

    /** 0: a file path. */
    public int getSourceType() {
        return sourceType;
    }

    public Object getSource() {
        return source;
    }
}
