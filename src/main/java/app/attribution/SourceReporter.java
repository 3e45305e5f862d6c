/*
 * A SourceTask whose constructor passes the context up and whose start and report methods both
 * have empty bodies.
 */
package app.attribution;

import android.content.Context;

import app.source.SourceTask;

/**
 * Stand-in: the ad-attribution source report SDK is not in the build; start and report do nothing.
 */
public class SourceReporter extends SourceTask {
    public SourceReporter(Context context) {
        super(context);
    }

    @Override
    public void start() {
    }

    public void report() {
    }
}
