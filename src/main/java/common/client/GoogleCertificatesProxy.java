package common.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.fragment.ObjectWrapper;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

public final class GoogleCertificatesProxy extends com.google.android.gms.internal.common.a_2 implements GoogleCertificatesApi {
  public GoogleCertificatesProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
  }

  /**
   * Codes 5 to 9 must match the remote interface. Each reply parcel is recycled after its result
   * is read, so a result must not be read from it afterwards.
   */
  @Override
  public final boolean verifyCertificate(zzs request, ObjectWrapper objectWrapper) throws RemoteException {
    Parcel parcel = g1();
    com.google.android.gms.internal.common.l_2.c(parcel, request);
    com.google.android.gms.internal.common.l_2.e(parcel, objectWrapper);
    Parcel reply = i(5, parcel);
    boolean result = com.google.android.gms.internal.common.l_2.f(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final zzq getCertificates(zzo request) throws RemoteException {
    Parcel parcel = g1();
    com.google.android.gms.internal.common.l_2.c(parcel, request);
    Parcel reply = i(6, parcel);
    zzq response = (zzq) com.google.android.gms.internal.common.l_2.a(reply, zzq.CREATOR);
    reply.recycle();
    return response;
  }

  @Override
  public final boolean isAllowlisted() throws RemoteException {
    // isAllowlisted uses code 9 and isRestricted uses code 7; the order of the codes does not
    // follow the order of the methods.
    Parcel reply = i(9, g1());
    boolean result = com.google.android.gms.internal.common.l_2.f(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final boolean isRestricted() throws RemoteException {
    Parcel reply = i(7, g1());
    boolean result = com.google.android.gms.internal.common.l_2.f(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final zzq getCertificateInfo(zzo request) throws RemoteException {
    Parcel parcel = g1();
    com.google.android.gms.internal.common.l_2.c(parcel, request);
    Parcel reply = i(8, parcel);
    zzq response = (zzq) com.google.android.gms.internal.common.l_2.a(reply, zzq.CREATOR);
    reply.recycle();
    return response;
  }
}
