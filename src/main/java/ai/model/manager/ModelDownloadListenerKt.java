/*
 * Static helpers shaped like the listener's progress and prepared callbacks; as written, both
 * return without using their arguments.
 */
package ai.model.manager;

import com.dordeno.mobile.component.ai.model.ModelDownloadListener;

import java.util.List;

public final class ModelDownloadListenerKt {

    public static void notifyProgress(ModelDownloadListener listener,
                                      int aiType,
                                      int index,
                                      int total,
                                      long current,
                                      long max
    ) {
    }

    public static void notifyPrepared(ModelDownloadListener listener, List readyItems
    ) {
    }
}
