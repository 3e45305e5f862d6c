package jallarix.utils;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;

/** Stand-in for the absent video engine SDK class WorkThread (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class WorkThread extends Thread {
    /** Runs the tasks handed to the thread; onEvent gets the thread's idle ticks. */
    public interface WorkThreadCB {
        void onClearTask(WorkThreadTaskItem taskItem) throws Exception;

        void onEvent(int msg, int arg1, int arg2, WorkThreadTaskItem taskItem) throws Exception;
    }

    private final WorkThreadCB callback;
    private final LinkedBlockingQueue<WorkThreadTaskItem> tasks = new LinkedBlockingQueue<>();
    private volatile int idleMode;

    public WorkThread(WorkThreadCB callback, String name) {
        super(name);
        this.callback = callback;
    }

    public void setIdleMode(int idleMode) {
        this.idleMode = idleMode;
    }

    public void setOSThreadPriority(int priority) {
        try {
            Process.setThreadPriority(priority);
        } catch (RuntimeException ignored) {
        }
    }

    public int addTask(String tag, WorkThreadTaskItem taskItem) {
        if (taskItem == null) {
            return 2;
        }
        taskItem.strTag = tag;
        tasks.offer(taskItem);
        return 0;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            WorkThreadTaskItem item;
            try {
                item = tasks.take();
            } catch (InterruptedException e) {
                break;
            }
            try {
                callback.onClearTask(item);
            } catch (Exception e) {
                LogUtils.e("WorkThread", "task " + item.strTag + " failed: " + e);
            } finally {
                item.markDone();
            }
        }
        WorkThreadTaskItem left;
        while ((left = tasks.poll()) != null) {
            left.markDone();
        }
    }
}
