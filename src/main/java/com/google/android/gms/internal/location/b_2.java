/*
 * Rebuilds a zzaa from a SafeParcel stream that holds at most one Status, in field 1, and skips
 * all other fields.
 */
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class b_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Status status;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Status readStatus = null;
        while (true) {
            // status always holds the last value read, so it is the value passed on after the loop
            // breaks.
            status = readStatus;
            if (parcel.dataPosition() >= end) {
                break;
            }
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
                // An unknown field leaves any earlier Status in place.
                readStatus = status;
            } else {
                readStatus = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // zzaa receives null when field 1 never appears.
        return new zzaa(status);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzaa[size];
    }
}
