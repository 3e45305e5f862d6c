/*
 * Rebuilds a zzbc from a SafeParcel stream. It reads an int, a zzba, a PendingIntent and three
 * IBinders by field ids 1 to 6 and skips all other ids. The values then go to the zzbc
 * constructor.
 */
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class c0_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Field 1 defaults to 1, and every object field defaults to null when it is missing.
        int field1 = 1;
        zzba field2 = null;
        IBinder field3 = null;
        PendingIntent pendingIntent = null;
        IBinder field5 = null;
        IBinder field6 = null;
        // The order of fields in the stream does not matter, and a repeated id keeps the last
        // value read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createParcelable(parcel, header, zzba.CREATOR);
                    break;
                case 3:
                    field3 = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    field5 = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments run in id order, 1 to 6.
        return new zzbc(field1, field2, field3, pendingIntent, field5, field6);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzbc[size];
    }
}
