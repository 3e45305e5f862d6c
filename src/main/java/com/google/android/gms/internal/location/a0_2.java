/*
 * Binder stub that registers itself under a descriptor and passes each transaction it accepts to
 * i, which subclasses such as h_2 override to decode their own codes.
 */
package com.google.android.gms.internal.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a0_2 extends Binder implements IInterface {
    public a0_2(String descriptor) {
        // Once attached, a same-process queryLocalInterface call with this descriptor returns this
        // object directly.
        attachInterface(this, descriptor);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    public boolean i(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes up to the last user transaction carry the interface token; higher codes go to Binder first.
        if (code <= 16777215) {
            // enforceInterface throws when the caller's token differs from this descriptor, so i
            // never receives a request with a mismatched token.
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        // High codes that Binder did not handle also reach i.
        return i(code, data, reply, flags);
    }
}
