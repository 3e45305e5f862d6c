/*
 * Sending side of the IGmsCallbacks binder interface, built on the superclass with that descriptor
 * string.
 */
package common.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzk;

public final class GmsCallbacksProxy extends com.google.android.gms.internal.common.a_2 implements com.google.android.gms.common.internal.IGmsCallbacks {
  public GmsCallbacksProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.IGmsCallbacks");
  }

  @Override
  public final void onPostInitComplete(int i, IBinder iBinder, Bundle bundle) throws RemoteException {
    // Writes an int, then the binder, then the bundle, and sends them as code 1. That is the same
    // order in which GmsCallbacksStub.zza reads them for code 1, so a change here must be mirrored
    // there.
    Parcel parcel = g1();
    parcel.writeInt(i);
    parcel.writeStrongBinder(iBinder);
    com.google.android.gms.internal.common.zzc.zzc(parcel, bundle);
    k(1, parcel);
  }

  @Override
  public final void zzb(int i, Bundle bundle) throws RemoteException {
    throw null;
  }

  @Override
  public final void zzc(int i, IBinder iBinder, zzk connectionInfo) throws RemoteException {
    throw null;
  }
}
