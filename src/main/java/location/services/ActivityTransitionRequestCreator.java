/*
 * Rebuilds an ActivityTransitionRequest from a safe-parcel encoding by reading tagged fields up to
 * the object's end offset. Field 1 is a typed list of transitions, field 2 a tag string, field 3 a
 * typed list of client identities and field 4 an attribution tag; other ids are skipped. The
 * constructor takes them in the order transitions, tag, clients, attribution tag, which differs
 * from the field-id order.
 */
package location.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;

import java.util.ArrayList;

/** Creates {@link ActivityTransitionRequest} instances from a {@link Parcel}. */
public final class ActivityTransitionRequestCreator implements Parcelable.Creator<ActivityTransitionRequest> {

    /**
     * @return An activity transition request read from the {@link Parcel}
     */
    @Override
    public final ActivityTransitionRequest createFromParcel(Parcel parcel) {
        // End offset of this object; the loop reads headers until the data position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // All four values start as null, so any field absent from the parcel reaches the
        // constructor as null.
        ArrayList<ActivityTransition> transitions = null;
        ArrayList<ClientIdentity> clients = null;
        String tag = null;
        String attributionTag = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Nested checks route ids 1 to 4 to their readers; every other id falls through to
            // skipUnknownField.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            attributionTag = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        // Each list element is built with the element type's own CREATOR.
                        clients = SafeParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                    }
                } else {
                    tag = SafeParcelReader.createString(parcel, header);
                }
            } else {
                transitions = SafeParcelReader.createTypedList(parcel, header, ActivityTransition.CREATOR);
            }
        }
        // Throws if the last field did not end exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Field 2 is passed second and field 3 third, so the argument order here must match the
        // constructor, not the field ids.
        return new ActivityTransitionRequest(transitions, tag, clients, attributionTag);
    }

    @Override
    public final ActivityTransitionRequest[] newArray(int size) {
        return new ActivityTransitionRequest[size];
    }

}
