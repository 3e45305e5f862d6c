/*
 * Writes a WakeLockEvent into a Parcel with writeToParcel, rewinds the parcel and reads it back
 * through CREATOR. The test then compares the copy's toString with the original and with a fixed
 * string.
 */
package com.google.android.gms.common.stats;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The tree's WakeLockEvent is built in place of play-services-basement's, whose creator (zza) still
 * reads it back: the ids written here must be the ones that creator reads.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeLockEventTest {

    @Test
    public void parcelReadsBackThroughTheLibraryCreator() {
        WakeLockEvent event = new WakeLockEvent(1, 1000L, 7, "wl", 1, Arrays.asList("a", "b"), "key",
                2000L, 3, "second", "host", 0.5f, 60000L, "code", true);
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without rewinding, the creator would read from
        // there.
        parcel.setDataPosition(0);
        WakeLockEvent read = WakeLockEvent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(event.toString(), read.toString());
        // The fixed text pins which values survive the round trip and their order: fields are
        // separated by tabs and the list is joined with commas.
        assertEquals("1000\t7\t-1\twl\t1\ta,b\t3\tsecond\thost\t0.5\tcode\ttrue", read.toString());
    }
}
