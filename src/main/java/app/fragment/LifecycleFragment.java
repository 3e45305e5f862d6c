/*
 * Hosts a delegate that loads asynchronously and keeps the host's lifecycle consistent while the
 * delegate is missing. Each lifecycle call either goes straight to the delegate or, through
 * enqueueTask, becomes a LifecycleTask in pendingTasks; incoming bundles are merged into
 * savedState and loadDelegate is asked again. When the subclass reports a delegate to
 * delegateListener, DelegateCallback stores it, replays the queue in order and clears both.
 * Teardown calls made before loading pop queued tasks from the tail, so the replay skips steps the
 * host has already undone.
 */
package app.fragment;

import base.GoogleApiAvailabilityHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import androidx.annotation.Nullable;

import availability.ServiceChecker;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.LinkedList;

@KeepForSdk
public abstract class LifecycleFragment<T extends LifecycleDelegate> {
  /**
   * Unset until DelegateCallback assigns it. Every forwarding method tests this field to choose
   * between calling now and queuing.
   */
  public LifecycleDelegate delegate;
  /**
   * Merged copy of every bundle seen before loading. onSaveInstanceState hands it back while no
   * delegate exists.
   */
  @Nullable
  public Bundle savedState;
  /**
   * Created on the first queued task. Tasks sit in call order, which is also their replay order.
   */
  public LinkedList<LifecycleTask> pendingTasks;
  public final DelegateReadyListener delegateListener = new DelegateCallback(this);

  /**
   * Called again for each task queued while no delegate exists, so implementations must tolerate
   * repeated requests.
   */
  @KeepForSdk
  public abstract void loadDelegate(@NonNull DelegateReadyListener<T> listener);

  @KeepForSdk
  public LifecycleFragment() {
  }

  @KeepForSdk
  public void addErrorView(@NonNull FrameLayout mLifecycleDelegate) {
    buildErrorView(mLifecycleDelegate);
  }

