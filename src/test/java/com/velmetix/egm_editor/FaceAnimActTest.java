/*
 * Checks that the editor opened at editor/animEditor by the router loads the photo named in its
 * clip list, mixes the two detected faces into a result bitmap and shows the export group. It also
 * checks that with no faces it only shows the photo with a toast, and that it closes when started
 * with no clip list. openThroughRouter stands in for the gallery: it starts the editor through the
 * router and rebuilds it from the recorded intent. Loading and mixing finish asynchronously, so
 * idleUntil polls the main looper until the awaited bitmap appears.
 */
package com.velmetix.egm_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.dordeno.mobile.component.faceforswap.AIFaceForSwap;
import com.velmetix.egm_biz_router.EditorIntentInfo;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Job 30: the messup editor (editor/animEditor) opened through the router as the gallery's messup mode opens it
 * after its face check. With two faces found the faces are put on one another and redo and save are offered; with
 * none (the face-AI stand-in's default) the screen shows the photo and refuses to mix it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAnimActTest {

    /**
     * Gives each test a fresh directory that is deleted afterwards, so photo files from one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens editor/animEditor as MediaImportRouter does in the messup mode and returns the started editor. */
    private FaceAnimAct openThroughRouter(String path) {
        // The editor finds the photo through the clip's rawFilePath, so a one-clip list is enough.
        TrimedClipItemDataModel clip = new TrimedClipItemDataModel();
        clip.rawFilePath = path;
        ArrayList<TrimedClipItemDataModel> clips = new ArrayList<>();
        clips.add(clip);
        // The router needs a started activity to forward from, and its shadow records the intent
        // the router starts.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.with(caller).hostAndPath("editor/animEditor")
                .putParcelable("editIntentData", new EditorIntentInfo())
                .putSerializable("extra_editor_data", clips)
                .forward();
        // Runs the router's posted work so the started intent exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("editor/animEditor was not started", started);
        assertEquals(FaceAnimAct.class.getName(), started.getComponent().getClassName());
        // Builds the editor from the exact intent the router made, so the extras arrive as they
        // would in the app.
        return Robolectric.buildActivity(FaceAnimAct.class, started).setup().get();
    }

    /**
     * Polls for at most 5 seconds, idling the main looper every 20 ms; on timeout it returns
     * quietly and the caller's asserts report the failure.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void photoWithTwoFacesPutsThemOnOneAnother() throws Exception {
        File photo = tmp.newFile("faces.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The left half (x 0 to 99) stays red and the right half (x 100 to 199) turns blue, so a
        // swap shows up as a colour change.
        for (int y = 0; y < 100; y++) {
            for (int x = 100; x < 200; x++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reports two faces for the next detection; the coordinates put one inside the red half
        // and one inside the blue half.
        AIFaceForSwap.handFaces(20, 20, 80, 80, 120, 20, 180, 80);
        FaceAnimAct act = openThroughRouter(photo.getPath());
        // Mixing runs off the main thread, so the test waits for the result bitmap rather than for
        // the photo.
        idleUntil(() -> act.getResultBitmap() != null);

        Bitmap mixed = act.getResultBitmap();
        assertNotNull(mixed);
        // Point (50,50) lies in the left face and is now blue, and (150,50) in the right face is
        // now red, which proves each face was put on the other.
        assertEquals(Color.BLUE, mixed.getPixel(50, 50));
        assertEquals(Color.RED, mixed.getPixel(150, 50));
        assertEquals(View.VISIBLE, act.binding.exportAfterGroup.getVisibility());
    }

    @Test
    public void photoWithoutTwoFacesIsShownButNotMixed() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FaceAnimAct act = openThroughRouter(photo.getPath());
        // No result is ever made here, so the test waits only for the loaded photo.
        idleUntil(() -> act.getPicBitmap() != null);

        assertNotNull(act.getPicBitmap());
        assertEquals(act.getString(R.string.auto_exchange_no_face_msg), ShadowToast.getTextOfLatestToast());
        assertNull(act.getResultBitmap());
        assertEquals(View.GONE, act.binding.exportAfterGroup.getVisibility());
        // The editor refuses the mix but stays open, so the user can still see the photo.
        assertFalse(act.isFinishing());
    }

    @Test
    public void withoutAPhotoTheEditorCloses() {
        // Carries no clip list and no photo path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceAnimAct.class);
        FaceAnimAct act = Robolectric.buildActivity(FaceAnimAct.class, intent).setup().get();
        // The editor finishes during its own setup when it has no photo to open.
        assertTrue(act.isFinishing());
    }
}
