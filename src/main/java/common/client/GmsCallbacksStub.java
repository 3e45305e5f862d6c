package common.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzk;

public abstract class GmsCallbacksStub extends com.google.android.gms.internal.common.k_2 implements GmsCallbacks {
  public GmsCallbacksStub() {
    super("com.google.android.gms.common.internal.IGmsCallbacks");
  }

  /**
   * Dispatches transaction codes 1 to 3 to the callbacks. Any other code returns false so the base
   * class can handle it. Each branch reads fields in the same order the proxy writes them, then
   * checks that the parcel holds no unread data before calling the callback.
   */
  @Override
  public final boolean i(int i, Parcel parcel, Parcel reply, int flags)
      throws RemoteException {
    int value;
    if (i == 1) {
      value = parcel.readInt();
      IBinder readStrongBinder = parcel.readStrongBinder();
      Bundle bundle = (Bundle) com.google.android.gms.internal.common.l_2.a(parcel, Bundle.CREATOR);
      com.google.android.gms.internal.common.l_2.b(parcel);
      onPostInitComplete(value, readStrongBinder, bundle);
    } else if (i == 2) {
      value = parcel.readInt();
      Bundle statusBundle = (Bundle) com.google.android.gms.internal.common.l_2.a(parcel, Bundle.CREATOR);
      com.google.android.gms.internal.common.l_2.b(parcel);
      onStatusCompleted(value, statusBundle);
    } else {
      if (i != 3) {
        return false;
      }
      int serviceValue = parcel.readInt();
      IBinder serviceBinder = parcel.readStrongBinder();
      zzk connectionInfo = (zzk) com.google.android.gms.internal.common.l_2.a(parcel, zzk.CREATOR);
      com.google.android.gms.internal.common.l_2.b(parcel);
      onServiceReady(serviceValue, serviceBinder, connectionInfo);
    }
    // The reply gets an exception header only after a callback returns normally.
    reply.writeNoException();
    return true;
  }
}
