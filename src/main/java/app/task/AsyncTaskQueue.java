/*
 * Collects items under one lock and processes them in batches on a thread pool. enqueue and
 * enqueueAll add items to incoming, scheduleDrain submits the shared drainRunnable, and that
 * runnable moves the batch into processing, calls the subclass's process on each item, then calls
 * onQueueDrained. Both lists are guarded by the incoming monitor, while process itself runs
 * outside it.
 */
package app.task;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * QueueManager for tasks to be executed on background thread.
 *
 */
 public abstract class AsyncTaskQueue<T> {

    /**
     * List to hold element being processed.
     */
    public final LinkedList<T> processing;

    /**
     * List to hold incoming tasks or those to be retried.
     */
    public final LinkedList<T> incoming;


     public AsyncTaskQueue(ThreadPoolExecutor threadPool) {
         this.processing =  new LinkedList<>();
         this.incoming  = new LinkedList<>();
         executor = threadPool;
    }
    /**
     * HandlerThreadPool for executing this queue.
     */
    public ThreadPoolExecutor executor;

    /**
     * Enqueue an element to be executed on background
     * thread.
     *
     * @param item T Item to be enqueued.
     */
    public void enqueue(final T item) {
        synchronized (incoming) {
            // An item equal to one still waiting or not yet polled from processing is skipped; the
            // item currently inside process was already polled, so it may be queued again.
            if (!incoming.contains(item) && !processing.contains(item)) {
                incoming.add(item);
            }
        }
    }


     public void enqueueAll(final List<T> targets) {
         synchronized (incoming) {
             for (T item : targets) {
                 if (!incoming.contains(item) && !processing.contains(item)) {
                     incoming.add(item);
                 }
             }
         }
     }
    /**
     * A runnable to drain through queue queue and call process on each item in queue
     */
    public Runnable drainRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (incoming) {
                // Taking the whole batch in one locked step keeps enqueue's duplicate check valid;
                // items added after this point wait for the next scheduleDrain.
                processing.addAll(incoming);
                incoming.clear();
            }

            T item = null;
            while (true) {
                synchronized (incoming) {
                    if (processing.isEmpty()) {
                        break;
                    }
                    item = processing.poll();
                }
                if (item != null) {
                    // Runs without the lock, so enqueue callers are not blocked while an item is
                    // processed.
                    process(item);
                }
            }
            onQueueDrained();
        }
    };

    /**
     * Called when the current queue has been fully processed.
     */
    public void onQueueDrained() {

    }

    public abstract void process(T item);

    /**
     * Schedule Queue to be executed in background thread
     * if already not scheduled.
     */
    public void scheduleDrain() {
        // Don't enqueue if it is already there
        if (!executor.getQueue().contains(drainRunnable)) {
            // Skips submitting when this runnable already waits in the executor's queue; a drain
            // that is already running is no longer in that queue, so a second one can be queued
            // behind it.
            executor.execute(drainRunnable);
        }
    }

    /**
     * 执行一些异过程中用到的一些临时的线程池
     */
    public void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
