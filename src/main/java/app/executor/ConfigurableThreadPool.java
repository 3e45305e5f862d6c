/*
 * Subclass of ThreadPoolExecutor whose four constructors pass their arguments straight to the
 * matching super constructors and add no state or behavior. Constructors without a ThreadFactory
 * get the executor's default factory. Those without a RejectedExecutionHandler get its default
 * policy, which throws RejectedExecutionException. SingleThreadExecutor builds on it with a fixed
 * one-thread setup.
 */
package app.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;

public class ConfigurableThreadPool extends ThreadPoolExecutor {

   /**
    * Up to corePoolSize threads are started before tasks queue. Extra threads up to
    * maximumPoolSize are added only when workQueue refuses a task, so an unbounded queue keeps the
    * pool at core size.
    */
   public ConfigurableThreadPool(int corePoolSize, int maximumPoolSize,
                                 long keepAliveTime, @NonNull TimeUnit unit,
                                 @NonNull BlockingQueue<Runnable> workQueue) {
      super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
   }

   public ConfigurableThreadPool(int corePoolSize, int maximumPoolSize,
                                 long keepAliveTime, @NonNull TimeUnit unit, @NonNull BlockingQueue<Runnable> workQueue,
                                 @NonNull ThreadFactory threadFactory) {
      super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
   }

   public ConfigurableThreadPool(
      int corePoolSize, int maximumPoolSize,long keepAliveTime, @NonNull TimeUnit unit,
      @NonNull BlockingQueue<Runnable> workQueue, @NonNull RejectedExecutionHandler handler) {
      super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
   }

   public ConfigurableThreadPool(int corePoolSize, int maximumPoolSize,
                                 long keepAliveTime, @NonNull TimeUnit unit,
                                 @NonNull BlockingQueue<Runnable> workQueue,
                                 @NonNull ThreadFactory threadFactory,
                                 @NonNull RejectedExecutionHandler handler) {
      super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
   }
}
