package com.velmetix.egm_editor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.net.Uri;
import java.util.Arrays;
import com.elnerex.component.permission.request.PermissionProxyActivity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import java.io.FileOutputStream;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_gallery.GalleryActivity;
import com.velmetix.egm_gallery.GalleryActivityTest;
import app.export.ExportConstants;
import gallery.localmedia.CameraPopup;
import gallery.localmedia.MediaGalleryFragment;
import storage.StoragePermissions;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;

import android.app.Application;

import com.dordeno.mobile.engine.QEInitData;

import org.robolectric.RuntimeEnvironment;

import app.common2.AppConfig;
import app.recorder.CameraController;
import app.recorder.RecorderListener;
import app.engine2.AppContextHolder;
import common.CommonUtils;
import jallarix.utils.WorkThreadTaskItem;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

/**
 * Job 20: the camera opened from the gallery's shoot cell (editor/camera, confirm_from_photo) takes a photo through the
 * camera stand-in; the confirm screen's "next" brings RESULT_OK with the photo path back, and the gallery hands it on
 * to its caller with the camera result code 28674.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void setUp() throws Exception {
        // the app has passed its boot screen and started its engine, as before any editor screen
        CommonUtils.bootShown = true;
        com.velmetix.export.ExportResultActivityTest.freshFileProviderRoots();
        Application app = RuntimeEnvironment.getApplication();
        // the device has a camera app (the gallery shows its shoot cell only then) and a picture in MediaStore
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addAction(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        File photo = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryActivityTest.FakeMediaStore.photo = photo;
        GalleryActivityTest.FakeMediaStore.video = photo;
        Robolectric.setupContentProvider(GalleryActivityTest.FakeMediaStore.class, MediaStore.AUTHORITY);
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

    private static GalleryActivity gallery;
    private static org.robolectric.android.controller.ActivityController<GalleryActivity> galleryScreen;
    private static Intent cameraStart;

    /**
     * Opens gallery/main in replace-face mode, as the photo editor does, and taps the grid's shoot cell; returns the
     * camera screen that the gallery started.
     */
    private static CameraActivity openCamera() throws InterruptedException {
        // the user has granted the camera permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapShootCell(ExportConstants.ExportTypes.EXPORT_TYPE_8);

        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        assertNotNull("editor/camera was not started", started);
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(24583, started.requestCode);
        cameraStart = started.intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(camera).clearNextStartedActivities();
        return camera;
    }

    /** Opens gallery/main in the given mode, as its callers do, with the media permissions granted, and taps the grid's shoot cell. */
    private static void tapShootCell(int mode) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePermissions.all());
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.with(caller).hostAndPath("gallery/main").putInt("gallery_mode_key", mode)
                .requestCode(24581).forward();
        shadowOf(Looper.getMainLooper()).idle();
        galleryScreen = Robolectric.buildActivity(GalleryActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        gallery = galleryScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        MediaGalleryFragment grid = GalleryActivityTest.gridPage(gallery);
        // the grid's first page comes from the media loader's threads
        for (int i = 0; i < 200 && grid.mediaAdapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.recyclerView.measure(0, 0);
        grid.recyclerView.layout(0, 0, 1080, 1920);
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Issue 35: the home's photo gallery (mode 10) shoots with the device's camera app: the shoot cell asks for the
     * camera, and once it is allowed the camera app gets a file of the gallery's own FileProvider to write into.
     */
    @Test
    public void shootCellAsksForTheCameraThenStartsTheCameraApp() throws Exception {
        // the grid's shot folder is fixed as its class loads (CAPTURE_DIR), maybe in an earlier test of this run, whose
        // temporary storage was another: the device's storage is that one
        ShadowEnvironment.setExternalStoragePublicDirectory(new File(MediaGalleryFragment.CAPTURE_DIR)
                .getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        tapShootCell(ExportConstants.ExportTypes.EXPORT_TYPE_10);
        Intent ask = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS")));
        PermissionProxyActivity proxy = Robolectric.buildActivity(PermissionProxyActivity.class, ask).setup().get();
        // the system's permission dialog, which the proxy started, allows it
        shadowOf(proxy).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        proxy.onRequestPermissionsResult(PermissionProxyActivity.MODE_REQUEST_PERMISSIONS,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent shoot = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(gallery.getPackageName() + ".xygalleryfileprovider", output.getAuthority());
    }

    /**
     * Issue 35: for a new user, the home's create gallery (mode 1) records with the camera app: the shoot cell's Video
     * option asks for the camera and the microphone, and once they are allowed the camera app records into the gallery's file.
     */
    @Test
    public void shootCellVideoAsksForCameraAndMicrophoneThenStartsTheCameraApp() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(new File(MediaGalleryFragment.CAPTURE_DIR)
                .getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        tapShootCell(ExportConstants.ExportTypes.EXPORT_TYPE_1);
        CameraPopup menu = (CameraPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.content.getChildAt(1).performClick();
        Intent ask = shadowOf(gallery).getNextStartedActivity();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        assertEquals(Arrays.asList(asked), Arrays.asList(ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS")));
        PermissionProxyActivity proxy = Robolectric.buildActivity(PermissionProxyActivity.class, ask).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        proxy.onRequestPermissionsResult(PermissionProxyActivity.MODE_REQUEST_PERMISSIONS, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent shoot = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shoot.getAction());
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(gallery.getPackageName() + ".xygalleryfileprovider", output.getAuthority());
    }

    /**
     * Issue 42: the shoot cell's photo in the home's create gallery (mode 1): the camera app writes its picture into the
     * gallery's file and answers OK; the shot goes onto the board.
     */
    @Test
    public void shotFromTheShootCellGoesOnTheBoard() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(new File(MediaGalleryFragment.CAPTURE_DIR)
                .getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tapShootCell(ExportConstants.ExportTypes.EXPORT_TYPE_1);
        ((CameraPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).content.getChildAt(0).performClick();
        Intent shoot = shadowOf(gallery).getNextStartedActivityForResult().intent;
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(gallery).receiveResult(shoot, Activity.RESULT_OK, null);
        GalleryActivityTest.settle();
        java.util.List<com.elnerex.gallery.model.MediaModel> board = ((com.elnerex.gallery.MediaGalleryFragment)
                gallery.getSupportFragmentManager().getFragments().get(0)).mediaBoardView.getMediaMissionList();
        assertEquals(1, board.size());
        File shot = new File(board.get(0).getFilePath());
        assertEquals(GalleryActivityTest.gridPage(gallery).photoPath, shot.getPath());
        assertTrue(shot.length() > 0);

        // a turn of the screen after the shot: the shot is not handled again
        galleryScreen.recreate();
        GalleryActivityTest.settle();
        for (androidx.fragment.app.Fragment screen : galleryScreen.get().getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment tab : screen.getChildFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof MediaGalleryFragment) {
                        assertTrue(((MediaGalleryFragment) page).insertedItems.isEmpty());
                    }
                }
            }
        }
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
        ScreenPng.write(gallery, "gallery-replace-face");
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

        // the gallery hands the camera's photo on to its caller with the camera result code
        shadowOf(gallery).receiveResult(cameraStart, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertTrue(gallery.isFinishing());
        assertEquals(ExportConstants.RESULT_CODE_G, shadowOf(gallery).getResultCode());
        assertEquals(path, shadowOf(gallery).getResultIntent().getStringExtra("CAMERA_PATH_STRING"));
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

    /** The camera engine's report that a recording stopped reaches the recording listener as a stop. */
    @Test
    public void recorderStopReachesTheListenerAsAStop() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        CameraController controller = new CameraController(activity, new FrameLayout(activity));
        java.util.List<String> calls = new java.util.ArrayList<>();
        controller.setRecordingCallback((RecorderListener) java.lang.reflect.Proxy.newProxyInstance(
                RecorderListener.class.getClassLoader(), new Class<?>[]{RecorderListener.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                }));
        controller.new CameraEventListener().onRecorderStop(new WorkThreadTaskItem(false));
        assertEquals(Arrays.asList("onRecorderStopped"), calls);
    }
}
