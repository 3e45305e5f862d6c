/*
 * Rebuilds an ActivityTransitionEvent from a safe-parcel encoding by reading tagged fields until
 * the object's end offset, then passing the collected values to the constructor. Field ids 1, 2
 * and 3 carry activity type, transition type and elapsed realtime nanos, and any other id is
 * skipped.
 */
package location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransitionEvent;

/** Creates {@link ActivityTransitionEvent} instances from a {@link Parcel}. */
public final class ActivityTransitionEventCreator implements Parcelable.Creator<ActivityTransitionEvent> {

    /**
     * @return An activity transition event read from the {@link Parcel}
     */
    @Override
    public final ActivityTransitionEvent createFromParcel(Parcel parcel) {
        // End offset of this object in the parcel; the loop stops there and ensureAtEnd checks it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel stays at 0 in the built event.
        int activityType = 0;
        long elapsedRealtimeNanos = 0L;
        int transitionType = 0;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // A repeated field id overwrites the earlier value, so the last occurrence wins.
            if (fieldId == 1) {
                activityType = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                transitionType = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                elapsedRealtimeNanos = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ActivityTransitionEvent(activityType, transitionType, elapsedRealtimeNanos);
    }

    @Override
    public final ActivityTransitionEvent[] newArray(int i) {
        return new ActivityTransitionEvent[i];
    }

}
