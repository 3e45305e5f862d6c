/*
 * Started and bound service that forwards its lifecycle to a ServiceDelegate kept by d. It
 * supplies the delegate's callbacks: a stops the service for a finished start id, b releases a
 * wakeful intent's wake lock, and c throws because no job runs here.
 */
package com.google.android.gms.measurement;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.legacy.content.WakefulBroadcastReceiver;

import annotation.ExecutionThread;
import androidx.annotation.Nullable;

import analytics.ServiceCallbacks;
import analytics.ServiceDelegate;

public final class AppMeasurementService extends Service implements ServiceCallbacks {
  public ServiceDelegate t;

  @Override
  public final boolean a (int startId) {
    // stopSelfResult stops only when startId is the latest start; an older id returns false and
    // the service keeps running.
    return stopSelfResult (startId);
  }

  @Override
  public final void b(@NonNull Intent intent) {
    // This releases the wake lock that startWakefulService took for this intent, once per such
    // intent after its work is done.
    WakefulBroadcastReceiver.completeWakefulIntent (intent);
  }

  @Override
  public final void c (@NonNull JobParameters jobParameters, boolean needsReschedule) {
    throw new UnsupportedOperationException ();
  }

  public final ServiceDelegate d () {
    if (t == null) {
      t = new ServiceDelegate (this);
    }

    return t;
  }

  @Override
  @ExecutionThread
  @Nullable
  public IBinder onBind (@NonNull Intent intent) {
    // The delegate answers the bind, so the returned binder may be null.
    return d ().onBind (intent);
  }

  @Override
  @ExecutionThread
  public void onCreate() {
    super.onCreate ();
    d ().onCreate ();
  }

  @Override
  @ExecutionThread
  public void onDestroy() {
    d ().onDestroy ();
    super.onDestroy ();
  }

  @Override
  @ExecutionThread
  public void onRebind(@NonNull Intent intent) {
    d().onRebind (intent);
  }

  @Override
  @ExecutionThread
  public int onStartCommand (@NonNull Intent intent, int flags, int startId) {
    d ().onStartCommand (intent, flags, startId);
    // With START_NOT_STICKY, the system does not recreate the service after its process is killed
    // unless a new start request arrives.
    return Service.START_NOT_STICKY;
  }

  @Override
  @ExecutionThread
  public boolean onUnbind (@NonNull Intent intent) {
    d ().onUnbind (intent);
    // Returning true routes later binds through onRebind.
    return true;
  }
 }
