/*
 * Offers static helpers that run Runnables on RxJava's shared io scheduler or on the Android main
 * thread, either at once or after a delay. A separate bounded thread pool is built once, when the
 * class loads, and is exposed only as an RxJava Scheduler through getScheduler.
 */
package tasks;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

public class BackgroundExecutor {

    /**
     * Built once, when the class loads; the execute helpers below use Schedulers.io() instead of
     * this pool.
     */
    public static ExecutorService EXECUTOR = createExecutor();

    public static ExecutorService createExecutor() {
        int numIoThreads = Runtime.getRuntime().availableProcessors();
        System.out.println(numIoThreads);
        // The queue holds a single task. With 4 cores, 4 tasks run and 1 waits, and a sixth
        // concurrent submission is rejected by AbortPolicy with a RejectedExecutionException.
        ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<>(1);
        ThreadPoolExecutor.AbortPolicy handler = new ThreadPoolExecutor.AbortPolicy();
        return new ThreadPoolExecutor(numIoThreads, numIoThreads, 0L, TimeUnit.SECONDS, arrayBlockingQueue, handler);
    }

    public static void execute(Runnable runnable) {
        Schedulers.io().scheduleDirect(runnable);
    }

    public static void executeDelayed(Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
        Schedulers.io().scheduleDirect(runnable, delay, timeUnit);
    }

    public static Scheduler getScheduler() {
        return Schedulers.from(EXECUTOR);
    }

    public static void executeOnMainThread(Runnable runnable) {
        AndroidSchedulers.mainThread().scheduleDirect(runnable);
    }

    public static void executeOnMainThreadDelayed(Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
        AndroidSchedulers.mainThread().scheduleDirect(runnable, delay, timeUnit);
    }
}
