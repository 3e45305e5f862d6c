package app.attribution;

import android.content.Context;

import app.source.SourceTask;

/**
 * Stand-in: the ad-attribution SDK task behind DebugLogMediaSource is not in the build; starting it does nothing.
 */
public class DebugLogMediaSource extends SourceTask {
    public DebugLogMediaSource(Context context) {
        super(context);
    }

    @Override
    public void start() {
    }
}
