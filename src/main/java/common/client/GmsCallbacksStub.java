/*
 * Receiving side of IGmsCallbacks. zza switches on the transaction code, reads the arguments in
 * the order they were written and calls the matching abstract method: code 1 goes to
 * onPostInitComplete, 2 to zzb and 3 to zzc. Any other code returns false without touching the
 * reply.
 */
package common.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzk;

public abstract class GmsCallbacksStub extends com.google.android.gms.internal.common.zzb implements com.google.android.gms.common.internal.IGmsCallbacks {
  public GmsCallbacksStub() {
    super("com.google.android.gms.common.internal.IGmsCallbacks");
  }

  @Override
  public final boolean zza(int i, Parcel parcel, Parcel reply, int flags)
      throws RemoteException {
    int value;
    if (i == 1) {
      value = parcel.readInt();
      IBinder readStrongBinder = parcel.readStrongBinder();
      Bundle bundle = (Bundle) com.google.android.gms.internal.common.zzc.zza(parcel, Bundle.CREATOR);
      com.google.android.gms.internal.common.zzc.zzb(parcel);
      onPostInitComplete(value, readStrongBinder, bundle);
    } else if (i == 2) {
      value = parcel.readInt();
      // Code 2 carries only an int and a bundle, with no binder between them.
      Bundle statusBundle = (Bundle) com.google.android.gms.internal.common.zzc.zza(parcel, Bundle.CREATOR);
      com.google.android.gms.internal.common.zzc.zzb(parcel);
      zzb(value, statusBundle);
    } else {
      if (i != 3) {
        return false;
      }
      int serviceValue = parcel.readInt();
      IBinder serviceBinder = parcel.readStrongBinder();
      // Code 3 reads a zzk through its CREATOR in the place where the other codes read a bundle.
      zzk connectionInfo = (zzk) com.google.android.gms.internal.common.zzc.zza(parcel, zzk.CREATOR);
      com.google.android.gms.internal.common.zzc.zzb(parcel);
      zzc(serviceValue, serviceBinder, connectionInfo);
    }
    // Reached only for codes 1 to 3. If the callback throws, this write is skipped and the
    // exception propagates.
    reply.writeNoException();
    return true;
  }
}
