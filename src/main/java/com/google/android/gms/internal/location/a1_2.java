/*
 * Rebuilds a zzl from a SafeParcel stream. The object header gives the end position, and the loop
 * reads tagged fields up to that point. The four values it collects go to the zzl constructor.
 */
package com.google.android.gms.internal.location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class a1_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Field 1 stays 1 when the stream omits it, and the other fields stay null.
        int field1 = 1;
        zzj field2 = null;
        IBinder field3 = null;
        IBinder field4 = null;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Ids other than 1 to 4 are skipped, so a stream that carries extra
                            // fields can still be read.
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            field4 = SafeParcelReader.readIBinder(parcel, header);
                        }
                    } else {
                        field3 = SafeParcelReader.readIBinder(parcel, header);
                    }
                } else {
                    field2 = SafeParcelReader.createParcelable(parcel, header, zzj.CREATOR);
                }
            } else {
                field1 = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Fails when reading did not stop exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzl(field1, field2, field3, field4);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzl[size];
    }
}
