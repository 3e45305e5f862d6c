/*
 * Rebuilds an ActivityTransitionResult from a safe-parcel encoding: field 1 becomes a typed list
 * of transition events, field 2 a Bundle, and other ids are skipped. Both values are passed to the
 * constructor once the object's end offset is reached.
 */
package location.services;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import java.util.ArrayList;

/** Creates {@link ActivityTransitionResult} instances from a {@link Parcel}. */
public final class ActivityTransitionResultCreator implements Parcelable.Creator<ActivityTransitionResult> {

    /**
     * @return An activity transition result read from the {@link Parcel}
     */
    @Override
    public final ActivityTransitionResult createFromParcel(Parcel parcel) {
        // End offset of this object; reading stops when the data position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both values start as null, so an absent field reaches the constructor as null.
        ArrayList<ActivityTransitionEvent> list = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                // Each event is built by ActivityTransitionEvent.CREATOR.
                list = SafeParcelReader.createTypedList(parcel, header, ActivityTransitionEvent.CREATOR);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ActivityTransitionResult(list, bundle);
    }

    /**
     * Parcelable.Creator contract; returns an array of the given size with every element null.
     */
    @Override
    public final ActivityTransitionResult[] newArray(int size) {
        return new ActivityTransitionResult[size];
    }

}
