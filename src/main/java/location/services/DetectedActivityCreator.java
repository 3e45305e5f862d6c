/*
 * Rebuilds a DetectedActivity from a SafeParcel-encoded Parcel. createFromParcel reads tagged
 * fields up to the end offset taken from the object header, keeps the two integers it knows and
 * passes them to the constructor. newArray supplies the typed array that the Parcelable contract
 * asks for.
 */
package location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.DetectedActivity;

public final class DetectedActivityCreator implements Parcelable.Creator<DetectedActivity> {

    public DetectedActivityCreator() {
    }

    public final DetectedActivity createFromParcel(final Parcel parcel) {
        int level = 0;
        int activityType = 0;
        // validateObjectHeader returns the offset where this object's data ends, so the loop stops
        // there even when the parcel holds more data after it; fields 1 and 2 that never appear
        // stay 0.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    activityType = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    level = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                default: {
                    // An unknown field id is skipped by its encoded size, so a parcel that carries
                    // extra fields still decodes.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DetectedActivity(activityType, level);
    }

    @Override
    public final DetectedActivity[] newArray(final int n) {
        return new DetectedActivity[n];
    }
}
