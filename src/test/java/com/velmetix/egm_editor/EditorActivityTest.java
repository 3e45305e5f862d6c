/*
 * Drives the video editor from end to end under Robolectric. Each test saves a one-clip project to
 * the project database, taps that project in the drafts list and builds the EditorActivity the tap
 * starts. It then pumps the main looper until the presenter has a workspace, before acting through
 * the editor's views and boards. The static helpers (await, openFromDrafts, showPreview) are
 * public so other tests can reuse them, and openFromDrafts leaves the editor's controller in
 * editorController so a test can pause and resume it around the paywall. setUp and tearDown reset
 * the process-wide state that one test would otherwise leak into the next: the project database,
 * the billing singleton, the subscription flag and the faces handed to QAlgoUtils.
 */
package com.velmetix.egm_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.dordeno.mobile.component.faceforswap.AIFaceForSwap;
import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.velmetix.egm_home.module.draft.DraftAct;
import com.welvilio.face.base.module.edit.bean.BoardType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import screens.ScreenPng;

import api.BillingApi;
import app.device2.DeviceApi;
import app.device2.DeviceLoginManager;
import com.dordeno.mobile.platform.device.model.DeviceUserInfo;
import com.xy.googlepaylib.activity.PaymentActivityTest;
import credit.CreditDatabase;

import app.billing.BillingManager;
import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storage.KvStore;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;
import jallarix.engine.base.QRange;
import subscribe.SubscribePreferences;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import app.storyboard3.ClipListUtils;
import jallarix.engine.clip.QMediaSource;
import galberio.tab.GalbeRioBoardTab;
import jallarix.engine.base.QAlgoUtils;
import jallarix.engine.base.QFaceDTUtils;
import jallarix.utils.QRect;
import com.velmetix.egm_editor.tab.galberio.bean.GalbeRioBean;

