/*
 * Rebuilds a zzbj from a safe-parcel encoding: fields 1, 2 and 5 are read as strings, every other
 * id is skipped, and the three strings are passed to the constructor once the object's end offset
 * is reached.
 */
package location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzbj;

/** Creates {@link zzbj} instances from a {@link Parcel}. */
public final class LocationDataCreator implements Parcelable.Creator<zzbj> {

    /**
     * @return An instance read from the {@link Parcel}
     */
    @Override
    public final zzbj createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields reach the constructor as empty strings rather than null.
        String listenerId = "";
        String triggeringGeofenceId = "";
        String triggeringLocation = "";
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Ids 3 and 4 are not handled and are skipped like any unknown id.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        triggeringLocation = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    triggeringGeofenceId = SafeParcelReader.createString(parcel, header);
                }
            } else {
                listenerId = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Field 5 is passed first, then field 1, then field 2; keep this order if fields are
        // added.
        return new zzbj(triggeringLocation, listenerId, triggeringGeofenceId);
    }

    @Override
    public final zzbj[] newArray(int size) {
        return new zzbj[size];
    }

}
