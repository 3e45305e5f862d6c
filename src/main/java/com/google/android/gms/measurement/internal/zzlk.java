/*
 * Holds one named, timestamped attribute value along with an origin string, and carries it across
 * processes as a Parcel. The value may be a Long, a String, a Double or null. The typed
 * constructor stores the value in at most one of three nullable fields and sets version 2. The
 * annotated constructor rebuilds an instance from a Parcel and maps a version 1 float onto the
 * double field. x2 reads the value back by checking the three fields in a fixed order.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Parcel;
import android.os.Parcelable;

import creator.RawUserAttribute;
import creator.UserAttributeParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.Nullable;

/**
 * A single user attribute and its value.
 */
@SafeParcelable.Class(creator = "UserAttributeParcelCreator")
public final class zzlk extends AbstractSafeParcelable {
    /**
     * UserAttributeParcelCreator also does the writing in writeToParcel, so both directions share
     * one set of field ids.
     */
    public static final Parcelable.Creator<zzlk> CREATOR = new UserAttributeParcelCreator();

    /**
     * Version code: 2 for instances built in code, whatever the Parcel held otherwise, and 1 makes
     * the Parcel constructor read the float field.
     */
    @SafeParcelable.Field(id = 1)
    public final int t;

    /**
     * Routes through the typed constructor, so a raw attribute gets the same name check and type
     * dispatch.
     */
    public zzlk(RawUserAttribute raw) {
        this(raw.name, raw.timestamp, raw.value, raw.origin);
    }

    public zzlk(String name, long timestamp, @Nullable Object value, String origin) {
        // A null or empty name throws before any field is assigned.
        Preconditions.checkNotEmpty(name);
        this.t = 2;
        this.m2 = name;
        this.n2 = timestamp;
        this.q2 = origin;
        // The runtime type picks the field; for example 5L sets o2 to 5 and nulls the others,
        // while an Integer or Float reaches the throw.
        if (value == null) {
            o2 = null;
            r2 = null;
            p2 = null;
        } else if (value instanceof Long) {
            o2 = (Long) value;
            r2 = null;
            p2 = null;
        } else if (value instanceof String) {
            o2 = null;
            r2 = null;
            p2 = (String) value;
        } else if (value instanceof Double) {
            o2 = null;
            r2 = (Double) value;
            p2 = null;
        } else {
            throw new IllegalArgumentException("User attribute given of un-supported type");
        }
    }

    @SafeParcelable.Constructor
    public zzlk(@SafeParcelable.Param(id = 1) int versionCode,
                @SafeParcelable.Param(id = 2) String name,
                @SafeParcelable.Param(id = 3) long timestamp,
                @SafeParcelable.Param(id = 4) @Nullable Long longValue,
                @SafeParcelable.Param(id = 5) Float floatValue,
                @SafeParcelable.Param(id = 6) @Nullable String stringValue,
                @SafeParcelable.Param(id = 7) String origin,
                @SafeParcelable.Param(id = 8) @Nullable Double doubleValue) {
        this.t = versionCode;
        this.m2 = name;
        this.n2 = timestamp;
        this.o2 = longValue;
        if (versionCode == 1) {  // version 1 parcels carry the value as a float
            // For version 1, 1.5f becomes 1.5 and field 8 is ignored; for other versions field 5
            // is ignored.
            this.r2 = floatValue != null ? floatValue.doubleValue() : null;
        } else {
            this.r2 = doubleValue;
        }
        this.p2 = stringValue;
        this.q2 = origin;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        UserAttributeParcelCreator.writeToParcel(this, parcel, flags);
    }

    /**
     * Returns the Long, else the Double, else the String, else null; the order only matters for
     * Parcel-built instances.
     */
    @Nullable
    public final Object x2() {
        if (o2 != null) {
            return o2;
        }
        if (r2 != null) {
            return r2;
        }
        if (p2 != null) {
            return p2;
        }
        return null;
    }

    /**
     * Name, checked non-empty only on the typed path.
     */
    @SafeParcelable.Field(id = 2)
    public final String m2;

    @SafeParcelable.Field(id = 3)
    public final long n2;

    /**
     * The value when it is a Long.
     */
    @SafeParcelable.Field(id = 4)
    @Nullable
    public final Long o2;

    /**
     * The value when it is a String.
     */
    @SafeParcelable.Field(id = 6)
    @Nullable
    public final String p2;

    @SafeParcelable.Field(id = 7)
    public final String q2;

    /**
     * The value when it is a Double.
     */
    @SafeParcelable.Field(id = 8)
    @Nullable
    public final Double r2;
}