/**
 * Job 24: a draft opened from the drafts list comes up in the video editor: the project is loaded
 * through MeEditPresenter and ProjectLoadHelper, its clip is on the timeline and the blank board is
 * open.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The application holder is pointed at Robolectric's application for each test, before any
        // screen is built.
        ApplicationHolder.setApplication(app);
        // The privacy agreement is stored in the key-value store before any activity is created,
        // so every screen starts with it already accepted.
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        // the app has passed its boot screen, as before any editor screen
        common.CommonUtils.bootShown = true;
        // The drafts list must hold only the draft the test saves: openFromDrafts waits for an
        // item count of exactly one, so a leftover project would run that wait to its 8 s limit.
        ProjectDatabase.getInstance().deleteAll();
        // the user has not paid (a test before may have left a paying user in the billing singleton
        // or a subscription in the preferences object)
        BillingManager.INSTANCE.setBilling(null);
        SubscribePreferences.INSTANCE.setHasSubscribeOrders(false);
    }

    @After
    public void tearDown() {
        // Clears the faces that the face-swap tests hand to the engine's face analysis, so the
        // next test starts with none.
        QAlgoUtils.handFaces(null);
    }

    /** Runs the main looper until done holds (8 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is fixed once, 8000 ms from the call; the condition is checked before each
        // pass, so a condition that is already true costs no sleep.
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs every task posted so far; the 10 ms sleep gives background work time to
            // post its results before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever the final pass posted, on success and on timeout alike;
        // await never fails by itself, so callers assert after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a storyboard with one clip, records the project in the database and writes the
     * project file, returning the database row.
     */
    private static DBProject saveDraft(String name, int length) {
        StoryboardResult result = ProjectStoryboardHelper.createStoryboard(AppContextHolder.getEngine());
        QClip clip = new QClip();
        clip.init(AppContextHolder.getEngine(), new QMediaSource(0, false, "/sdcard/" + name + ".mp4"));
        // The clip gets the range 0 to length; every test passes 3000.
        clip.setProperty(12292, new QRange(0, length));
        clip.setProperty(12315, 0);
        // Index 0 makes this the only clip, which the timeline tests count as one.
        result.storyboard.insertClip(clip, 0);
        // The project file lives at files/projects/<name>/<name>.prj; for "trip" that is
        // files/projects/trip/trip.prj, the URL the open test compares with the workspace's.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "projects/" + name);
        DBProject project = new DBProject();
        project.prjUrl = new File(dir, name + ".prj").getPath();
        project.prjName = name;
        project.modifyTime = "2026-01-01 00:00:00";
        // The row goes into the database before the storyboard is saved; the export test compares
        // the returned project's _id with the export intent's extra.
        ProjectDatabase.getInstance().insertProject(project);
        ProjectStoryboardHelper.saveProject(project, result.storyboard, false, false);
        return project;
    }

    /** The editor that openFromDrafts opened last, to pause and resume it. */
    static ActivityController<EditorActivity> editorController;

    /** Taps the one draft of the drafts list and opens the editor it starts. */
    public static EditorActivity openFromDrafts() throws InterruptedException {
        // setup runs the drafts screen through create, start and resume, which begins loading its
        // list.
        DraftAct drafts = Robolectric.buildActivity(DraftAct.class).setup().get();
        RecyclerView list = drafts.findViewById(com.velmetix.egm_home.R.id.recyclerview);
        // Both the count and a bound view holder are awaited, because the click needs the laid-out
        // item view at position 0, not just the adapter's data.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click's posted work must run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so it is read once here.
        Intent started = shadowOf(drafts).getNextStartedActivity();
        assertNotNull("the draft started no screen", started);
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
        // The editor is built from the draft's own intent so it gets the draft's extras; its
        // controller is kept for the paywall tests' pause and resume.
        editorController = Robolectric.buildActivity(EditorActivity.class, started).setup();
        return editorController.get();
    }

    /** Waits for the project, then the preview surface comes up, so the player is made. */
    public static void showPreview(MeEditPresenter presenter) throws InterruptedException {
        // Callbacks are fed only after the project has loaded into the workspace and the playback
        // controller reports it loaded.
        await(() -> presenter.workSpace != null && presenter.playbackController.loaded);
        SurfaceView surface = presenter.mediaController.playerView.findViewById(R.id.surface_view);
        // A Surface over a SurfaceTexture gives the holder a real Surface to hand to the player.
        Surface display = new Surface(new SurfaceTexture(0));
        // This holder only overrides getSurface; the callbacks come from the view's own holder,
        // where the player registered them.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return display;
            }
        };
        // Every registered callback gets surfaceCreated, then surfaceChanged with format 0 and 720
        // by 1280, the order in which a SurfaceView reports a new surface.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 720, 1280);
        }
        await(() -> presenter.workSpace.getPlayer().isPlayerReady());
        // await does not fail on its own, so readiness is asserted after it.
        assertTrue("the player never became ready", presenter.workSpace.getPlayer().isPlayerReady());
    }

    /** The next screen the editor starts within 8 s, or null. */
    private static Intent nextStarted(EditorActivity editor) throws InterruptedException {
        // A one-element array lets the lambda store the intent it reads, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // The read happens inside the condition and each read removes an intent, so this returns
        // the first queued intent, or null after 8 s.
        await(() -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Job 24 -> 33: the export of a video with no face swap seeks to its start, then opens editor/export. */
    @Test
    public void freeExportGoesFromTheEditorToTheExportScreen() throws Exception {
        // Storage permission is granted first; the no-storage test leaves it out and gets a
        // permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage.StoragePermissions.all());
        DBProject draft = saveDraft("free", 3000);
        EditorActivity editor = openFromDrafts();
        MeEditPresenter presenter = editor.getPresenter();
        showPreview(presenter);

        editor.findViewById(R.id.llExport).performClick();
        Intent export = nextStarted(editor);
        assertNotNull("the export screen was not started", export);
        assertEquals("com.velmetix.export.ExportResultActivity", export.getComponent().getClassName());
        // The project id travels as a long with -1 as the fallback, so a missing extra fails
        // against the draft's real id.
        assertEquals((long) draft._id, export.getLongExtra("export_project_id", -1));
        // The exporting flag is false again once the export screen has been started.
        assertFalse(presenter.exporting);
    }

    /** Without the storage permission the export asks for it and does not start. */
    @Test
    public void exportWithoutStorageAsksForItAndDoesNotStart() throws Exception {
        saveDraft("nostorage", 3000);
        EditorActivity editor = openFromDrafts();
        MeEditPresenter presenter = editor.getPresenter();
        showPreview(presenter);

        // With no storage grant, the same export tap must end in a permission request rather than
        // an export.
        editor.findViewById(R.id.llExport).performClick();
        Intent request = nextStarted(editor);
        assertNotNull("no permission request was made", request);
        // The match is on part of the class name only, since this test names no package for the
        // permission screen.
        assertTrue(request.getComponent().getClassName().contains("PermissionProxyActivity"));
        assertFalse(presenter.exporting);
        // nextStarted already removed the request, so null here means nothing else, and in
        // particular no export screen, was started.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void draftOpensInTheEditorWithItsClipOnTheTimeline() throws Exception {
        DBProject draft = saveDraft("trip", 3000);
        EditorActivity editor = openFromDrafts();
        MeEditPresenter presenter = editor.getPresenter();
        // The timeline's clip list is awaited too, because it can still be empty when the
        // workspace and the loaded flag are already set.
        await(() -> presenter.workSpace != null && presenter.playbackController.loaded
                && !presenter.superTimeLine.getClipApi().getClips().isEmpty());
        assertFalse(editor.isFinishing());
        assertEquals(draft.prjUrl, presenter.workSpace.getProjectUrl());
        // The workspace and the timeline each hold exactly the one clip that saveDraft inserted.
        assertEquals(1, presenter.workSpace.getClipManager().getClipList().size());
        assertEquals(1, presenter.superTimeLine.getClipApi().getClips().size());
        assertEquals(BoardType.BLANK, presenter.boardController.getCurrentTab());
        // The screenshot needs the NATIVE graphics mode set on this test.
        ScreenPng.write(editor, "editor");
    }

    /** A face-swapped draft's export opens the billing board, not the export; its Continue opens the paywall. */
    private static Intent faceSwapExportToThePaywall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage.StoragePermissions.all());
        saveDraft("face", 3000);
        EditorActivity editor = openFromDrafts();
        MeEditPresenter presenter = editor.getPresenter();
        showPreview(presenter);
        // a face was swapped into the clip (job 25 does it through the face-swap board)
        QEffect.QGalbeRioParam param = new QEffect.QGalbeRioParam();
        param.faceCount = 1;
        ClipListUtils.setGalbeRioParam(presenter.workSpace.getStoryboard(), 0, param);

        editor.findViewById(R.id.llExport).performClick();
        await(() -> presenter.boardController.getCurrentTab() == BoardType.BILLING_VIEW);
        assertEquals(BoardType.BILLING_VIEW, presenter.boardController.getCurrentTab());
        // and the export screen is not started
        for (Intent next = shadowOf(editor).getNextStartedActivity(); next != null;
                next = shadowOf(editor).getNextStartedActivity()) {
            assertFalse(String.valueOf(next.getComponent()).contains("ExportResultActivity"));
        }

        // Continue is looked up in the billing board's own content view, not in the editor's
        // layout.
        presenter.boardController.getTab(BoardType.BILLING_VIEW).getContentView().findViewById(R.id.tvContinue).performClick();
        // The paywall is read from the for-result queue, which carries the intent to rebuild the
        // payment screen from.
        Intent paywall = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain queue; taking it out means a later nextStarted
        // sees only what the editor starts after it resumes.
        shadowOf(editor).getNextStartedActivity();
        // The editor is paused as it would be under the paywall; each caller resumes it after
        // dealing with the paywall.
        editorController.pause();
        return paywall;
    }

    /**
     * The export gate: a face-swapped video of a user who has not paid goes to the billing board,
     * not to the export; back from its paywall still unpaid, the board closes.
     */
    @Test
    public void unpaidFaceSwapExportOpensTheBillingBoardUntilThePaywallCloses() throws Exception {
        Intent paywall = faceSwapExportToThePaywall();
        // The payment screen is built from the paywall intent and closed with no purchase.
        Robolectric.buildActivity(com.xy.googlepaylib.activity.PaymentActivity.class, paywall).setup().get()
                .findViewById(com.xy.googlepaylib.R.id.ivClose).performClick();
        // Resuming the editor, still unpaid, must close the billing board back to blank.
        editorController.resume();
        assertEquals(BoardType.BLANK, editorController.get().getPresenter().boardController.getCurrentTab());
    }

    /**
     * The gate's bought path: paid on the paywall, with the credits the server then counts for the
     * device (a minute costs one), back in the editor the board closes and the export goes on.
     */
    @Test
    public void faceSwapExportGoesOnAfterAPurchaseOnThePaywall() throws Exception {
        // the credits are counted by device: the device registered at the app's start
        DeviceUserInfo before = DeviceApi.getUserInfo();
        DeviceUserInfo device = new DeviceUserInfo();
        device.deviceId = "editor-test-device";
        DeviceLoginManager.getInstance().setUserInfo(device);
        try {
            Intent paywall = faceSwapExportToThePaywall();
            // The credit count is set to one before the purchase.
            BillingApi.credits = 1;
            // The weekly plan is bought on the paywall, which is then closed.
            PaymentActivityTest.buy(paywall, PaymentActivityTest.WEEKLY)
                    .findViewById(com.xy.googlepaylib.R.id.ivClose).performClick();
            // the paywall's purchase has the device's credit row saved
            await(() -> !CreditDatabase.getInstance().getDao().getAllCredits().isEmpty());
            // Only after the credit row is saved is the editor resumed, so it finds the purchase
            // when it comes back.
            editorController.resume();

            EditorActivity editor = editorController.get();
            Intent export = nextStarted(editor);
            // The billing board is closed and the export screen started, both following from the
            // resume alone.
            assertEquals(BoardType.BLANK, editor.getPresenter().boardController.getCurrentTab());
            assertNotNull("the export screen was not started", export);
            assertEquals("com.velmetix.export.ExportResultActivity", export.getComponent().getClassName());
        } finally {
            // Restored even when an assertion fails, together with the unpaid state, so later
            // tests start as a user who has not paid.
            DeviceLoginManager.getInstance().setUserInfo(before);
            new PaymentActivityTest().unpaid();
        }
    }

    /**
     * Writes an 80 by 80 JPEG at quality 90 into the files directory and returns its path for a
     * gallery pick; its pixels are left at their initial zero, since the face in it is handed to
     * AIFaceForSwap separately.
     */
    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Job 25 on the clip under the playhead: the face-swap board, a photo from the gallery for its face, Done. */
    private static void swapFace(EditorActivity editor, String photo) throws Exception {
        MeEditPresenter presenter = editor.getPresenter();
        // The face-swap navigation may first show a tip dialog.
        editor.findViewById(R.id.cl_face_swap_navigation).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // OK is tapped only when the dialog is showing, so a second swap, which may find no new
        // tip, still goes on.
        if (tip != null && tip.isShowing()) {
            tip.findViewById(R.id.tv_ok).performClick();
        }
        await(() -> presenter.boardController.getCurrentTab() == BoardType.FACE_SWAP);
        GalbeRioBoardTab board = (GalbeRioBoardTab) presenter.boardController.getTab(BoardType.FACE_SWAP);
        // The board lists one entry for each face the analysis found; none means no slot to fill.
        await(() -> !board.getGalbeRioBeans$app().isEmpty());
        // the face slot's picture tap (the engine stand-in renders no frame, so the slot list is not drawn)
        board.getListener$app().onAddPictureClick(0, board.getGalbeRioBeans$app().get(0));
        ShadowActivity.IntentForResult[] gallery = new ShadowActivity.IntentForResult[1];
        // Every start read while waiting is removed, so any start other than the one with request
        // code 24582 is dropped.
        await(() -> (gallery[0] = shadowOf(editor).getNextStartedActivityForResult()) != null && gallery[0].requestCode == 24582);
        assertEquals("the gallery was not opened", 24582, gallery[0].requestCode);
        // the face model finds one face in the photo the gallery hands back
        AIFaceForSwap.handFaces(10, 10, 60, 60);
        TrimedClipItemDataModel picked = new TrimedClipItemDataModel();
        picked.rawFilePath = photo;
        picked.bImage = true;
        ArrayList<TrimedClipItemDataModel> items = new ArrayList<>();
        items.add(picked);
        // The gallery result carries a one-item list under extra_editor_data, with the item marked
        // as an image.
        shadowOf(editor).receiveResult(gallery[0].intent, Activity.RESULT_OK, new Intent().putExtra("extra_editor_data", items));
        // The slot's pair is set once the picked photo has been taken for that face.
        await(() -> board.getGalbeRioBeans$app().get(0).getPair() != null);
        board.getContentView().findViewById(R.id.iv_swap_face_done).performClick();
        // Done closes the board back to blank; the next swap or undo starts from there.
        await(() -> presenter.boardController.getCurrentTab() == BoardType.BLANK);
    }

    /**
     * Returns null when clip 0 has no swap parameter or its face count is 0; otherwise the file of
     * the first face entry.
     */
    private static String swappedFile(MeEditPresenter presenter) {
        QEffect.QGalbeRioParam param = ClipListUtils.getGalbeRioParam(presenter.workSpace.getStoryboard(), 0);
        return param == null || param.faceCount == 0 ? null : param.galbeRioInfo[0].file;
    }

    /** Job 25: after a second face swap on the clip, one undo puts the first face back. */
    @Test
    public void oneUndoAfterASecondFaceSwapBringsBackTheFirstFace() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage.StoragePermissions.all());
        saveDraft("faces", 3000);
        EditorActivity editor = openFromDrafts();
        MeEditPresenter presenter = editor.getPresenter();
        showPreview(presenter);
        // the engine's face analysis finds one face in the clip
        QAlgoUtils.handFaces(galberio.tab.GalbeRioBoardTabTest.detectedFace());
        String first = photo("first_face.jpg");
        swapFace(editor, first);
        String second = photo("second_face.jpg");
        swapFace(editor, second);
        // The second swap replaced the file on the clip's first face entry.
        assertEquals(second, swappedFile(presenter));

        // One undo takes back only the second board session.
        editor.findViewById(R.id.ivUndo).performClick();
        await(() -> first.equals(swappedFile(presenter)));
        assertEquals(first, swappedFile(presenter));
        // each board session is one step: the next undo takes the first swap back, and then undo is spent
        editor.findViewById(R.id.ivUndo).performClick();
        await(() -> swappedFile(presenter) == null);
        assertNull(swappedFile(presenter));
        // With both sessions undone the undo button disables itself.
        await(() -> !editor.findViewById(R.id.ivUndo).isEnabled());
        assertFalse(editor.findViewById(R.id.ivUndo).isEnabled());
        // Redo re-applies the first session, bringing back the first photo.
        editor.findViewById(R.id.ivRedo).performClick();
        await(() -> first.equals(swappedFile(presenter)));
        assertEquals(first, swappedFile(presenter));
    }

    /** A board opened again over another (canvas, billing, canvas): Back twice comes back to it. */
    @Test
    public void backTwiceReturnsToABoardOpenedTwice() throws Exception {
        saveDraft("boards", 3000);
        EditorActivity editor = openFromDrafts();
        MeEditPresenter presenter = editor.getPresenter();
        showPreview(presenter);
        // The three opens stack canvas, billing, canvas, with the same board type twice.
        presenter.boardController.openTab(BoardType.CANVAS, null);
        presenter.boardController.openTab(BoardType.BILLING_VIEW, null);
        presenter.boardController.openTab(BoardType.CANVAS, null);

        // The first Back closes the top canvas and shows billing; the second shows the earlier
        // canvas, so reopening canvas did not drop its first entry from the stack.
        editor.onBackPressed();
        await(() -> presenter.boardController.getCurrentTab() == BoardType.BILLING_VIEW);
        editor.onBackPressed();
        await(() -> presenter.boardController.getCurrentTab() == BoardType.CANVAS);
        assertEquals(BoardType.CANVAS, presenter.boardController.getCurrentTab());
    }

    /** One face of the engine's face detection, with its box (left, top) and 3000 wide and high. */
    private static QFaceDTUtils.QFaceInfo face(int id, int left, int top) {
        // For example, face(7, 1000, 2000) spans 1000 to 4000 across and 2000 to 5000 down.
        QFaceDTUtils.QFaceInfo face = new QFaceDTUtils.QFaceInfo();
        face.faceId = id;
        face.faceRect = new QRect();
        face.faceRect.left = left;
        face.faceRect.top = top;
        face.faceRect.right = left + 3000;
        face.faceRect.bottom = top + 3000;
        return face;
    }

    private static QFaceDTUtils.QFaceDTResult faces(QFaceDTUtils.QFaceInfo... faces) {
        // The face count always equals the number of faces passed in, so faces() with no arguments
        // gives a count of 0.
        QFaceDTUtils.QFaceDTResult result = new QFaceDTUtils.QFaceDTResult();
        result.faceCount = faces.length;
        result.faceinfo = faces;
        return result;
    }

    /** Job 25 with two faces, a photo for each; at Done the frame holds only the second face. */
    @Test
    public void aSwappedFaceKeepsItsOwnPhotoWhenAnEarlierFaceIsNotFoundAtDone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage.StoragePermissions.all());
        saveDraft("two_faces", 3000);
        EditorActivity editor = openFromDrafts();
        MeEditPresenter presenter = editor.getPresenter();
        showPreview(presenter);
        // The left face covers 1000 to 4000 across and the right face 6000 to 9000, so the two
        // boxes do not overlap; their ids are 7 and 8.
        QFaceDTUtils.QFaceInfo left = face(7, 1000, 2000);
        QFaceDTUtils.QFaceInfo right = face(8, 6000, 2000);
        QAlgoUtils.handFaces(faces(left, right));
        editor.findViewById(R.id.cl_face_swap_navigation).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing()) {
            tip.findViewById(R.id.tv_ok).performClick();
        }
        await(() -> presenter.boardController.getCurrentTab() == BoardType.FACE_SWAP);
        GalbeRioBoardTab board = (GalbeRioBoardTab) presenter.boardController.getTab(BoardType.FACE_SWAP);
        // Two entries are awaited, one for each detected face, before any photo is picked.
        await(() -> board.getGalbeRioBeans$app().size() == 2);
        String[] photos = {photo("left_face.jpg"), photo("right_face.jpg")};
        // Slot 0 gets the left photo and slot 1 the right photo.
        for (int slot = 0; slot < 2; slot++) {
            board.getListener$app().onAddPictureClick(slot, board.getGalbeRioBeans$app().get(slot));
            ShadowActivity.IntentForResult[] gallery = new ShadowActivity.IntentForResult[1];
            await(() -> (gallery[0] = shadowOf(editor).getNextStartedActivityForResult()) != null && gallery[0].requestCode == 24582);
            // Each picked photo gets its own face box, handed in before its result arrives.
            AIFaceForSwap.handFaces(10, 10, 60, 60);
            TrimedClipItemDataModel picked = new TrimedClipItemDataModel();
            picked.rawFilePath = photos[slot];
            picked.bImage = true;
            ArrayList<TrimedClipItemDataModel> items = new ArrayList<>();
            items.add(picked);
            shadowOf(editor).receiveResult(gallery[0].intent, Activity.RESULT_OK, new Intent().putExtra("extra_editor_data", items));
            // The entry is copied to a local so the lambda captures an effectively final value.
            GalbeRioBean bean = board.getGalbeRioBeans$app().get(slot);
            await(() -> bean.getPair() != null);
        }
        // From here on the analysis finds only face 8, so at Done face 7 is not found.
        QAlgoUtils.handFaces(faces(right));
        board.getContentView().findViewById(R.id.iv_swap_face_done).performClick();
        await(() -> presenter.boardController.getCurrentTab() == BoardType.BLANK);

        QEffect.QGalbeRioParam param = ClipListUtils.getGalbeRioParam(presenter.workSpace.getStoryboard(), 0);
        // the Done pass writes the face it found first, ahead of the kept earlier swaps
        assertEquals(8, param.galbeRioInfo[0].faceId);
        // Face 8 keeps the right photo from slot 1 even though it is now entry 0, so the photo
        // follows its face id, not its slot index.
        assertEquals(photos[1], param.galbeRioInfo[0].file);
    }
}
