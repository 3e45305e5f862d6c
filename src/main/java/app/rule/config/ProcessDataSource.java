/*
 * A plain Gson model read from ProcessConfig.dataSources; absent fields stay 0, false or null.
 */
package app.rule.config;

/**
 * One input image of a template: the events run on it in order, and how it is aligned
 * (imageAlign, when enabled) and anchored on the canvas.
 */
public class ProcessDataSource {
    /** 1-based position of the input image this source takes (0: every image). */
    public int index;
    public ProcessEvent[] processEvents;
    public boolean enableImageAlign;
    public ImageAlign imageAlign;
    public Anchor anchor;

    public static class ImageAlign {
        public int type;
        public int targetWidth;
        public int targetHeight;
        public int targetHeadSize;
    }

    public static class Anchor {
        public int x;
        public int y;
    }
}
