package com.velmetix.egm_editor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velmetix.egm_editor.R;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;

import android.app.Application;

import com.dordeno.mobile.engine.QEInitData;

import org.robolectric.RuntimeEnvironment;

import app.common2.AppConfig;
import app.engine2.AppContextHolder;
import common.CommonUtils;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

/**
 * Job 20: the camera opened as the gallery opens it (editor/camera, confirm_from_photo) takes a photo through the
 * camera stand-in; the confirm screen's "next" brings RESULT_OK with the photo path back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void setUp() {
        // the app has passed its boot screen and started its engine, as before any editor screen
        CommonUtils.bootShown = true;
        Application app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the activity has started another one (the capture check runs on IO first). */
    private static ShadowActivity.IntentForResult waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Opens editor/camera from a caller as the gallery does and returns the started camera screen. */
    private static CameraActivity openCamera() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.with(caller).requestCode(24583).putBoolean("confirm_from_photo", true).hostAndPath("editor/camera").forward();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("editor/camera was not started", started);
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(camera).clearNextStartedActivities();
        return camera;
    }

    /** Presses the shutter and returns the confirm screen's start. */
    private static ShadowActivity.IntentForResult shoot(CameraActivity camera) throws InterruptedException {
        camera.findViewById(R.id.lottieCameraPhoto).performClick();
        ShadowActivity.IntentForResult confirm = waitForStart(camera);
        assertNotNull("editor/cameraConfirm was not started", confirm);
        assertEquals(CameraConfirmActivity.class.getName(), confirm.intent.getComponent().getClassName());
        return confirm;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoIsTakenConfirmedAndReturned() throws Exception {
        CameraActivity camera = openCamera();
        ScreenPng.write(camera, "camera");
        ShadowActivity.IntentForResult confirm = shoot(camera);
        assertEquals(24584, confirm.requestCode);
        String path = confirm.intent.getStringExtra(CameraActivity.CAMERA_PATH_KEY);
        File photo = new File(path);
        assertEquals(new File(AppConfig.getInstance().getPhotoDir()).getAbsolutePath(), photo.getParentFile().getAbsolutePath());
        assertTrue(photo.getName().endsWith(".jpg"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(photo)) {
            assertEquals(2, in.read(head));
        }
        // a JPEG starts with the SOI marker FF D8
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);

        CameraConfirmActivity confirmScreen = Robolectric.buildActivity(CameraConfirmActivity.class, confirm.intent).setup().get();
        ScreenPng.write(confirmScreen, "camera-confirm");
        confirmScreen.findViewById(R.id.tvNext).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(confirmScreen).getResultCode());

        shadowOf(camera).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(confirmScreen).getResultIntent());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(path, shadowOf(camera).getResultIntent().getStringExtra("CAMERA_PATH_STRING"));
        assertTrue(shadowOf(camera).getResultIntent().getBooleanExtra("confirm_from_photo", false));
    }

    /** A retake on the confirm screen comes back without a result: the camera stays open and shoots again. */
    @Test
    public void retakeKeepsTheCameraOpenForAnotherShot() throws Exception {
        CameraActivity camera = openCamera();
        ShadowActivity.IntentForResult first = shoot(camera);
        CameraConfirmActivity confirmScreen = Robolectric.buildActivity(CameraConfirmActivity.class, first.intent).setup().get();
        confirmScreen.findViewById(R.id.tvRetake).performClick();
        shadowOf(camera).receiveResult(first.intent, Activity.RESULT_CANCELED, null);
        assertFalse(camera.isFinishing());

        ShadowActivity.IntentForResult second = shoot(camera);
        assertTrue(new File(second.intent.getStringExtra(CameraActivity.CAMERA_PATH_KEY)).isFile());
    }
}
