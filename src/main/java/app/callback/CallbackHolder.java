/*
 * Moves engine work between two threads. Tasks given to post run on the main looper in the order
 * posted. Tasks given to submit or execute go to the same single worker, so tasks from either call
 * run one at a time in submission order.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The composite engine's threads: {@link #post} runs a task on the main thread (listener
 * callbacks), {@link #submit} and {@link #execute} run it on the engine's one worker thread, in
 * order.
 */
public class CallbackHolder {

    public interface Task extends Runnable {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A daemon thread, so a waiting worker does not keep the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "composite-engine");
        thread.setDaemon(true);
        return thread;
    });

    public void post(Task task) {
        mainHandler.post(task);
    }

    public void submit(Task task) {
        worker.execute(task);
    }

    public void execute(Task task) {
        worker.execute(task);
    }
}
