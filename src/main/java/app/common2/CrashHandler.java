/*
 * Implements a process-wide uncaught-exception handler as a lazily created singleton. install
 * stores the current default handler, then registers the shared instance in its place. When any
 * thread throws uncaught, the handler prints the stack trace, flushes logs through LogFlusher, and
 * kills its own process. install registers ourInstance rather than this, so the instance must be
 * obtained through getInstance before install is called.
 */
package app.common2;

import app.media.LogFlusher;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly constructed instance.
     */
    public volatile static CrashHandler ourInstance;
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * This is double-checked locking: the outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static CrashHandler getInstance() {
        if (null == ourInstance) {
            synchronized (CrashHandler.class) {
                if (null == ourInstance){
                    ourInstance = new CrashHandler();
                }
            }
        }
        return ourInstance;
    }

    public void install() {
        try {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(ourInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.getMessage();
        e.printStackTrace();
        exitApp();
    }


    /**
     * Logs are flushed before the kill because killProcess ends the process at once, and anything
     * still buffered afterwards would be lost.
     */
    public static void exitApp(){
        flushLogs();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void flushLogs() {
        LogFlusher.getInstance().finishAll();
    }
}
