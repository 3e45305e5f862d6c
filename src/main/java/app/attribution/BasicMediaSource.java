/*
 * A SourceTask whose constructor passes the context up to SourceTask and whose start override has
 * an empty body.
 */
package app.attribution;

import android.content.Context;

import app.source.SourceTask;

/**
 * Stand-in: the ad-attribution SDK task behind BasicMediaSource is not in the build; starting it does nothing.
 */
public class BasicMediaSource extends SourceTask {
    public BasicMediaSource(Context context) {
        super(context);
    }

    @Override
    public void start() {
    }
}
