package app.attribution;

import android.content.Context;

import app.source.SourceTask;

/**
 * Stand-in: the ad-attribution SDK task behind VerboseLogMediaSource is not in the build; starting it does nothing.
 */
public class VerboseLogMediaSource extends SourceTask {
    public VerboseLogMediaSource(Context context) {
        super(context);
    }

    @Override
    public void start() {
    }
}
