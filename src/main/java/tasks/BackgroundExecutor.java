package tasks;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import l10.h0_2;
import l20.b_2;
import o10.a_2;
import p10.e_2;

public class BackgroundExecutor {

    public static ExecutorService EXECUTOR = createExecutor();

    public static ExecutorService createExecutor() {
        int numIoThreads = Runtime.getRuntime().availableProcessors();
        System.out.println(numIoThreads);
        // The queue holds one task and AbortPolicy rejects overflow, so a submit while all threads
        // are busy and one task waits throws RejectedExecutionException.
        ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<>(1);
        ThreadPoolExecutor.AbortPolicy handler = new ThreadPoolExecutor.AbortPolicy();
        // Core and maximum size are both the processor count, so the pool neither grows nor
        // shrinks.
        return new ThreadPoolExecutor(numIoThreads, numIoThreads, 0L, TimeUnit.SECONDS, arrayBlockingQueue, handler);
    }

    public static void execute(Runnable runnable) {
        b_2.d().f(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delay, @e_2 TimeUnit timeUnit) {
        b_2.d().g(runnable, delay, timeUnit);
    }

    /**
     * Wraps EXECUTOR, so work on this scheduler shares its queue limit.
     */
    public static h0_2 getScheduler() {
        return b_2.b(EXECUTOR);
    }

    public static void executeOnMainThread(Runnable runnable) {
        a_2.c().f(runnable);
    }

    public static void executeOnMainThreadDelayed(Runnable runnable, long delay, @e_2 TimeUnit timeUnit) {
        a_2.c().g(runnable, delay, timeUnit);
    }
}
