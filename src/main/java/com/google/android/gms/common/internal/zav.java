/*
 * Holds a resolve-account response that is read from or written to a Parcel: a version, an
 * optional binder for an account accessor, a ConnectionResult and two flags. The accessors hand
 * these values out, and y2 turns the raw binder into an IAccountAccessor each time it is called.
 * equals considers only the connection result and the accessor.
 */
package com.google.android.gms.common.internal;

import common.ResolveAccountResponseCreator;
import common.ObjectEquality;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.Nullable;

import parcel.SafeParcelWriter;

@SafeParcelable.Class(creator = "ResolveAccountResponseCreator")
public final class zav extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zav> CREATOR = new ResolveAccountResponseCreator();
    @SafeParcelable.VersionField(id = 1)
    public final int t;
    @SafeParcelable.Field(id = 2)
    @Nullable
    public final IBinder m2;
    @SafeParcelable.Field(getter = "getConnectionResult", id = 3)
    public final ConnectionResult n2;
    @SafeParcelable.Field(getter = "isFromCrossClientAuth", id = 5)
    public final boolean p2;
    @SafeParcelable.Field(getter = "getSaveDefaultAccount", id = 4)
    public final boolean o2;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields go out in id order 1 to 5 even though the two flags are declared in the reverse
        // order; the ids, not the declaration order, tie each value to its slot.
        int sdkVersion = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.t);
        // The binder is nullable and is written as it is.
        SafeParcelWriter.writeIBinder(parcel, 2, this.m2, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.n2, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.o2);
        SafeParcelWriter.writeBoolean(parcel, 5, this.p2);
        SafeParcelWriter.finishObjectHeader(parcel, sdkVersion);
    }

    @SafeParcelable.Constructor
    public zav(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) @Nullable IBinder iBinder, @SafeParcelable.Param(id = 3) ConnectionResult connectionResult, @SafeParcelable.Param(id = 4) boolean saveDefaultAccount, @SafeParcelable.Param(id = 5) boolean fromCrossClientAuth) {
        this.t = versionCode;
        this.m2 = iBinder;
        this.n2 = connectionResult;
        this.o2 = saveDefaultAccount;
        this.p2 = fromCrossClientAuth;
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof zav)) {
            return false;
        }
        zav other = (zav) obj;
        // The version and both flags are ignored, so responses that differ only in those count as
        // equal. n2 is dereferenced directly, so a null connection result on this object throws
        // NullPointerException.
        return this.n2.equals(other.n2) && ObjectEquality.equal(y2(), other.y2());
    }

    @Nullable
    public final IAccountAccessor y2() {
        // Returns null when no binder was received; otherwise the binder goes through the AIDL
        // stub, which yields a local object or a proxy.
        IBinder iBinder = this.m2;
        if (iBinder == null) {
            return null;
        }
        return IAccountAccessor.Stub.asInterface(iBinder);
    }

    public final boolean A2() {
        return this.p2;
    }

    public final ConnectionResult x2() {
        return this.n2;
    }

    public final boolean z2() {
        return this.o2;
    }
}
