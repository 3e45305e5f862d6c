/*
 * Declares the two callbacks a project save reports through, completion and integer progress, plus
 * a holder of empty static default handlers for both.
 */
package app.storyboard.project;

import org.jetbrains.annotations.NotNull;

/**
 * Listener notified when a project save completes.
 */
public interface CompletionListener {
    void onComplete();

    void onProgress(int p);

    final class ListenerDefaults {
        public static void onComplete(@NotNull CompletionListener compositeListener) {
        }

        public static void onProgress(@NotNull CompletionListener compositeListener, int p) {
        }
    }

}
