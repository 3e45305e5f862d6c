/*
 * Pool with one thread, so engine work runs one task at a time, queued in BoundedWorkQueue by
 * default. The lone core thread may exit after 60 idle seconds and is recreated on the next
 * submit. Rejected tasks, such as those submitted after shutdown, are dropped silently because the
 * handler does nothing.
 */
package com.dordeno.mobile.engine.work;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * work threadpool
 */
public class WorkThreadPool extends ThreadPoolExecutor {

    public WorkThreadPool() {
        this(new BoundedWorkQueue());
    }

    public WorkThreadPool(BlockingQueue q) {
        super(1, 1, 60, TimeUnit.SECONDS, q, new WorkThreadFactory(), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

            }
        });
        allowCoreThreadTimeOut(true);
    }

    /**
     * Drops tasks still waiting in the queue; a task that is already running is unaffected.
     */
    public void clearQueue() {
        getQueue().clear();
    }

    public static class WorkThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup threadGroup;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        public WorkThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            threadGroup = (securityManager != null) ?
                    securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // poolNumber is static, so each factory gets its own prefix. For example, the second
            // factory names its threads engine_work_Pool-2-thread-1, then -2, and so on.
            namePrefix = "engine_work_Pool-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit the creator's daemon flag and priority, so both are reset to
            // non-daemon and normal priority.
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
