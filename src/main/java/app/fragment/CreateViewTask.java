/*
 * Deferred onCreateView step at stage 2. When run, it asks the delegate for its view and puts that
 * view into the frame layout the host fragment has already returned to its caller.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class CreateViewTask implements LifecycleTask {
  public final LifecycleFragment owner;
  public final FrameLayout layout;
  public final LayoutInflater abi;
  public final ViewGroup container;
  public final Bundle version;

  public CreateViewTask(LifecycleFragment fragment, FrameLayout frameLayout, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    owner = fragment;
    layout = frameLayout;
    abi = layoutInflater;
    container = viewGroup;
    version = bundle;
  }

  @Override
  public final int getStage() {
    return 2;
  }

  @Override
  public final void run(LifecycleDelegate delegate) {
    // Clearing first removes any error view shown while the delegate was missing, so the frame
    // ends up holding only the delegate's view.
    layout.removeAllViews();
    View mLifecycleDelegate =
        LifecycleFragment.peekDelegate(owner)
            .onCreateView(abi, container, version);
    layout.addView(mLifecycleDelegate);
  }

}
