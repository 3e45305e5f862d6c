/*
 * Exposes whether a target was cancelled, finished or failed, as three separate flags.
 */
package app.callback;

public interface StateQuery {

    boolean isCancelled();

    boolean isFinished();

    boolean isFailed();

}
