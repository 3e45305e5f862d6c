package jallarix.utils;

import java.util.concurrent.CountDownLatch;

/** Stand-in for the absent video engine SDK class WorkThreadTaskItem (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class WorkThreadTaskItem {
    public String strTag;
    public int nTaskType;
    public Object taskParamObj;
    public Object taskResultObj;
    public int nTaskResultCode;

    private final boolean syncTask;
    private final CountDownLatch done = new CountDownLatch(1);

    public WorkThreadTaskItem(boolean syncTask) {
        this.syncTask = syncTask;
    }

    public boolean isSyncTask() {
        return syncTask;
    }

    void markDone() {
        done.countDown();
    }

    /** Blocks until the work thread has run this task. */
    public void waitDone() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
