package com.velmetix.egm_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import androidx.fragment.app.FragmentActivity;

import com.velmetix.egm_biz_router.EditorIntentInfo;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Job 29: the photo editor (editor/picEditor) opened through the router with a photo fits it into its view and runs
 * face detection; with no face found (the face-AI stand-in finds none) it shows the no-face panel
 * instead of the face list.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorPicActTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens editor/picEditor through the router from a caller, as the gallery does, and returns the started editor. */
    private EditorPicAct openThroughRouter(String path) {
        TrimedClipItemDataModel clip = new TrimedClipItemDataModel();
        clip.rawFilePath = path;
        ArrayList<TrimedClipItemDataModel> clips = new ArrayList<>();
        clips.add(clip);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.with(caller).hostAndPath("editor/picEditor")
                .putParcelable("editIntentData", new EditorIntentInfo())
                .putSerializable("extra_editor_data", clips)
                .forward();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("editor/picEditor was not started", started);
        assertEquals(EditorPicAct.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(EditorPicAct.class, started).setup().get();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void photoWithoutFaceShowsTheNoFacePanel() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        EditorPicAct act = openThroughRouter(photo.getPath());
        idleUntil(() -> act.mNoneFaceLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, act.mNoneFaceLayout.getVisibility());
        assertEquals(View.GONE, act.mPicRvGalbeRio.getVisibility());
        assertFalse(act.isFinishing());
        assertFalse(act.mIvUndo.isEnabled());
    }

    @Test
    public void withoutAPhotoTheEditorCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorPicAct.class);
        EditorPicAct act = Robolectric.buildActivity(EditorPicAct.class, intent).setup().get();
        assertTrue(act.isFinishing());
    }
}
