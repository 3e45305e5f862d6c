/*
 * Builds the photo editor the way the app reaches it, then checks its face list, its no-face
 * panel, the face replacement and the export. Both openers take the intent that the previous
 * screen really started and build the editor from it, so the extras under test come from the app's
 * own code and not from the test. Face detections are queued beforehand through
 * AIFaceForSwap.handFaces, one per detection the flow performs. Background work is waited out by
 * pumping the main looper in idleUntil. MediaStoreProvider keeps its state in static fields, so a
 * test sets dir and clears files before it expects a save.
 */
package com.velmetix.egm_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.dordeno.mobile.component.faceforswap.AIFaceForSwap;
import com.dordeno.mobile.engine.QEInitData;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.domain.AppHttpClientProvider;
import app.engine2.AppContextHolder;
import app.storage.KvStore;
import com.velmetix.egm_gallery.GalleryActivity;
import com.velmetix.egm_gallery.GalleryActivityTest;
import com.velmetix.egm_home.HomeActivity;
import app.dialog2.StartFirstTipsDialog;
import screens.ScreenPng;
import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 29: the photo editor (editor/picEditor) opened with a photo fits it into its view and runs face detection; with
 * no face found (the face-AI stand-in finds none) it shows the no-face panel instead of the face list; reached from
 * home's Create photo with a face found, it lists the face, puts on it the face of a photo picked for it (the
 * face-swap natives' stand-in, on the model downloaded from the servers' stand-in) and saves the picture to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorPicActTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards; newFile throws if
     * the name already exists, so grayPhoto is called at most once per test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's media store: it lists the one picture as the gallery test's store does; each insert is written to a file in the test's folder. */
    public static class MediaStoreProvider extends GalleryActivityTest.FakeMediaStore {
        /**
         * Every file inserted, in insert order; the list's size at insert time becomes the new
         * item's id, so the first save is item 1 and sits at index 0. The list is static and
         * outlives a test, which is why the export step clears it first.
         */
        static final List<File> files = new ArrayList<>();
        /**
         * Folder that inserted files are written to; the photo test assigns it right before the
         * export, when the first insert is expected.
         */
        static File dir;

        /**
         * Returning true lets the provider be registered without any setup of its own.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only the external images table gets the parent's listing of the photo; any other URI
            // gets an empty cursor with the requested columns, so other lookups find no rows.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? super.query(uri, p, s, a, o) : new MatrixCursor(p);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file takes the DISPLAY_NAME the app puts in the inserted values, so the app's
            // chosen name is what lands on disk.
            File file = new File(dir, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            files.add(file);
            // Ids count up from 1: the first insert returns the table URI with id 1 appended, the
            // second with id 2.
            Uri item = ContentUris.withAppendedId(uri, files.size());
            try {
                // Registering an output stream for the item with the resolver's shadow makes a
                // later openOutputStream on that URI write straight into the file, which is how
                // the exported bitmap can be decoded back.
                shadowOf(getContext().getContentResolver()).registerOutputStream(item, new FileOutputStream(file));
            } catch (java.io.FileNotFoundException e) {
                // insert cannot declare the checked exception, so it is rethrown unchecked and
                // fails the test.
                throw new IllegalStateException(e);
            }
            return item;
        }
    }

    /** Opens editor/picEditor through the router from a caller, as the gallery does, and returns the started editor. */
    private EditorPicAct openThroughRouter(String path) {
        Application app = RuntimeEnvironment.getApplication();
        TrimedClipItemDataModel clip = new TrimedClipItemDataModel();
        // Only rawFilePath is set on the clip; the no-face test relies on that path alone to bring
        // the photo in.
        clip.rawFilePath = path;
        ArrayList<TrimedClipItemDataModel> clips = new ArrayList<>();
        clips.add(clip);
        // A bare FragmentActivity is the caller, so only the router decides what gets started.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // editIntentData carries an empty EditorIntentInfo and extra_editor_data the one-clip
        // list, the pair of extras this route is given.
        Router.with(caller).hostAndPath("editor/picEditor")
                .putParcelable("editIntentData", new EditorIntentInfo())
                .putSerializable("extra_editor_data", clips)
                .forward();
        // Idling the main looper lets anything forward posted run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("editor/picEditor was not started", started);
        assertEquals(EditorPicAct.class.getName(), started.getComponent().getClassName());
        // The editor is built from the intent the router produced, so it sees exactly the extras
        // the router put in.
        return Robolectric.buildActivity(EditorPicAct.class, started).setup().get();
    }

    /**
     * Opens the photo editor as a user does: home's Create photo (the first tap downloads the face model from the
     * servers' stand-in, a later one opens the gallery), then the photo picked in the gallery.
     */
    private EditorPicAct openFromHome(File photo) throws Exception {
        // Each call starts its own server and stores the address start() returns as the app's
        // server domain, so the face model download goes to it; it is shut down once home has
        // started the gallery.
        StubServer server = new StubServer(StubServer.defaultData());
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.start());
        // Consent is stored as given so the privacy consent does not stand in front of Create
        // photo.
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        // the app came up through its boot screen
        common.CommonUtils.bootShown = true;
        // Storage permissions are granted up front, since the gallery lists the photo through the
        // media store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage.StoragePermissions.all());
        // The parent class's listing of external images returns this photo.
        MediaStoreProvider.photo = photo;
        // the face page's findings of an earlier test's pictures stay in their static cache and in the gallery
        // database, which a process opens once (in that test's folder)
        gallery.MediaFaceCache.clear();
        gallery.GalleryDbHelper.instance = null;
        // Registers the provider under the media store authority, so the gallery's queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Every tenth pass, roughly each 200 ms of sleep, the loop either confirms the first-use
        // tips if they show or taps Create photo again; it stops once home has started an activity
        // or after 750 passes, about 15 seconds of sleeps. The earlier taps may only start the
        // model download, so taps repeat until one opens the gallery.
        for (int i = 0; shadowOf(home).peekNextStartedActivity() == null && i < 750; i++) {
            if (i % 10 == 0) {
                Dialog tips = ShadowDialog.getLatestDialog();
                if (tips instanceof StartFirstTipsDialog && tips.isShowing()) {
                    tips.findViewById(com.velmetix.egm_home.R.id.tvStartUpConfirm).performClick();
                } else {
                    home.findViewById(com.velmetix.egm_home.R.id.layoutNewPhoto).performClick();
                }
            }
            // Idling on every pass runs the download's posted callbacks and the dialog's show.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.shutdown();
        // peekNextStartedActivity left the intent in place; getNextStartedActivity takes it here
        // to build the gallery.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the face page lists the photo once its load and face check, on IO threads, are through
        idleUntil(() -> GalleryActivityTest.gridPage(gallery).mediaAdapter.getData().size() > 0);
        // GalleryActivityTest.pick performs the choice of this photo on the gallery's page; the
        // editor intent is then read from the gallery.
        GalleryActivityTest.pick(gallery, photo);
        // the gallery's settings and provider stay with this test
        com.elnerex.gallery.GalleryManager.instance = null;
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(EditorPicAct.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(EditorPicAct.class, started).setup().get();
    }

    /**
     * Pumps the main looper every 20 ms until the condition holds or 5 seconds pass; it returns
     * quietly on timeout, so each caller follows it with assertions that report what did not
     * happen.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A uniform gray 200 by 100 JPEG; since no pixel is green, any green found in the export can
     * only come from the swapped face.
     */
    private File grayPhoto() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoWithAFaceGetsTheSwappedFaceAndIsSaved() throws Exception {
        File photo = grayPhoto();
        // the face found in the photo: by the gallery's face page, by the gallery's pick, then by the editor
        AIFaceForSwap.handFaces(60, 20, 140, 80);
        AIFaceForSwap.handFaces(60, 20, 140, 80);
        AIFaceForSwap.handFaces(60, 20, 140, 80);
        EditorPicAct act = openFromHome(photo);
        // The face list's adapter appears once the editor's own detection has finished.
        idleUntil(() -> act.mPicRvGalbeRio.getAdapter() != null);

        assertEquals(View.GONE, act.mNoneFaceLayout.getVisibility());
        assertEquals(View.VISIBLE, act.mPicRvGalbeRio.getVisibility());
        assertEquals(1, act.mPicRvGalbeRio.getAdapter().getItemCount());
        // The face rectangle equals the queued one, so face positions are asserted in the photo's
        // own 200 by 100 pixels, not in the view the photo is fitted into.
        assertEquals(new Rect(60, 20, 140, 80), act.faceRectOf(0));

        // The face is tapped, a photo of the face to put on it comes back from the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage.StoragePermissions.all());
        // Tapping the only face must start an activity for result with REQUEST_CODE_FACE; that
        // code is what routes the answer below back to this face.
        act.mPicRvGalbeRio.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(EditorPicAct.REQUEST_CODE_FACE, gallery.requestCode);
        // A solid green 50 by 50 PNG serves as the face to put on; PNG keeps its colour exact.
        File face = tmp.newFile("face.png");
        Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(face)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This queued rectangle is the face detected in the returned green photo, 30 by 30 inside
        // its 50 by 50.
        AIFaceForSwap.handFaces(10, 10, 40, 40);
        // a photo the gallery's camera took comes back with the camera result code 28674
        shadowOf(act).receiveResult(gallery.intent, app.export.ExportConstants.RESULT_CODE_G,
                new Intent().putExtra("CAMERA_PATH_STRING", face.getPath()));
        // The swap completes off the main thread; its end shows as the first entry on the undo
        // stack.
        idleUntil(() -> !act.getMUndoStack().isEmpty());
        assertEquals(1, act.getMUndoStack().size());
        // Face 0 now maps to a pair whose first element is the green photo's path.
        assertEquals(face.getPath(), act.getMReplaceMap().get(0).getFirst());
        assertTrue(act.mIvUndo.isEnabled());
        ScreenPng.write(act, "photo-editor");

        // A fresh folder, an emptied list and a re-registered provider make the export's insert
        // land at index 0 in this test's folder.
        MediaStoreProvider.dir = tmp.newFolder("gallery");
        MediaStoreProvider.files.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        act.binding.llExport.performClick();
        String saved = act.getString(R.string.face_str_save_success);
        // The success toast is taken as the sign that the write has finished.
        idleUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        // The saved picture must keep the photo's 200 by 100 size.
        Bitmap written = BitmapFactory.decodeFile(MediaStoreProvider.files.get(0).getPath());
        assertEquals(200, written.getWidth());
        assertEquals(100, written.getHeight());
        // Pixel (100, 50) is the photo's centre and lies inside the face rectangle (60 ≤ 100 <
        // 140, 20 ≤ 50 < 80), so it must now be strongly green: green above 200, red and blue
        // below 60, with room for compression.
        int pixel = written.getPixel(100, 50);
        assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60);
        // the model registration is process-wide: later tests start without the model file
        assertTrue(new File(act.getExternalFilesDir(null), "AlgoModels/16/4_1_1-0-2/face.xymodel").delete());
    }

    @Test
    public void photoWithoutFaceShowsTheNoFacePanel() throws Exception {
        File photo = grayPhoto();
        // Here no face is queued, so the editor's detection finds none.
        EditorPicAct act = openThroughRouter(photo.getPath());
        idleUntil(() -> act.mNoneFaceLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, act.mNoneFaceLayout.getVisibility());
        assertEquals(View.GONE, act.mPicRvGalbeRio.getVisibility());
        // A photo without faces leaves the editor open with the panel, rather than closing it.
        assertFalse(act.isFinishing());
        // Nothing has been replaced, so undo stays disabled.
        assertFalse(act.mIvUndo.isEnabled());
    }

    @Test
    public void withoutAPhotoTheEditorCloses() {
        // An explicit intent with no clip list at all; setup alone must make the editor finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorPicAct.class);
        EditorPicAct act = Robolectric.buildActivity(EditorPicAct.class, intent).setup().get();
        assertTrue(act.isFinishing());
    }
}
