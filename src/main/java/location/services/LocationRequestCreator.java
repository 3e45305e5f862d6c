/*
 * Rebuilds a LocationRequest from a safe-parcel encoding. Each field id from 1 to 9 sets one
 * request value, unknown ids are skipped, and fields absent from the parcel keep the defaults set
 * before the loop.
 */
package location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;

/**
 * Parcelable.Creator for LocationRequest; reading only, since writing is done elsewhere.
 */
public final class LocationRequestCreator implements Parcelable.Creator<LocationRequest> {

    /**
     * @return A location request read from the {@link Parcel}
     */
    @Override
    public final LocationRequest createFromParcel(Parcel parcel) {
        // End offset of this object; the loop stops when the data position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults apply only when the field is absent: for example a parcel with only field 1
        // yields the given priority with interval 3600000 and fastestInterval 600000.
        long interval = 3600000L;
        long fastestInterval = 600000L;
        // Long.MAX_VALUE and Integer.MAX_VALUE act as the upper-bound defaults for expireAt and
        // numUpdates.
        long expireAt = Long.MAX_VALUE;
        long maxWaitTime = 0;
        boolean explicitFastestInterval = false;
        int priority = 102;
        int numUpdates = Integer.MAX_VALUE;
        float smallestDisplacement = 0.0f;
        boolean waitForAccurateLocation = false;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated field id overwrites the earlier value, so the last occurrence wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    priority = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    interval = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    fastestInterval = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    explicitFastestInterval = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    expireAt = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    numUpdates = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    smallestDisplacement = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    maxWaitTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    waitForAccurateLocation = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order 1 to 9, so a new field needs both a case and a
        // constructor argument in matching position.
        return new LocationRequest(priority, interval, fastestInterval, explicitFastestInterval, expireAt,
                numUpdates, smallestDisplacement, maxWaitTime, waitForAccurateLocation);
    }

    /**
     * Parcelable.Creator contract; every element of the returned array is null.
     */
    @Override
    public final LocationRequest[] newArray(int i) {
        return new LocationRequest[i];
    }

}
