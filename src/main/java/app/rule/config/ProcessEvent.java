/*
 * A Gson model where the config object matching type is filled in and the others are normally left
 * null.
 */
package app.rule.config;

import app.config2.CanvasConfig;
import app.config2.ModelImageConfig;

/**
 * One processing step on an input image; type says which (1 and 16 crop, 2 segment, 5 and 100
 * head segment, 13 face morphing, 15 clothing segment) and the matching config is set.
 */
public class ProcessEvent {
    public int type;
    public CanvasConfig imageCropEvent;
    public HeadSegmentEvent headSegmentAppEvent;
    public ModelImageConfig changeEvent;
    public ClothingSegmentEvent clothingSegmentEvent;

    public static class HeadSegmentEvent {
        /** 1: the face point found on the image; 2: the head point the caller gives. */
        public int pointMode;
        /**
         * A class with a no-argument constructor keeps its field initializers under Gson, so one
         * head is the default when the JSON leaves maxHeadCount out.
         */
        public int maxHeadCount = 1;
    }

    public static class ClothingSegmentEvent {
        public double threshold;
    }
}
