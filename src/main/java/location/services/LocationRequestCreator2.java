/*
 * Decodes a zzs from a SafeParcel stream. Five typed fields, a boolean, two longs, a float and an
 * int, are read by id into locals that start at fixed defaults. The locals are then passed to the
 * zzs constructor.
 */
package location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzs;

public final class LocationRequestCreator2 implements Parcelable.Creator<zzs> {

    public LocationRequestCreator2() {
    }

    public final zzs createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for missing fields are true for field 1, 50 for field 2, 0.0f for field 3,
        // Long.MAX_VALUE for field 4 and Integer.MAX_VALUE for field 5. An object with no fields
        // therefore yields zzs(true, 50, 0.0f, Long.MAX_VALUE, Integer.MAX_VALUE).
        long longValue = 50;
        long secondLongValue = Long.MAX_VALUE;
        float floatValue = 0.0f;
        int intValue = Integer.MAX_VALUE;
        boolean booleanValue = true;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    booleanValue = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 2: {
                    longValue = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 3: {
                    floatValue = SafeParcelReader.readFloat(parcel, header);
                    continue;
                }
                case 4: {
                    secondLongValue = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 5: {
                    intValue = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order, not local declaration order, so field 4, the second
        // long, comes after the float from field 3.
        return new zzs(booleanValue, longValue, floatValue, secondLongValue, intValue);
    }

    @Override
    public final zzs[] newArray(final int n) {
        return new zzs[n];
    }
}
