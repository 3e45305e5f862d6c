/*
 * Controller callbacks; onTaskStarted and onTaskFinished arrive on each download thread.
 */
package app.download2;

import java.util.List;

public interface CacheEventListener {
    void onCancelled();

    void onTasksQueued(List<CacheCallback> urls);

    void onTaskStarted(CacheCallback url);

    void onTaskFinished(CacheCallback url);
}
