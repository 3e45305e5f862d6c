package location.services;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationResult;

import java.util.List;

/** Creates {@link LocationResult} instances from a {@link Parcel}. */
public final class LocationResultCreator implements Parcelable.Creator<LocationResult> {

    /**
     * @return A location result read from the {@link Parcel}
     */
    @Override
    public final LocationResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If field 1 is absent, the result keeps an empty list instead of null.
        List<Location> list = java.util.Collections.emptyList();
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Every field except id 1 is skipped, so only the location list is read.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                list = SafeParcelReader.createTypedList(parcel, header, Location.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return LocationResult.create(list);
    }

    @Override
    public final LocationResult[] newArray(int size) {
        return new LocationResult[size];
    }

}
