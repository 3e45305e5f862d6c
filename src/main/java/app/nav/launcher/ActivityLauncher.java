/*
 * Launches activities through a held Activity. While it is null, both start calls do nothing and
 * getContext returns null.
 */
package app.nav.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher implements Launcher {
    public Activity activity;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startActivity(Intent intent) {
        if(activity != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context.
        return activity;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
