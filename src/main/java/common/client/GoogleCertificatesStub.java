package common.client;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GoogleCertificatesStub extends com.google.android.gms.internal.common.k_2 implements GoogleCertificatesApi {
  /**
   * Returns null for a null binder. A same-process implementation is returned directly, which
   * avoids parceling; otherwise calls go through a proxy.
   */
  public static GoogleCertificatesApi asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
    if (queryLocalInterface instanceof GoogleCertificatesApi) {
      return (GoogleCertificatesApi) queryLocalInterface;
    }
    return new GoogleCertificatesProxy(iBinder);
  }

  protected GoogleCertificatesStub() {
    super(null);
  }
}
