/*
 * Binder proxy for IGmsServiceBroker. Its single method, getService, packs the callbacks binder
 * and an optional request, then makes a blocking transaction on the stored remote binder.
 */
package common.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

public final class ServiceBrokerProxy implements IGmsServiceBroker {
  public final IBinder remote;

  public ServiceBrokerProxy(IBinder iBinder) {
    this.remote = iBinder;
  }

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }

  @Override
  public final void getService(IGmsCallbacks gmsCallbacks, @Nullable GetServiceRequest getServiceRequest)
      throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
      // A null callbacks object is sent as a null binder.
      data.writeStrongBinder(gmsCallbacks != null ? gmsCallbacks.asBinder() : null);
      // The 1 or 0 prefix tells the receiver whether a request follows, so a null request is sent
      // as 0 alone.
      if (getServiceRequest != null) {
        data.writeInt(1);
        getServiceRequest.writeToParcel(data, 0);
      } else {
        data.writeInt(0);
      }
      // Flag 0 makes the call wait for the reply; readException then rethrows any exception the
      // remote side wrote into it.
      this.remote.transact(46, data, reply, 0);
      reply.readException();
    } finally {
      // Runs in finally, so both parcels are recycled even when transact or readException throws.
      reply.recycle();
      data.recycle();
    }
  }
}
