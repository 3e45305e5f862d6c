/*
 * Three yes-or-no checks a caller can run on a Disposable: whether to handle, skip or retry it.
 */
package events;

import io.reactivex.disposables.Disposable;

public interface EventFilter {

    boolean canHandle(Disposable e);

    boolean canSkip(Disposable e);

    boolean canRetry(Disposable e);

}
