/*
 * Final utility class with one static method that takes a clip listener and a Context and has an
 * empty body.
 */
package timeline.listener;

import android.content.Context;

import com.dordeno.jallarix.supertimeline.listener.TimeLineClipListener;

public final class TimeLineListenerHelper {

    public static void bindClipListener(TimeLineClipListener clipListener, Context callback) {
    }
}
