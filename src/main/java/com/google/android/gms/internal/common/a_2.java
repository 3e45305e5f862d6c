/*
 * Base for Binder proxies. g1 starts a request parcel stamped with the interface token f, and l, i
 * and k send it through the binder e; they differ in whether a reply is awaited and in who
 * recycles it.
 */
package com.google.android.gms.internal.common;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {

    public final IBinder e;
    public final String f;

    @Override
    public final IBinder asBinder() {
        return this.e;
    }
    
    /**
     * Callers write their arguments after the token, then pass the parcel to one of the send
     * methods, which recycle it.
     */
    public final Parcel g1() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.f);
        return obtain;
    }

    /**
     * Flag 1 makes the call one-way, so no reply parcel is passed.
     */
    public final void l(int code, Parcel data) throws RemoteException {
        try {
            this.e.transact(code, data, (Parcel) null, 1);
        } finally {
            data.recycle();
        }
    }

    /**
     * The returned reply is owned by the caller, who must recycle it; readException rethrows any
     * exception the remote side wrote.
     */
    public final Parcel i(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.e.transact(code, data, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Works like i, but the reply is only checked for an exception and is then recycled here.
     */
    public final void k(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.e.transact(code, data, obtain, 0);
            obtain.readException();
        } finally {
            data.recycle();
            obtain.recycle();
        }
    }

    public a_2(IBinder binder, String interfaceDescriptor) {
        this.e = binder;
        this.f = interfaceDescriptor;
    }
}
