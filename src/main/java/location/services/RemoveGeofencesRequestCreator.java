/*
 * Rebuilds a zzbq from a SafeParcel stream that holds a string list in field 1, a nested
 * PendingIntent in field 2 and a string in field 3. All three are passed to the zzbq constructor.
 */
package location.services;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzbq;

import java.util.ArrayList;

public final class RemoveGeofencesRequestCreator implements Parcelable.Creator<zzbq> {

    public RemoveGeofencesRequestCreator() { }

    public final zzbq createFromParcel(Parcel p) {
        // Missing fields 1 and 2 stay null, while a missing field 3 leaves the empty string rather
        // than null.
        ArrayList<String> list = null;
        PendingIntent pendingIn = null;
        String str = "";
        int i = SafeParcelReader.validateObjectHeader(p);
        while (p.dataPosition() < i) {
            int x = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(x)) {
                case 1:
                    list = SafeParcelReader.createStringList(p, x);
                    continue;
                case 2:
                    // The PendingIntent is decoded as a nested object through
                    // PendingIntent.CREATOR.
                    pendingIn = SafeParcelReader.createParcelable(p, x, PendingIntent.CREATOR);
                    continue;
                case 3:
                    str = SafeParcelReader.createString(p, x);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(p, x);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(p, i);
        return new zzbq(list, pendingIn, str);
    }

    public final zzbq[] newArray(final int n) {
        return new zzbq[n];
    }
}
