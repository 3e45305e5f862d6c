/*
 * Abstract stub base for zzag, plus asInterface, which turns a binder into a zzag. A null binder
 * gives null. A local object that already implements zzag for this descriptor is returned
 * directly, without a proxy. Any other binder, such as one from another process, is wrapped in
 * GoogleCertificatesProxy.
 */
package common.client;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.zzag;

public abstract class GoogleCertificatesStub extends com.google.android.gms.internal.common.zzb implements zzag {
  public static zzag asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
    if (queryLocalInterface instanceof zzag) {
      return (zzag) queryLocalInterface;
    }
    return new GoogleCertificatesProxy(iBinder);
  }

  protected GoogleCertificatesStub() {
    super("com.google.android.gms.common.internal.IGoogleCertificatesApi");
  }
}
