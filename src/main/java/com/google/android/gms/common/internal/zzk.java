/*
 * Parcels connection information: a Bundle, an array of Feature objects, an int annotated with a
 * default of 0, and an optional telemetry configuration. The fields are public and mutable, so a
 * zzk can be built empty and filled in later, or built in one step with the annotated constructor.
 * writeToParcel writes all four under ids 1 to 4 inside an object header.
 */
package com.google.android.gms.common.internal;

import common.ConnectionInfoCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.Nullable;

import parcel.SafeParcelWriter;

@SafeParcelable.Class(creator = "ConnectionInfoCreator")
public final class zzk extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzk> CREATOR = new ConnectionInfoCreator();
    @SafeParcelable.Field(id = 1)
    public Bundle t;
    @SafeParcelable.Field(id = 2)
    public Feature[] m2;
    @SafeParcelable.Field(defaultValue = "0", id = 3)
    public int n2;
    @SafeParcelable.Field(id = 4)
    @Nullable
    public ConnectionTelemetryConfiguration o2;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int sdkVersion = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, this.t, false);
        SafeParcelWriter.writeTypedArray(parcel, 2, this.m2, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, this.n2);
        // The telemetry configuration is nullable and is passed to the writer as it is.
        SafeParcelWriter.writeParcelable(parcel, 4, this.o2, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, sdkVersion);
    }

    /**
     * Leaves the Bundle, the feature array and the telemetry configuration null and the int at 0
     * until a caller assigns them.
     */
    public zzk() {
    }

    @SafeParcelable.Constructor
    public zzk(@SafeParcelable.Param(id = 1) Bundle bundle, @SafeParcelable.Param(id = 2) Feature[] featureArr, @SafeParcelable.Param(id = 3) int version, @SafeParcelable.Param(id = 4) @Nullable ConnectionTelemetryConfiguration connectionTelemetryConfiguration) {
        this.t = bundle;
        this.m2 = featureArr;
        this.n2 = version;
        this.o2 = connectionTelemetryConfiguration;
    }
}
