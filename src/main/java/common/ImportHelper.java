/*
 * Holds one listener, set directly or through setListener, which start calls once for each picker
 * return.
 */
package common;

import android.app.Activity;
import android.content.Intent;

import app.gallery.picker.MediaResultListener;

/**
 * Turns the result of the external album picker into media models through the listener.
 */
public class ImportHelper {
    public MediaResultListener listener;

    public void setListener(MediaResultListener listener) {
        this.listener = listener;
    }

    public void start(Intent data, Activity activity) {
        // Nothing is reported when no listener is set or the activity is null or finishing.
        if (listener == null || activity == null || activity.isFinishing()) {
            return;
        }
        // A null Intent is reported as a cancel.
        if (data == null) {
            listener.onCancel();
            return;
        }
        listener.onResult(listener.parseResult(data));
    }
}
