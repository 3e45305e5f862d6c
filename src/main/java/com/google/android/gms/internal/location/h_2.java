/*
 * Binder stub for the IFusedLocationProviderCallback descriptor. Code 1 unparcels a zzaa with
 * zzc.zzb and passes it to zzb, code 2 calls zzc, and every other code returns false.
 */
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class h_2 extends a0_2 implements zzai {
    public h_2() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override // com.google.android.gms.internal.location.a0_2
    public final boolean i(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                // Returning false reports to Binder that this code was not handled.
                return false;
            }
            zzc();
        } else {
            zzb(zzc.zzb(data, zzaa.CREATOR));
        }
        return true;
    }
}
