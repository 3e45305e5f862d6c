/*
 * Samples the main thread's stack over and over on a dedicated HandlerThread and passes each
 * sample to LogCollector. The constructor starts the thread, binds a CollectorHandler to its
 * looper and posts the first MSG_COLLECT message. Each handled message captures the stack, reports
 * it and posts the next message after collectInterval milliseconds, so the cycle repeats while the
 * looper runs.
 */
package app.anr;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.logging.LogCollector;

public class StackTraceCollector implements StackTraceCallback {
    public static final long DEFAULT_INTERVAL = 300;
    public static final String MAIN_LABEL = "main";
    public static final int MSG_COLLECT = 55;
    public static final String SEPARATOR = "------";
    public static final String THREAD_NAME = "StackTraceCollector";
    /**
     * The constructor keeps the 300 ms default when it is given zero or less.
     */
    public long collectInterval = DEFAULT_INTERVAL;
    public volatile CollectorHandler handler;
    public volatile Looper looper;

    public StackTraceCollector(long collectInterval) {
        if (collectInterval > 0) {
            this.collectInterval = collectInterval;
        }
        HandlerThread thread = new HandlerThread(THREAD_NAME);
        // 10 is Thread.MAX_PRIORITY.
        thread.setPriority(10);
        thread.start();
        // getLooper blocks until the started thread has prepared its looper, so the handler
        // created next is bound to a live looper.
        this.looper = thread.getLooper();
        this.handler = new CollectorHandler(this.looper);
        // This call must come after the handler is created, because scheduleNext posts through
        // that handler.
        scheduleNext();
    }

    public static String captureStackTrace(StackTraceCollector collector) {
        return collector.dumpMainThreadStack();
    }

    @Override
    public void report(String stack) {
        LogCollector.getInstance().addMainStackInfoLog(stack);
    }

    public final String dumpMainThreadStack() {
        int len;
        try {
            Looper looper = Looper.getMainLooper();
            StackTraceElement[] stackTrace = looper.getThread().getStackTrace();
            StringBuilder buf = new StringBuilder(128);
            // The output is "------main" on its own line, then one frame per line with no trailing
            // newline, e.g. "------main\nA\nB" for two frames. An empty trace yields "", and an
            // exception yields the literal text "null".
            if (stackTrace != null && stackTrace.length > 0) {
                buf.append(SEPARATOR);
                buf.append(MAIN_LABEL);
                buf.append("\n");
                len = stackTrace.length;
                for (int i = 0; i < len; i++) {
                    if (i == len - 1) {
                        buf.append(stackTrace[i].toString());
                    } else {
                        buf.append(stackTrace[i].toString()).append("\n");
                    }
                }
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "null";
        }
    }

    public void scheduleNext() {
        Message msg = this.handler.obtainMessage();
        // The collector travels in msg.obj so the static handler knows which instance to sample
        // and reschedule.
        msg.obj = this;
        msg.what = MSG_COLLECT;
        this.handler.sendMessageDelayed(msg, this.collectInterval);
    }

    @Override
    public String[] getFilters() {
        return null;
    }

    public static class CollectorHandler extends Handler {
        public CollectorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == StackTraceCollector.MSG_COLLECT) {
                StackTraceCollector collector = (StackTraceCollector) msg.obj;
                collector.report(StackTraceCollector.captureStackTrace(collector));
                collector.scheduleNext();
            }
        }
    }
}
