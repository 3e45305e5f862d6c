/*
 * Deferred onInflate step. When run, it passes the captured activity and both bundles to the
 * delegate.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;

public final class InflateTask implements LifecycleTask {
  public final LifecycleFragment owner;
  public final Activity activity;
  public final Bundle intent;
  public final Bundle abiFilters;

  public InflateTask(LifecycleFragment fragment, Activity activity, Bundle bundle, Bundle bundle2) {
    owner = fragment;
    this.activity = activity;
    intent = bundle;
    abiFilters = bundle2;
  }

  @Override
  public final int getStage() {
    // Stage 0 is the lowest stage, and unwinding is only called with stage 1 or above, so a queued
    // inflate is never unwound.
    return 0;
  }

  @Override
  public final void run(LifecycleDelegate delegate) {
    LifecycleFragment.peekDelegate(owner).onInflate(activity, intent, abiFilters);
  }

}
