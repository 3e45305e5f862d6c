/*
 * Runs thumbnail tasks on a pool of at most one thread, fed by a BoundedPriorityQueue by default,
 * so queued tasks run one at a time, highest priority first. Rejected tasks are dropped without
 * error, and the helper methods search or prune the queue by key when it is a
 * BoundedPriorityQueue. Threads come from NamedThreadFactory.
 */
package app.thumbnail;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThumbnailExecutor extends ThreadPoolExecutor {

    public ThumbnailExecutor() {
        this(new BoundedPriorityQueue());
    }

    public ThumbnailExecutor(BlockingQueue workQueue) {
        super(1, 1, 60L, TimeUnit.SECONDS,
                workQueue, new NamedThreadFactory(), new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        //do nothing
                    }
                });
        // Lets the single thread exit after 60 idle seconds; a later execute starts a fresh one.
        allowCoreThreadTimeOut(true);
    }

    /**
     * Walks a snapshot of the queue and compares task.key by reference, so only the very same
     * request object matches.
     */
    public boolean hasTask(ThumbnailManager.ThumbnailRequest key) {
        for (Object queued : getQueue()) {
            if (queued instanceof ThumbnailManager2.ThumbnailLoadTask) {
                final ThumbnailManager2.ThumbnailLoadTask task = (ThumbnailManager2.ThumbnailLoadTask) queued;
                if (task.key == key) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeByKey(String key) {
        BlockingQueue<Runnable> mainQueue = getQueue();
        // Casting through Object is required because BlockingQueue<Runnable> and
        // BoundedPriorityQueue, a BlockingQueue<PrioritizedTask>, are otherwise inconvertible
        // types; with any other queue type the call does nothing.
        if ((Object) mainQueue instanceof BoundedPriorityQueue) {
            ((BoundedPriorityQueue) (Object) mainQueue).removeByKey(key);
        }
    }

    public void removeAll() {
        BlockingQueue<Runnable> mainQueue = getQueue();
        if ((Object) mainQueue instanceof BoundedPriorityQueue) {
            ((BoundedPriorityQueue) (Object) mainQueue).removeAllTasks();
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "thumbnail_create_Pool - " +
                    POOL_NUMBER.getAndIncrement() +
                    " - thread - ";
        }

        /**
         * Names each thread from a pool number shared by all factories plus a per-factory counter,
         * and forces non-daemon status and normal priority.
         */
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
