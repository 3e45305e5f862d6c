/*
 * Carries a version number, a package name and an int flags value, written to a Parcel as fields 1
 * to 3. The two-argument constructor fixes the version, while the three-argument one keeps
 * whatever version it is given. The value in field 1 therefore depends on which constructor built
 * the object.
 */
package com.google.android.gms.common.server;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "FavaDiagnosticsEntityCreator")
@KeepForSdk
public class FavaDiagnosticsEntity extends AbstractSafeParcelable implements ReflectedParcelable {

    @NonNull
    @KeepForSdk
    public static final Parcelable.Creator<FavaDiagnosticsEntity> CREATOR = new zaa();

    /**
     * 版本号，简便构造器中固定为 1
     */
    @SafeParcelable.VersionField(id = 1)
    public final int t;

    @NonNull
    @SafeParcelable.Field(id = 2)
    public final String m2;

    @SafeParcelable.Field(id = 3)
    public final int n2;

    @KeepForSdk
    public FavaDiagnosticsEntity(@NonNull String packageName, int flags){
            this.t = 1;
            this.m2 = packageName;
            this.n2 = flags;
    }

    /**
     * Unlike the two-argument form, this keeps any version passed in; for example, (2, name, 0)
     * writes 2 in field 1.
     */
    @Constructor
    public FavaDiagnosticsEntity(@SafeParcelable.Param(id = 1) int version, @NonNull @SafeParcelable.Param(id = 2) String packegeName, @SafeParcelable.Param(id = 3) int flags){
        this.t = version;
        this.m2 = packegeName;
        this.n2 = flags;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        int version = this.t;
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        // With false, a null package name would be left out of the parcel rather than written as a
        // null field, although the field is marked NonNull.
        SafeParcelWriter.writeString(parcel, 2, this.m2, false);
        SafeParcelWriter.writeInt(parcel, 3, this.n2);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
