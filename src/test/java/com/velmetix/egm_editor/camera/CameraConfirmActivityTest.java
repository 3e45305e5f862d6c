/*
 * Checks the confirm screen alone: started with a photo path, its retake button ends it with
 * RESULT_CANCELED and no photo.
 */
package com.velmetix.egm_editor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velmetix.egm_editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 20 (confirm step): editor/cameraConfirm shows the taken photo; "next" hands the photo path
 * back to the camera screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraConfirmActivityTest {

    @Test
    public void retakeGoesBackWithoutAPhoto() {
        // The path only has to be present; this test never reads the file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraConfirmActivity.class)
                .putExtra("CAMERA_PATH_STRING", "/tmp/FaceReplace_Gallery_Camera_Photo_2.jpg");
        CameraConfirmActivity act = Robolectric.buildActivity(CameraConfirmActivity.class, intent).setup().get();

        act.findViewById(R.id.tvRetake).performClick();

        // Retake finishes the screen with a cancel, which the camera takes as a request for
        // another shot.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }
}
