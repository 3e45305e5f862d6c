/*
 * Rebuilds a zzba from a SafeParcel stream. It reads the fields tagged 1 and 5 to 14 into locals
 * that start at default values and skips every other id. It then checks the end position and
 * passes the values to the zzba constructor.
 */
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class b0_2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Without field 5 the client list stays at the zzba.zza default rather than null.
        List clients = zzba.zza;
        // The request stays null when field 1 is missing.
        LocationRequest request = null;
        String field6 = null;
        String field10 = null;
        String field13 = null;
        // Field 14 defaults to Long.MAX_VALUE rather than 0 when it is absent.
        long field14 = Long.MAX_VALUE;
        // The five flags (ids 7, 8, 9, 11 and 12) default to false.
        boolean field7 = false;
        boolean field8 = false;
        boolean field9 = false;
        boolean field11 = false;
        boolean field12 = false;
        // Fields can appear in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    request = SafeParcelReader.createParcelable(parcel, header, LocationRequest.CREATOR);
                    break;
                case 5:
                    // When field 5 is present, a newly created typed list of ClientIdentity
                    // replaces the default list.
                    clients = SafeParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    field11 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    field13 = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    field14 = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    // Ids 2 to 4 and any id above 14 end up here and are skipped.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails when the reads did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow the field ids: 1, 5, then 6 through 14.
        return new zzba(request, clients, field6, field7, field8, field9, field10, field11, field12, field13, field14);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzba[size];
    }
}
