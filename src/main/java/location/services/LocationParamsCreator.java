/*
 * Decodes a zzbo from a SafeParcel stream. Up to four numbered fields, two ints and two longs, are
 * read into locals and passed to the zzbo constructor in field order.
 */
package location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzbo;

public final class LocationParamsCreator implements Parcelable.Creator<zzbo> {

    public LocationParamsCreator() { }

    public final zzbo createFromParcel(Parcel p) {
        // Absent fields keep these defaults: 1 for both ints and -1 for both longs. For example, a
        // parcel holding only field 3 yields zzbo(1, 1, value, -1).
        int i = 1;
        long j = -1;
        int end = SafeParcelReader.validateObjectHeader(p);
        int i2 = 1;
        long j2 = -1;
        while (p.dataPosition() < end) {
            int x = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(x)) {
                case 1:
                    i = SafeParcelReader.readInt(p, x);
                    continue;
                case 2:
                    i2 = SafeParcelReader.readInt(p, x);
                    continue;
                case 3:
                    j = SafeParcelReader.readLong(p, x);
                    continue;
                case 4:
                    j2 = SafeParcelReader.readLong(p, x);
                    continue;
                default:
                    // The break only leaves the switch, so after an unknown field is skipped the
                    // loop goes on to the next header.
                    SafeParcelReader.skipUnknownField(p, x);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(p, end);
        return new zzbo(i, i2, j, j2);
    }

    public final zzbo[] newArray(final int n) {
        return new zzbo[n];
    }
}
