/*
 * One eager, thread-safe map from output path to its task; putTask replaces any task already under
 * that path, and removeTask drops it.
 */
package cache;

import java.util.concurrent.ConcurrentHashMap;

import download.DownloadTask;

/**
 * The downloads in flight, by the path they write to, so that a second request for the same file
 * finds the running task instead of starting another.
 */
public final class DownloadCache {

    private static final DownloadCache INSTANCE = new DownloadCache();

    private final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    private DownloadCache() {
    }

    public static DownloadCache getInstance() {
        return INSTANCE;
    }

    public void putTask(String path, DownloadTask task) {
        // ConcurrentHashMap rejects null keys and values with a NullPointerException, so both path
        // and task must be non-null.
        tasks.put(path, task);
    }

    public DownloadTask getTask(String path) {
        return tasks.get(path);
    }

    public void removeTask(String path) {
        tasks.remove(path);
    }
}
