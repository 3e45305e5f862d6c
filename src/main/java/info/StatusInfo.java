/*
 * Immutable carrier of one status message: the constructor fixes all five values, and the getters
 * only read them, so a message can't change after it is posted.
 */
package info;

/**
 * A player status message (seek start/end, progress, seek finished) posted to the main thread.
 */
public class StatusInfo {
    private final int progress;
    private final int originalSeekTime;
    private final boolean needNotifyObserver;
    private final int option;
    private final int position;

    /**
     * Arguments come in field order: progress, originalSeekTime, needNotifyObserver, option,
     * position. The four ints are easy to swap at a call site.
     */
    public StatusInfo(int progress, int originalSeekTime, boolean needNotifyObserver, int option, int position) {
        this.progress = progress;
        this.originalSeekTime = originalSeekTime;
        this.needNotifyObserver = needNotifyObserver;
        this.option = option;
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }

    public int getOriginalSeekTime() {
        return originalSeekTime;
    }

    public boolean isNeedNotifyObserver() {
        return needNotifyObserver;
    }

    public int getOption() {
        return option;
    }

    public int getPosition() {
        return position;
    }
}
