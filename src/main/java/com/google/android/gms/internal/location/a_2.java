/*
 * Client proxy over a remote IBinder. i creates a request parcel headed by the interface token, l
 * sends it when no reply data is needed, and k sends it and returns the reply. Both l and k
 * recycle the request, so a caller must not touch it afterwards.
 */
package com.google.android.gms.internal.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    public final IBinder e;
    public final String f;

    public a_2(IBinder binder, String descriptor) {
        this.e = binder;
        this.f = descriptor;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.e;
    }

    public final void l(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.e.transact(code, data, reply, 0);
            // readException rethrows any exception that the remote side wrote into the reply.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public final Parcel k(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.e.transact(code, data, reply, 0);
            reply.readException();
            // The caller now owns the reply and must recycle it.
            return reply;
        } catch (RuntimeException ex) {
            // The reply is freed before a runtime exception from readException propagates.
            reply.recycle();
            throw ex;
        } finally {
            data.recycle();
        }
    }

    public final Parcel i() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.f);
        return data;
    }
}
