/*
 * Rebuilds a LocationSettingsStates from a SafeParcel stream that carries up to six boolean
 * fields, numbered 1 to 6, and passes them to the constructor in that numeric order.
 */
package location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsStatesCreator implements Parcelable.Creator<LocationSettingsStates> {

    public LocationSettingsStatesCreator() { }

    public final LocationSettingsStates createFromParcel(Parcel p) {
        // Every flag defaults to false, so a field missing from the parcel reads as false. For
        // example, a parcel with only field 3 set to true gives LocationSettingsStates(false,
        // false, true, false, false, false).
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z4 = false;
        boolean z5 = false;
        boolean z6 = false;
        int i = SafeParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < i) {
            int x = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(x)) {
                case 1:
                    z = SafeParcelReader.readBoolean(p, x);
                    continue;
                case 2:
                    z2 = SafeParcelReader.readBoolean(p, x);
                    continue;
                case 3:
                    z3 = SafeParcelReader.readBoolean(p, x);
                    continue;
                case 4:
                    z4 = SafeParcelReader.readBoolean(p, x);
                    continue;
                case 5:
                    z5 = SafeParcelReader.readBoolean(p, x);
                    continue;
                case 6:
                    z6 = SafeParcelReader.readBoolean(p, x);
                    continue;
                default:
                    // Any id outside 1 to 6 is skipped by the length in its header, leaving the
                    // six flags untouched.
                    SafeParcelReader.skipUnknownField(p, x);
                    continue;
            }
        }
        SafeParcelReader.ensureAtEnd(p, i);
        return new LocationSettingsStates(z, z2, z3, z4, z5, z6);
    }

    public final LocationSettingsStates[] newArray(final int n) {
        return new LocationSettingsStates[n];
    }
}
