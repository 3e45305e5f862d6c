/*
 * A thread pool that runs submitted tasks one at a time, in submission order, on a single worker
 * whose name comes from NamedThreadFactory. Tasks wait in an unbounded LinkedBlockingDeque, so the
 * rejection handler is reached only after shutdown.
 */
package app.storyboard.project;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * <p>使用：
 * private static final SingleThreadExecutor threadPool = new SingleThreadExecutor();
 * <p>
 * 其中核心线程数保持为1，非核心线程数量为0，超过60秒将关闭空闲线程，没有使用LinkedBlockingQueue链表队列，
 * 使用双向队列（LinkedBlockingDeque）。
 */
public class SingleThreadExecutor extends ThreadPoolExecutor {


    public SingleThreadExecutor() {
        super(1,
                1,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory(), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // Rejected tasks are silently dropped.
            }
        });
        // With core timeout allowed, the one worker ends after 60 seconds idle. The next task
        // creates a new worker, which gets the next thread number.
        allowCoreThreadTimeOut(true);

    }

    public static class NamedThreadFactory implements ThreadFactory {

        /**
         * The counter is static, so each new factory, one per executor, takes the next pool number
         * in the process.
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            // For example, the first executor's threads are named QE_Project-1-thread-1,
            // QE_Project-1-thread-2, and so on.
            namePrefix = "QE_Project-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // 更改线程名称。不再以pool-xxx-thread-xxx命名
            String threadName = namePrefix + threadNumber.getAndIncrement();
            new StringBuilder().append("newThread ------->").append(threadName);
            // A stack size of 0 leaves the size to the VM. Daemon status and priority inherited
            // from the creating thread are reset to non-daemon and normal.
            Thread t = new Thread(group, r, threadName, 0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }


}
