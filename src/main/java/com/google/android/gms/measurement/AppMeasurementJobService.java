/*
 * Job-scheduler entry point that hands each lifecycle call to one lazily created ServiceDelegate,
 * which calls back through a, b and c. Only c does work here, ending the job; a throws because
 * there is no start id to stop, and b does nothing.
 */
package com.google.android.gms.measurement;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import androidx.annotation.NonNull;

import annotation.ExecutionThread;

import analytics.ServiceCallbacks;
import analytics.ServiceDelegate;

@TargetApi (24)
public final class AppMeasurementJobService extends JobService implements ServiceCallbacks {
  public ServiceDelegate t;

  @Override
  @TargetApi (24)
  public final void c (@NonNull JobParameters jobParameters, boolean needsReschedule) {
    // The job is reported finished without asking the scheduler to run it again.
    jobFinished (jobParameters, false);
  }
          
  @Override
  public final boolean a (int startId) {
    throw new UnsupportedOperationException ();
  }         

  @Override
  public final void b (@NonNull Intent intent) {
    
  }

  // The delegate is built on first use and kept in t, so every lifecycle method below reaches the
  // same instance.
  public final ServiceDelegate d () {
    if (t == null) {
      t = new ServiceDelegate (this);
    }

    return t;
  }

  @Override
  @ExecutionThread
  public void onCreate() {
    super.onCreate ();
    d ().onCreate ();
  }

  @Override
  @ExecutionThread
  public void onDestroy () {
    d ().onDestroy ();
    // The delegate is torn down before the framework's onDestroy, the reverse of onCreate, where
    // super runs first.
    super.onDestroy ();
  }

  @Override
  @ExecutionThread
  public void onRebind(@NonNull Intent intent) {
    d ().onRebind (intent);
  }

  @Override
  public boolean onStartJob(@NonNull JobParameters jobParameters) {
    ServiceDelegate helper = d ();
    helper.onStartJob (jobParameters);
    // Returning true tells the scheduler that work continues after this call; the job stays held
    // until c calls jobFinished.
    return true;
  }

  @Override
  public boolean onStopJob (@NonNull JobParameters jobParameters) {
    // Returning false means a stopped job is not rescheduled.
    return false;
  }

  @Override
  @ExecutionThread
  public boolean onUnbind(@NonNull Intent intent) {
    d ().onUnbind (intent);
    // Returning true makes the system call onRebind, not onBind, when clients bind again.
    return true;
  }
 }