  /**
   * Fills the frame with a vertical layout that holds the message for the current service status
   * and, only when a resolution intent exists, a button that starts that intent.
   */
  @KeepForSdk
  public static void buildErrorView(@NonNull FrameLayout mLifecycleDelegate) {
    // Build the view that we'll show.
    ServiceChecker googleApiAvailability = ServiceChecker.getInstance();
    Context context = mLifecycleDelegate.getContext();
    int checkService = googleApiAvailability.checkStatus(context);
    String errorDialogMessage =
        GoogleApiAvailabilityHelper.getErrorMessage(context, checkService);
    String errorDialogPositiveText = GoogleApiAvailabilityHelper.getErrorButtonText(context, checkService);
    LinearLayout errorView = new LinearLayout(mLifecycleDelegate.getContext());
    errorView.setOrientation(LinearLayout.VERTICAL);
    errorView.setLayoutParams(
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    mLifecycleDelegate.addView(errorView);

    TextView errorTextView = new TextView(mLifecycleDelegate.getContext());
    errorTextView.setLayoutParams(
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    errorTextView.setText(errorDialogMessage);
    errorView.addView(errorTextView);

    Intent intent = googleApiAvailability.getResolutionIntent(context, checkService, null);
    if (intent != null) {
      Button changeStateButton = new Button(context);
      changeStateButton.setId(android.R.id.button1);
      changeStateButton.setLayoutParams(
          new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
      changeStateButton.setText(errorDialogPositiveText);
      errorView.addView(changeStateButton);
      changeStateButton.setOnClickListener(new InstallClickListener(context, intent));
    }
  }

  @KeepForSdk
  public void onInflate(@NonNull Activity activity, @NonNull Bundle results,
      @Nullable Bundle bundle) {
    enqueueTask(
        bundle,
        new InflateTask(this, activity, results, bundle));
  }

  @KeepForSdk
  public void onCreate(@Nullable Bundle bundle) {
    enqueueTask(
        bundle,
        new CreateTask(this, bundle));
  }

  @ResultIgnorabilityUnspecified
  @NonNull
  @KeepForSdk
  public View onCreateView(
      @NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup,
      @Nullable Bundle bundle) {
    // The frame is returned at once. The delegate's view goes into it now, or later when the
    // queued CreateViewTask runs.
    FrameLayout mLifecycleDelegate = new FrameLayout(layoutInflater.getContext());
    enqueueTask(
        bundle,
        new CreateViewTask(
            this, mLifecycleDelegate, layoutInflater, viewGroup, bundle));
    // Checked after enqueueTask because loadDelegate may deliver the delegate synchronously, in
    // which case the real view is already in place.
    if (delegate == null) {
      addErrorView(mLifecycleDelegate);
    }
    return mLifecycleDelegate;
  }

  @NonNull
  @KeepForSdk
  public T getDelegate() {
    return (T) delegate;
  }

  @KeepForSdk
  public void onDestroy() {
    if (delegate != null) {
      delegate.onDestroy();
    } else {
      // Drops queued tail tasks of stage 1 and above, which undoes a queued create.
      unwindTasks(1);
    }
  }

  @KeepForSdk
  public void onLowMemory() {
    // Low-memory signals are not queued. Without a delegate they are dropped.
    if (delegate != null) {
      delegate.onLowMemory();
    }
  }

  @KeepForSdk
  public void onPause() {
    if (delegate != null) {
      delegate.onPause();
    } else {
      // Cancels a queued stage-5 resume rather than queuing a pause.
      unwindTasks(5);
    }
  }

  @KeepForSdk
  public void onResume() {
    if (delegate != null) {
      delegate.onResume();
    } else {
      enqueueTask(
          null,
          new LifecycleTask() {
            @Override
            public int getStage() {
              return 5;
            }

            @Override
            public void run(LifecycleDelegate lifecycleDelegate) {
              lifecycleDelegate.onResume();
            }
          });
    }
  }

  @KeepForSdk
  public void onSaveInstanceState(@NonNull Bundle outState) {
    if (delegate != null) {
      delegate.onSaveInstanceState(outState);
      return;
    }
    // Without a delegate, the held extras are copied out so the saved state still carries them.
    if (savedState != null) {
      outState.putAll(savedState);
    }
  }

  @KeepForSdk
  public void onStart() {
    // Routed through enqueueTask, so the start runs now or is queued, like onRestart.
    enqueueTask(
        null, new StartTask(this));
  }

  @KeepForSdk
  public void onStop() {
    if (delegate != null) {
      delegate.onStop();
    } else {
      // Drops queued tail tasks of stage 4 and above, including a queued resume.
      unwindTasks(4);
    }
  }

  @KeepForSdk
  public void onRestart() {
    enqueueTask(
        null, new RestartTask(this));
  }

  // Drops pending tasks whose stage is at or after the given one.
  public final void unwindTasks(int stage) {
    // Pops from the end and stops at the first task below the stage. Example: for [Inflate 0,
    // Create 1, CreateView 2, resume 5] with stage 1, it pops resume, CreateView and Create,
    // leaving [Inflate 0].
    while (!pendingTasks.isEmpty()
        && pendingTasks.getLast().getStage() >= stage) {
      pendingTasks.removeLast();
    }
  }

  public final void enqueueTask(@Nullable Bundle bundle, LifecycleTask task) {
    if (delegate != null) {
      // The delegate is ready; use it.
      task.run(delegate);
    } else {
      // If we don't have a delegate, then we need to do a few things.
      // 1. Add this task to the list of pending tasks.
      if (pendingTasks == null) {
        pendingTasks = new LinkedList<LifecycleTask>();
      }
      pendingTasks.add(task);

      // 2. Keep any extras that are passed in until the delegate is ready.
      if (bundle != null) {
        if (savedState == null) {
          // The first bundle is cloned so that later putAll merges leave the caller's bundle
          // untouched. When keys clash, the newer bundle wins.
          savedState = (Bundle) bundle.clone();
        } else {
          savedState.putAll(bundle);
        }
      }

      loadDelegate(delegateListener);
    }
  }

  public static LifecycleDelegate peekDelegate(LifecycleFragment fragment) {
    return fragment.delegate;
  }

  public static LinkedList peekPendingTasks(LifecycleFragment fragment) {
    return fragment.pendingTasks;
  }

  public static void assignDelegate(LifecycleFragment fragment, LifecycleDelegate delegate) {
    fragment.delegate = delegate;
  }

  /**
   * Ignores its bundle argument and always resets savedState to null.
   */
  public static void clearSavedState(LifecycleFragment fragment, Bundle bundle) {
    fragment.savedState = null;
  }
}
