/*
 * Base for queued runnables that carry a priority and a key: the ordering decides which task a
 * sorted queue serves first, and equality by key lets a queue replace an older task with the same
 * key.
 */
package app.thumbnail;

public abstract class PrioritizedTask implements Runnable, Comparable<PrioritizedTask> {
    public final static int PRIORITY_NONE = -1;
    public final static int PRIORITY_LOWEST = 1;
    public final static int PRIORITY_LOW = 2;
    public final static int PRIORITY_NORMAL = 3;
    public final static int PRIORITY_ABOVE_NORMAL = 4;
    public final static int PRIORITY_HIGH = 5;
    public final static int PRIORITY_IMMEDIATE = 6;

    public long createdTime = System.currentTimeMillis();

    public abstract int getPriority();

    public abstract String getKey();

    /**
     * Ranks higher priority first and, for equal priority, the later createdTime first, so the
     * newest request wins; a null argument ranks after this task. Example: priorities 5 against 3
     * return -1, putting the 5 first.
     */
    @Override
    public final int compareTo(PrioritizedTask o) {
        if (o == null) {
            return -1;
        }
        if (this.getPriority() > o.getPriority()) {
            return -1;
        }

        if (this.getPriority() < o.getPriority()) {
            return 1;
        }
        if (createdTime > o.createdTime) {
            return -1;
        } else if (createdTime < o.createdTime) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Equality uses only getKey, so tasks that differ in priority or creation time still count as
     * equal.
     */
    public boolean equals(Object o){
        if(o instanceof PrioritizedTask){
            return getKey().equals(((PrioritizedTask) o).getKey());
        }
        return false;
    }
}
