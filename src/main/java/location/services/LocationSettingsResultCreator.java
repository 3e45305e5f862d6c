/*
 * Rebuilds a LocationSettingsResult from a SafeParcel stream that holds a nested Status in field 1
 * and nested LocationSettingsStates in field 2, each decoded through its own CREATOR.
 */
package location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsResultCreator implements Parcelable.Creator<LocationSettingsResult> {

    public LocationSettingsResultCreator() { }

    public final LocationSettingsResult createFromParcel(Parcel p) {
        // Either part stays null when its field is absent, and that null goes to the
        // LocationSettingsResult constructor unchanged.
        Status status = null;
        LocationSettingsStates locationSetting = null;
        int i = SafeParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < i) {
            int x = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(x)) {
                case 1:
                    status = SafeParcelReader.createParcelable(p, x, Status.CREATOR);
                    continue;
                case 2:
                    locationSetting = SafeParcelReader.createParcelable(p, x, LocationSettingsStates.CREATOR);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(p, x);
                    break;
            }
        }
        // ensureAtEnd checks that reading stopped exactly at the header's end offset, so a parcel
        // whose fields run past it is rejected rather than misread.
        SafeParcelReader.ensureAtEnd(p, i);
        return new LocationSettingsResult(status, locationSetting);
    }

    public final LocationSettingsResult[] newArray(final int n) {
        return new LocationSettingsResult[n];
    }
}
