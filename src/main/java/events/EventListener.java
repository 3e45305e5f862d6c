/*
 * Single-method callback that receives each event as a Disposable and is marked Subscribable.
 */
package events;

import io.reactivex.disposables.Disposable;

import markers.Subscribable;

@Subscribable
public interface EventListener {

    void onEvent(Disposable event);

}
