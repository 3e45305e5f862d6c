/*
 * Carries a resolve-account request across a Parcel: an Account, an int session id, an optional
 * sign-in account hint and a version code. The public convenience constructor fixes the version at
 * 2, while the annotated constructor receives whatever version the creator read. writeToParcel
 * emits the fields under ids 1 to 4 inside an object header.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@SafeParcelable.Class(creator = "ResolveAccountRequestCreator")
public final class zat extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zat> CREATOR = new zau();
    @SafeParcelable.Field(getter = "getAccount", id = 2)
    public final Account m2;
    @SafeParcelable.VersionField(id = 1)
    public final int t;
    @SafeParcelable.Field(getter = "getSessionId", id = 3)
    public final int n2;
    @SafeParcelable.Field(getter = "getSignInAccountHint", id = 4)
    @Nullable
    public final GoogleSignInAccount o2;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int versionCode = this.t;
        // The value from beginObjectHeader must be passed to finishObjectHeader at the end so the
        // header can be completed, and every field write has to sit between the two calls.
        int sdkVersion = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, this.m2, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, this.n2);
        // The hint may be null.
        SafeParcelWriter.writeParcelable(parcel, 4, this.o2, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, sdkVersion);
    }

    @SafeParcelable.Constructor
    public zat(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) Account account, @SafeParcelable.Param(id = 3) int sessionId, @SafeParcelable.Param(id = 4) @Nullable GoogleSignInAccount googleSignInAccount) {
        this.t = versionCode;
        this.m2 = account;
        this.n2 = sessionId;
        this.o2 = googleSignInAccount;
    }

    public zat(Account account, int sessionId, @Nullable GoogleSignInAccount googleSignInAccount) {
        // Sets the version field to 2 for requests built in this process.
        this(2, account, sessionId, googleSignInAccount);
    }
}
