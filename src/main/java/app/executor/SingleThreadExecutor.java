/*
 * One-thread executor with an unbounded FIFO queue that drops rejected tasks. Its idle worker
 * exits after 60 seconds, and a new worker starts on the next task.
 */
package app.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SingleThreadExecutor extends ConfigurableThreadPool{

   public SingleThreadExecutor(){
      super(1,1,60L, TimeUnit.SECONDS,new LinkedBlockingDeque<>(),new NamedThreadFactory(),
         (r,e) -> discardRejected(r,e));
      allowCoreThreadTimeOut(true);
   }

   /**
    * Queued tasks are discarded before shutdown. A task already running finishes, and later
    * submissions are rejected and dropped.
    */
   public final void clearAndShutdown(){
      BlockingQueue<Runnable> workQueue = getQueue();
      if (workQueue !=null){
         workQueue.clear();
      }
      shutdown();
   }

   // Rejected tasks are dropped silently.
   public static final void discardRejected(Runnable runnable, ThreadPoolExecutor executor){
   }
}
