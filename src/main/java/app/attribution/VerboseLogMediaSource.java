/*
 * A SourceTask with an empty start override. It also exposes a shared LOG_SWITCH flag that other
 * code sets and reads.
 */
package app.attribution;

import android.content.Context;

import app.source.SourceTask;

/**
 * Stand-in: the ad-attribution SDK task behind VerboseLogMediaSource is not in the build; starting it does nothing.
 */
public class VerboseLogMediaSource extends SourceTask {
    /** Whether the SDK would log; MediaSource switches it on for debugging. */
    public static final LogSwitch LOG_SWITCH = new LogSwitch();

    public static final class LogSwitch {
        /**
         * The field is volatile, so a write on one thread is visible to isOn on any other thread.
         * The flag is false until set.
         */
        private volatile boolean on;

        public void setOn(boolean on) {
            this.on = on;
        }

        public boolean isOn() {
            return on;
        }
    }

    public VerboseLogMediaSource(Context context) {
        super(context);
    }

    @Override
    public void start() {
    }
}
