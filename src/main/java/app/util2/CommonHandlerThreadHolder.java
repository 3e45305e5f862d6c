/*
 * Lazily creates one process-wide HandlerThread and hands the same instance to every caller. Its
 * subclass ignores interrupt, quit and quitSafely, so one caller cannot stop the thread that
 * others share. Start is made repeatable by a flag that is checked inside the synchronized start.
 */
package app.util2;

import android.os.HandlerThread;

public class CommonHandlerThreadHolder {
    public static HandlerThread commonHandlerThread;

    public static class CommonHandlerThread extends HandlerThread {
        public boolean started = false;

        public CommonHandlerThread(String name, int priority) {
            super(name, priority);
        }

        @Override
        public synchronized void start() {
            // Thread.start throws IllegalThreadStateException on a second call, so the flag turns
            // repeated starts into no-ops.
            if (started) return;
            super.start();
            started = true;
        }

        @Override
        public void interrupt() {
            // ignored, the shared thread keeps running
        }

        @Override
        public boolean quit() {
            // ignored, the shared thread keeps running
            return false;
        }

        @Override
        public boolean quitSafely() {
            // ignored, the shared thread keeps running
            return false;
        }
    }

    /**
     * Synchronized so that two first callers cannot each create and start their own thread.
     */
    public synchronized static HandlerThread getCommonHandlerThread() {
        if (commonHandlerThread == null) {
            commonHandlerThread = new CommonHandlerThread("CommonHandlerThread", 10);
            commonHandlerThread.start();
        }
        return commonHandlerThread;
    }
}
