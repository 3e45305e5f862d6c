/*
 * Launches activities from any Context, using result-based starts only when that context is an
 * Activity.
 */
package app.nav.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ContextLauncher implements Launcher {
    public Context context;

    public ContextLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void startActivity(Intent intent) {
        this.context.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
        } else {
            // A plain Context cannot receive results, so the intent starts without its requestCode
            // and no result comes back.
            context.startActivity(intent);
        }
    }
}
