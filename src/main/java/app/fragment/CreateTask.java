/*
 * Replays the host's onCreate call on the delegate once it exists, passing the bundle captured at
 * call time. It reports stage 1, just after inflation.
 */
package app.fragment;

import android.os.Bundle;

public final class CreateTask implements LifecycleTask {
  public final LifecycleFragment owner;
  public final Bundle bundle;

  public CreateTask(LifecycleFragment fragment, Bundle bundle) {
    owner = fragment;
    this.bundle = bundle;
  }

  @Override
  public final int getStage() {
    return 1;
  }

  @Override
  public final void run(LifecycleDelegate delegate) {
    LifecycleFragment.peekDelegate(owner).onCreate(bundle);
  }

}
