/*
 * Broadcast receiver that passes each broadcast to a ReceiverDelegate created on first receive.
 * The delegate gets two callbacks: a starts a service while holding a wake lock, and d moves the
 * current broadcast to asynchronous completion.
 */
package com.google.android.gms.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.legacy.content.WakefulBroadcastReceiver;

import annotation.ExecutionThread;

import analytics.ReceiverCallbacks;
import analytics.ReceiverDelegate;

public final class AppMeasurementReceiver extends WakefulBroadcastReceiver implements ReceiverCallbacks {
  public ReceiverDelegate d;

  @Override
  @ExecutionThread
  public void a (@NonNull Context context, @NonNull Intent intent) {
    WakefulBroadcastReceiver.startWakefulService (context, intent);
  }

  @NonNull
  public BroadcastReceiver.PendingResult d () {
    // The holder of this PendingResult must call finish on it, or the broadcast stays open until
    // the system times it out.
    return goAsync ();
  }

  @Override
  @ExecutionThread
  public void onReceive (@NonNull Context context, @NonNull Intent intent) {
    ReceiverDelegate helper = this.d;

    // The delegate is created once and reused for later broadcasts to this receiver instance.
    if (helper == null) {
      this.d = helper = new ReceiverDelegate (this);
    }

    helper.onReceive (context, intent);
  }
}
