package app.crash;

/**
 * Given the first chance at every uncaught exception.
 */
public interface CrashInterceptor {

    // Returns true when the crash is consumed and the previous handler must not run.
    boolean handleCrash(Thread thread, Throwable ex);
}
