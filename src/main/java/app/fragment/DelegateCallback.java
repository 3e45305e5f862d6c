/*
 * Receives the loaded delegate and stores it on the fragment, then replays every queued lifecycle
 * task against it in the order the tasks were queued.
 */
package app.fragment;

import java.util.LinkedList;

public final class DelegateCallback implements DelegateReadyListener {
  public final LifecycleFragment owner;

  public DelegateCallback(LifecycleFragment fragment) {
    owner = fragment;
  }

  @Override
  public final void onDelegateReady(LifecycleDelegate delegate) {
    LifecycleFragment.assignDelegate(owner, delegate);
    for (LifecycleTask task : (LinkedList<LifecycleTask>) LifecycleFragment.peekPendingTasks(owner)) {
      task.run(LifecycleFragment.peekDelegate(owner));
    }
    // Emptying the queue and the held bundle after the loop is safe because later calls see a
    // delegate and go straight to it.
    LifecycleFragment.peekPendingTasks(owner).clear();
    LifecycleFragment.clearSavedState(owner, null);
  }
}
