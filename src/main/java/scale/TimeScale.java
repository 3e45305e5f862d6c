/*
 * getTime scans LEVELS from the smallest up and converts each to pixels as level / scaleValue.
 */
package scale;

import android.content.Context;

import app.ui.DisplayUtils;

/**
 * Picks the time one ruler/thumbnail level spans at the timeline's scale (milliseconds per pixel):
 * the smallest of the usual steps that is at least minLevelWidth pixels wide.
 */
public class TimeScale {

    public static final long[] LEVELS = {100, 200, 500, 1000, 2000, 5000, 10000, 15000, 30000, 60000,
            120000, 300000, 600000};

    public float minLevelWidth;
    public float scaleValue;

    public TimeScale(Context context, float scaleValue) {
        minLevelWidth = DisplayUtils.dpToPx(context, 58);
        this.scaleValue = scaleValue;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public long getTime() {
        for (long level : LEVELS) {
            // E.g. scaleValue 10 with minLevelWidth 174 px: 1000 gives 100 px and 2000 gives 200
            // px, so 2000 is chosen.
            if (level / scaleValue >= minLevelWidth) {
                return level;
            }
        }
        // When no level is wide enough, the largest, 600000, is used even though it is narrower.
        return LEVELS[LEVELS.length - 1];
    }
}
