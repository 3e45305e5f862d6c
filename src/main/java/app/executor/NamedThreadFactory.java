/*
 * Thread factory that gives each new thread a numbered name and resets its daemon status and
 * priority. The thread group and name prefix are fixed once per factory in the instance
 * initializer, and a counter then numbers threads 1, 2, 3 in creation order.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.annotation.NonNull;

public final class NamedThreadFactory implements ThreadFactory{
   public final String TAG = NamedThreadFactory.class.getSimpleName();

   @org.jetbrains.annotations.NotNull
   public final AtomicInteger poolNumber;
   @org.jetbrains.annotations.NotNull
   public final AtomicInteger threadCounter;
   @NonNull
   public ThreadGroup group;
   @NonNull
   public String namePrefix;

   @org.jetbrains.annotations.NotNull
   @Override
   public Thread newThread(@NonNull Runnable r) {
      // getAndIncrement is atomic, so concurrent calls never reuse a number.
      String threadName = namePrefix + threadCounter.getAndIncrement();
      new StringBuilder().append("newThread ------->").append(threadName);
      Thread thread = new Thread(group,r,threadName,0);
      // A new thread inherits daemon status and priority from the thread that creates it, so both
      // are reset here.
      if (thread.isDaemon()){
         thread.setDaemon(false);
      }
      if (thread.getPriority() != Thread.NORM_PRIORITY){
         thread.setPriority(Thread.NORM_PRIORITY);
      }
      return thread;
   }

   {
      poolNumber = new AtomicInteger(1);
      threadCounter = new AtomicInteger(1);
      SecurityManager securityManager = System.getSecurityManager();
      group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
      // poolNumber is created per instance and starts at 1, so every factory's prefix carries 1.
      namePrefix = "QE_Project-"+poolNumber.getAndIncrement() + "-thread-";
   }
}
