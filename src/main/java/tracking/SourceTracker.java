package tracking;

/**
 * Where the editor was opened from ("download" for a downloaded template, else "gallery"), recorded
 * when the editor starts so that the editing events can name it.
 */
public final class SourceTracker {
    public static final SourceTracker instance = new SourceTracker();

    public volatile String source;

    private SourceTracker() {
    }

    public void record(String source) {
        this.source = source;
    }
}
