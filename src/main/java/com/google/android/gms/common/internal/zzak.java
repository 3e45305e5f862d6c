/*
 * Parcels a deprecated validate-account request whose only content is its version code.
 * writeToParcel writes that version under id 1 inside an object header, and the annotated
 * constructor restores it, so the object round-trips through a Parcel carrying nothing but the
 * version.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@Deprecated
@SafeParcelable.Class(creator = "ValidateAccountRequestCreator")
public final class zzak extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzak> CREATOR = new zzal();
    @SafeParcelable.VersionField(id = 1)
    public final int t;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int versionCode = this.t;
        int sdkVersion = SafeParcelWriter.beginObjectHeader(parcel);
        // Id 1 matches the version field's annotation, which lets the creator map the value back
        // when the parcel is read.
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, sdkVersion);
    }

    @SafeParcelable.Constructor
    public zzak(@SafeParcelable.Param(id = 1) int versionCode) {
        this.t = versionCode;
    }
}
