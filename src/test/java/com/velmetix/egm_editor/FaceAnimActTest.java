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
 * after its face check. The face-AI stand-in finds no face, so the screen shows the photo and refuses to mix it
 * (fewer than two faces) instead of offering redo and save.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAnimActTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens editor/animEditor as MediaImportRouter does in the messup mode and returns the started editor. */
    private FaceAnimAct openThroughRouter(String path) {
        TrimedClipItemDataModel clip = new TrimedClipItemDataModel();
        clip.rawFilePath = path;
        ArrayList<TrimedClipItemDataModel> clips = new ArrayList<>();
        clips.add(clip);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.with(caller).hostAndPath("editor/animEditor")
                .putParcelable("editIntentData", new EditorIntentInfo())
                .putSerializable("extra_editor_data", clips)
                .forward();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("editor/animEditor was not started", started);
        assertEquals(FaceAnimAct.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FaceAnimAct.class, started).setup().get();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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
        idleUntil(() -> act.getPicBitmap() != null);

        assertNotNull(act.getPicBitmap());
        assertEquals(act.getString(R.string.auto_exchange_no_face_msg), ShadowToast.getTextOfLatestToast());
        assertNull(act.getResultBitmap());
        assertEquals(View.GONE, act.binding.exportAfterGroup.getVisibility());
        assertFalse(act.isFinishing());
    }

    @Test
    public void withoutAPhotoTheEditorCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceAnimAct.class);
        FaceAnimAct act = Robolectric.buildActivity(FaceAnimAct.class, intent).setup().get();
        assertTrue(act.isFinishing());
    }
}
