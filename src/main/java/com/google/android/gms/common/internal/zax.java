/*
 * Parcels the configuration of a sign-in button: a version, a button size, a color scheme and a
 * deprecated, nullable array of Scope objects. The constructor stores the values as given without
 * checks, and writeToParcel writes them under ids 1 to 4 between the object header calls.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@SafeParcelable.Class(creator = "SignInButtonConfigCreator")
public final class zax extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zax> CREATOR = new zay();
    @SafeParcelable.Field(getter = "getButtonSize", id = 2)
    public final int m2;
    @SafeParcelable.Field(getter = "getColorScheme", id = 3)
    public final int n2;
    @Deprecated
    @SafeParcelable.Field(getter = "getScopes", id = 4)
    @Nullable
    public final Scope[] o2;
    @SafeParcelable.VersionField(id = 1)
    public final int t;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int versionCode = this.t;
        int sdkVersion = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.writeInt(parcel, 2, this.m2);
        SafeParcelWriter.writeInt(parcel, 3, this.n2);
        // The scope array may be null; it is written as a typed array, so each element writes
        // itself through its own Parcelable code.
        SafeParcelWriter.writeTypedArray(parcel, 4, this.o2, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, sdkVersion);
    }

    @SafeParcelable.Constructor
    public zax(@SafeParcelable.Param(id = 1) int versionCode, @SafeParcelable.Param(id = 2) int buttonSize, @SafeParcelable.Param(id = 3) int colorScheme, @SafeParcelable.Param(id = 4) @Nullable Scope[] scopeArr) {
        this.t = versionCode;
        // Size and scheme are not validated here, so out-of-range values are kept and passed
        // along.
        this.m2 = buttonSize;
        this.n2 = colorScheme;
        this.o2 = scopeArr;
    }
}
