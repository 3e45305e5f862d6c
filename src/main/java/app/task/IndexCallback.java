/*
 * Abstract callback that receives a single int index through onIndex.
 */
package app.task;

/**
 * index callback
 *
 */

public abstract class IndexCallback {
    public abstract void onIndex(int index);
}
