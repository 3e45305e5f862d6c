/*
 * Gives an intent FLAG_ACTIVITY_NEW_TASK when called off the main thread; a null intent is
 * ignored.
 */
package app.share;

import android.content.Intent;
import android.os.Looper;

public class ShareIntentUtil {

    public static void ensureNewTaskFlag(Intent intent) {
        if (intent == null) {
            return;
        }
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

}
