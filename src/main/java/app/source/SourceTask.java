/*
 * A source service is built with a context, given storage through attachStorage, and then started.
 */
package app.source;

import android.content.Context;

import app.mediasource.MediaSourceStorage;

/**
 * One media-source service that MediaSourceManager starts: it gets the shared storage before start.
 */
public abstract class SourceTask {
    public final Context context;
    /**
     * Null until attachStorage is called.
     */
    public MediaSourceStorage storage;

    public SourceTask(Context context) {
        this.context = context;
    }

    public void attachStorage(MediaSourceStorage storage) {
        this.storage = storage;
    }

    public abstract void start();
}
