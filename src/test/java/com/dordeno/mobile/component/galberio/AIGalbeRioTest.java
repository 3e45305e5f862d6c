/*
 * Checks AIGalbeRio's behaviour when no model is loaded, and how GalbeRioInput splits faces into
 * groups. Small 8x8 ARGB bitmaps are used throughout because only their presence matters here.
 */
package com.dordeno.mobile.component.galberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AIGalbeRioTest {

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void withoutModelTheSwapIsInvalidAndAnInputWithoutFacesGives9999() {
        AIGalbeRio galbeRio = new AIGalbeRio();
        assertFalse(galbeRio.isAlgoValid());

        // With no model and no faces added, forward returns a null bitmap and the code 9999
        // instead of throwing.
        Pair<Bitmap, Integer> result = galbeRio.forward(new GalbeRioInput(bitmap()));
        assertNull(result.first);
        assertEquals(Integer.valueOf(9999), result.second);
        // release is called twice to show that a second release on the same instance is tolerated.
        galbeRio.release();
        galbeRio.release();
    }

    @Test
    public void facesAreSplitIntoGroupsOfAtMostFourInOrder() {
        GalbeRioInput input = new GalbeRioInput(bitmap());
        // Adds ten faces with tags 0 to 9. Grouping by at most four gives 4, 4 and 2, and the last
        // group holds tags 8 and 9 in insertion order.
        for (int tag = 0; tag < 10; tag++) {
            input.addFace(new float[0], new float[0], tag, bitmap());
        }
        GalbeRioInput.Group[] groups = input.groups();
        assertEquals(3, groups.length);
        assertEquals(4, groups[0].size());
        assertEquals(4, groups[1].size());
        assertEquals(2, groups[2].size());
        assertEquals(8, groups[2].getTask(0).tag);
        assertEquals(9, groups[2].getTask(1).tag);
    }
}
