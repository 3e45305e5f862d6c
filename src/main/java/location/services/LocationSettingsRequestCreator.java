/*
 * Rebuilds a LocationSettingsRequest from a SafeParcel stream. It reads a typed list of
 * LocationRequest, two booleans and a nested zzbj, each by field id, and passes them to the public
 * constructor.
 */
package location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.zzbj;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator<LocationSettingsRequest> {

    public LocationSettingsRequestCreator() { }

    public final LocationSettingsRequest createFromParcel(Parcel p) {
        // When fields 1 or 5 are missing, the list or the zzbj reaches the constructor as null.
        // When fields 2 or 3 are missing, the matching boolean stays false.
        ArrayList<LocationRequest> list = null;
        zzbj config = null;
        boolean z = false;
        boolean z2 = false;
        int i = SafeParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < i) {
            int x = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(x)) {
                case 1:
                    list = SafeParcelReader.createTypedList(p, x, LocationRequest.CREATOR);
                    continue;
                case 2:
                    z2 = SafeParcelReader.readBoolean(p, x);
                    continue;
                case 3:
                    z = SafeParcelReader.readBoolean(p, x);
                    continue;
                // No field 4 is read, so an id of 4 in the parcel falls to the default branch and
                // is skipped.
                case 5:
                    config = SafeParcelReader.createParcelable(p, x, zzbj.CREATOR);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(p, x);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(p, i);
        // Field 2, held in z2, is passed before field 3, held in z, despite the local names.
        return new LocationSettingsRequest(list, z2, z, config);
    }

    public final LocationSettingsRequest[] newArray(final int n) {
        return new LocationSettingsRequest[n];
    }
}
