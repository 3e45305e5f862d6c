/*
 * Remote interface with two methods that can throw RemoteException, one of which takes a zzaa.
 */
package com.google.android.gms.internal.location;

import android.os.IInterface;
import android.os.RemoteException;

public interface i_2 extends IInterface {
    void b() throws RemoteException;

    void A1(zzaa result) throws RemoteException;
}
