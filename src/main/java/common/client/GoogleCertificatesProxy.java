/*
 * Sending side of the IGoogleCertificatesApi binder interface, implementing zzag. Each method
 * becomes one transaction: take the parcel from g1, write any arguments with the zzc helpers, send
 * it through i with a fixed code, read the result from the reply, then recycle the reply. zzh, zzi
 * and zzg read a boolean, and zze and zzf read a zzq through its CREATOR. Each method uses its own
 * code, from 5 to 9.
 */
package common.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzag;
import com.google.android.gms.dynamic.IObjectWrapper;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

public final class GoogleCertificatesProxy extends com.google.android.gms.internal.common.a_2 implements zzag {
  public GoogleCertificatesProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
  }

  @Override
  public final boolean zzh(zzs request, IObjectWrapper objectWrapper) throws RemoteException {
    Parcel parcel = g1();
    // The request is written before the wrapper; parcels are read sequentially, so the receiver
    // must read them in that same order.
    com.google.android.gms.internal.common.zzc.zzc(parcel, request);
    com.google.android.gms.internal.common.zzc.zze(parcel, objectWrapper);
    Parcel reply = i(5, parcel);
    boolean result = com.google.android.gms.internal.common.zzc.zzf(reply);
    // The reply is recycled only after its value has been read out.
    reply.recycle();
    return result;
  }

  @Override
  public final zzq zze(zzo request) throws RemoteException {
    Parcel parcel = g1();
    com.google.android.gms.internal.common.zzc.zzc(parcel, request);
    // zze and zzf send the same request type and differ only in code, 6 against 8, so swapping the
    // codes would call the other remote method.
    Parcel reply = i(6, parcel);
    zzq response = (zzq) com.google.android.gms.internal.common.zzc.zza(reply, zzq.CREATOR);
    reply.recycle();
    return response;
  }

  @Override
  public final boolean zzg() throws RemoteException {
    // Adds nothing to the g1 parcel; only the code separates this call from zzi.
    Parcel reply = i(9, g1());
    boolean result = com.google.android.gms.internal.common.zzc.zzf(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final boolean zzi() throws RemoteException {
    Parcel reply = i(7, g1());
    boolean result = com.google.android.gms.internal.common.zzc.zzf(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final zzq zzf(zzo request) throws RemoteException {
    Parcel parcel = g1();
    com.google.android.gms.internal.common.zzc.zzc(parcel, request);
    Parcel reply = i(8, parcel);
    zzq response = (zzq) com.google.android.gms.internal.common.zzc.zza(reply, zzq.CREATOR);
    reply.recycle();
    return response;
  }
}
