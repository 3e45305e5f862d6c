/*
 * Rebuilds a zzbe from a SafeParcel stream of nine typed fields: a string, a long, a short, two
 * doubles, a float and three ints. Unknown ids are skipped, and the end position is checked before
 * the zzbe constructor is called.
 */
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class d0_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double field4 = 0.0d;
        double field5 = 0.0d;
        String field1 = null;
        long field2 = 0;
        int field7 = 0;
        short field3 = 0;
        float field6 = 0.0f;
        int field8 = 0;
        // Field 9 defaults to -1 when it is missing, the other numbers default to 0, and field 1
        // defaults to null.
        int field9 = -1;
        // Any field order is accepted, and a repeated id keeps the last value read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    // Field 3 is read as a short, so the constructor receives a short.
                    field3 = SafeParcelReader.readShort(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments are not in id order. They run 1, 7, 3, 4, 5, 6, 2, 8, 9, so field 7 comes
        // second and field 2 comes seventh.
        return new zzbe(field1, field7, field3, field4, field5, field6, field2, field8, field9);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzbe[size];
    }
}
