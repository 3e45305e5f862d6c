/*
 * Drives the export page the way its callers open it and checks what it writes and shows.
 * storedProject builds a project in the engine, saves it and stores it in ProjectDatabase;
 * openFromEditor then routes to editor/export with the project id and an ExportIntentModel, and
 * await polls the main looper until the page reaches the state under test. The tests cover a plain
 * export shared through a content Uri, a GIF export started from GifExportActivity, a failed
 * export that is tried again, a cancel through the back dialog, and the gallery's fast export.
 * Each test starts with an empty project table and a cleared FileProvider root cache, and tearDown
 * resets RxJava's scheduler hooks.
 */
package com.velmetix.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

/**
 * Job 33: the export page (editor/export), opened through the router as the editor opens it,
 * exports the stored project, shows the result and shares the file.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportResultActivityTest {

    /**
     * A new folder for each test, deleted afterwards, holds the clip files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The exported video must come out byte for byte equal to these bytes.
     */
    private final byte[] clipBytes = "clip-bytes".getBytes();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the application on ApplicationHolder before any helper below runs.
        ApplicationHolder.setApplication(app);
        // Empties the project table so projects from earlier tests do not remain.
        ProjectDatabase.getInstance().deleteAll();
        freshFileProviderRoots();
    }

    /** FileProvider keeps each authority's roots in a static cache that outlives an earlier test's data folder. */
    public static void freshFileProviderRoots() throws ReflectiveOperationException {
        // Reads FileProvider's private static field by reflection; clearing it makes each
        // authority's roots be built again from the current files folder.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Polls every 10 ms for up to 30 s and idles the main looper each round. On timeout it returns
     * quietly, so each caller asserts the state afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A saved 4 s project whose one clip is the given file. */
    private long storedProject(String clipPath) {
        // A new storyboard from the engine, which receives the single clip below.
        StoryboardResult result = ProjectStoryboardHelper.createStoryboard(AppContextHolder.getEngine());
        QClip clip = new QClip();
        clip.init(AppContextHolder.getEngine(), new QMediaSource(0, false, clipPath));
        // The range 0 to 4000 gives the clip its 4 s length.
        clip.setProperty(12292, new QRange(0, 4000));
        result.storyboard.insertClip(clip, 0);
        DBProject project = new DBProject();
        // The project file lives under the app's files folder at projects/e/e.prj.
        project.prjUrl = new File(RuntimeEnvironment.getApplication().getFilesDir(), "projects/e/e.prj").getPath();
        project.modifyTime = "2026-01-01 00:00:00";
        // The project is inserted first, so its id exists before saveProject writes the storyboard
        // for it.
        long id = ProjectDatabase.getInstance().insertProject(project);
        ProjectStoryboardHelper.saveProject(project, result.storyboard, false, false);
        return id;
    }

    /** Opens editor/export the way the editor's export button does. */
    private ExportResultActivity openFromEditor(long projectId) {
        // The model carries the project's stored path, its id and 30 fps.
        ExportIntentModel model = new ExportIntentModel();
        model.projectUrl = ProjectDatabase.getInstance().getProject(projectId).prjUrl;
        model.setProjectId(projectId);
        model.setFps(30);
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The project id travels both as its own extra and inside the model.
        Router.with(editor).hostAndPath("editor/export")
                .putLong("export_project_id", projectId)
                .putSerializable("EXPORT_INTENT_PARAMS", model)
                .forward();
        // Idling runs the posted navigation; Robolectric records the intent instead of launching
        // it, so the page is built from it below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertNotNull("editor/export was not started", started);
        assertEquals(ExportResultActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ExportResultActivity.class, started).setup().get();
    }

    @Test
    public void editorExportWritesTheVideoShowsItAndSharesIt() throws Exception {
        File clip = tmp.newFile("clip.mp4");
        Files.write(clip.toPath(), clipBytes);
        ExportResultActivity page = openFromEditor(storedProject(clip.getPath()));
        // Waits up to 30 s for the export to finish and report its path.
        await(() -> page.getExportPath() != null);

        File exported = new File(page.getExportPath());
        // If this fails, the file name is shown as the message.
        assertTrue(exported.getName(), exported.getName().startsWith("FaceSwapperLite_Video_") && exported.getName().endsWith(".mp4"));
        // The output holds exactly the clip's bytes.
        assertArrayEquals(clipBytes, Files.readAllBytes(exported.toPath()));
        // Finished state: the play panel is shown, the progress panel is hidden and the GIF entry
        // is offered.
        assertEquals(View.VISIBLE, page.binding.layoutPlay.getVisibility());
        assertEquals(View.GONE, page.binding.layoutExport.getVisibility());
        assertEquals(View.VISIBLE, page.binding.tvExportGif.getVisibility());

        // Share wraps an ACTION_SEND in a chooser; its stream is a content Uri from the page's
        // export FileProvider and ends in the exported file's name.
        page.binding.tvShare.performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(page.getPackageName() + ".exportfileprovider", stream.getAuthority());
        assertEquals(exported.getName(), stream.getLastPathSegment());
    }
    @Test
    public void gifPageExportWritesAGifAndShowsItAsAPicture() throws Exception {
        File clip = tmp.newFile("clip.mp4");
        Files.write(clip.toPath(), clipBytes);
        long id = storedProject(clip.getPath());
        ExportIntentModel model = new ExportIntentModel();
        model.setProjectId(id);
        // The GIF page is started directly, with the project id as a string, the clip path and the
        // model.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifExportActivity.class)
                .putExtra("project", String.valueOf(id))
                .putExtra("filepath", clip.getPath())
                .putExtra("exportIntentModel", model);
        GifExportActivity gifPage = Robolectric.buildActivity(GifExportActivity.class, intent).setup().get();
        // The player view's SurfaceView is found by a depth-first search.
        android.view.SurfaceView surface = findSurface(gifPage.findViewById(com.velmetix.egm_editor.R.id.player_demo_player_vew));
        // Robolectric never calls surface callbacks on its own; calling surfaceCreated on each one
        // lets the page go on to load its storyboard.
        for (android.view.SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        await(() -> gifPage.getStoryboard() != null);
        // Runs whatever the storyboard load posted before the export button is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        // The GIF page's export button routes to the same export page.
        gifPage.findViewById(com.velmetix.egm_editor.R.id.tvExportGif).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(gifPage).getNextStartedActivity();
        assertNotNull("editor/export was not started", started);
        assertEquals(ExportResultActivity.class.getName(), started.getComponent().getClassName());
        ExportResultActivity page = Robolectric.buildActivity(ExportResultActivity.class, started).setup().get();
        await(() -> page.getExportPath() != null);

        // GIF result: a .gif file exists and is shown as a picture, and no GIF entry is offered.
        assertTrue(page.getExportPath(), page.getExportPath().endsWith(".gif"));
        assertTrue(new File(page.getExportPath()).isFile());
        assertEquals(View.VISIBLE, page.binding.exportPic.getVisibility());
        assertEquals(View.GONE, page.binding.tvExportGif.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedExportShowsTheErrorPanelAndTryAgainExportsAgain() throws Exception {
        // the project's clip file is gone: the engine has nothing to write
        long id = storedProject(new File(tmp.getRoot(), "missing.mp4").getPath());
        // The clip path names a file that was never written, so this export must fail.
        ExportResultActivity page = openFromEditor(id);
        await(() -> page.binding.layoutError.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.binding.layoutError.getVisibility());
        assertEquals(View.GONE, page.binding.layoutPlay.getVisibility());
        // A failed export leaves no path and keeps the page open.
        assertNull(page.getExportPath());
        assertFalse(page.isFinishing());
        ScreenPng.write(page, "export-error");

        // Try again switches the panels at once, without waiting; the retry then fails the same
        // way.
        page.binding.tvTryAgain.performClick();
        assertEquals(View.VISIBLE, page.binding.layoutExport.getVisibility());
        assertEquals(View.GONE, page.binding.layoutError.getVisibility());
        await(() -> page.binding.layoutError.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.binding.layoutError.getVisibility());
    }

    @Test
    public void backWhileExportingAsksAndCancelStopsTheExportAndClosesThePage() throws Exception {
        File clip = tmp.newFile("clip.mp4");
        // a long clip, so the export's copy can't finish while the page is being set up
        Files.write(clip.toPath(), new byte[64 << 20]);
        ExportResultActivity page = openFromEditor(storedProject(clip.getPath()));
        // one main-thread task at a time, so the export's quick finish can't run before back is pressed
        long end = System.currentTimeMillis() + 30000;
        // and until the exporter's task, which a cancel goes to, is made on the main thread
        while (!(page.getExporting() && exportTaskMade(page)) && page.getExportPath() == null
                && System.currentTimeMillis() < end) {
            // Runs one task at a time instead of idling, with a 1 ms sleep so the export thread
            // can advance between tasks. The loop stops once the page is exporting and has its
            // task, or the export has already finished, or 30 s have passed.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
        // Fails if the export finished before back could be pressed.
        assertTrue(page.getExporting());

        // Sends back through the dispatcher, the path a system back press takes.
        page.getOnBackPressedDispatcher().onBackPressed();
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof ui.export.ExportStateDialog);
        // Pressing cancel in the dialog should stop the export and close the page.
        asked.findViewById(com.velmetix.egm_editor.R.id.tvCancel).performClick();
        // The page then finishes with no path, and the export folder is either empty or absent,
        // since listFiles gives null for a folder that does not exist.
        await(page::isFinishing);

        assertTrue(page.isFinishing());
        assertNull(page.getExportPath());
        File[] written = new File(storage.StorageRoots.getExportDir()).listFiles();
        assertEquals(0, written == null ? 0 : written.length);
    }

    /**
     * Reads the page's private exporter field and then that object's exportTask field by
     * reflection; returns false until both exist.
     */
    private static boolean exportTaskMade(ExportResultActivity page) {
        Object exporter = org.robolectric.util.ReflectionHelpers.getField(page, "exporter");
        return exporter != null && org.robolectric.util.ReflectionHelpers.getField(exporter, "exportTask") != null;
    }

    @Test
    public void galleryFastExportWritesThePickedClipAndClosesTheGallery() throws Exception {
        File picked = tmp.newFile("picked.mp4");
        Files.write(picked.toPath(), clipBytes);
        // Switches to the trampoline IO scheduler and sets the boot flag before any screen is
        // built.
        startRouteLib();
        // Grants every storage permission so the gallery starts without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage.StoragePermissions.all());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.with(home).hostAndPath("gallery/main").putInt("gallery_mode_key", 5).forward();
        shadowOf(Looper.getMainLooper()).idle();
        com.velmetix.egm_gallery.GalleryActivity gallery = Robolectric.buildActivity(
                com.velmetix.egm_gallery.GalleryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // the gallery's export mode hands one short clip to the fast export, as MediaImportRouter does
        com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel clip = new com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel();
        clip.rawFilePath = picked.getPath();
        // One clip is taken from 0 to 3000 of the picked file.
        clip.rangeInRawVideo = new com.dordeno.jallarix.base.bean.engine.VeRange(0, 3000);
        java.util.ArrayList<com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel> clips = new java.util.ArrayList<>();
        clips.add(clip);
        // Called with the gallery as caller, so the export page is started from the gallery's
        // context.
        Router.withApi(com.welvilio.face.base.route.MbRouterApi.class).exportFastVideo(gallery, clips, "ttid");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ExportResultActivity.class.getName(), started.getComponent().getClassName());
        ExportResultActivity page = Robolectric.buildActivity(ExportResultActivity.class, started).setup().get();
        await(() -> page.getExportPath() != null);

        // The picked clip's bytes come out unchanged; the gallery closes while the export page
        // stays open.
        assertArrayEquals(clipBytes, Files.readAllBytes(new File(page.getExportPath()).toPath()));
        assertEquals(View.VISIBLE, page.binding.layoutPlay.getVisibility());
        assertTrue(gallery.isFinishing());
        assertFalse(page.isFinishing());
    }

    /** Screens run their work on the calling thread; the app came up through its boot screen. */
    private static void startRouteLib() {
        // Replaces the IO scheduler with trampoline; tearDown's reset undoes this for later tests.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        common.CommonUtils.bootShown = true;
    }

    @org.junit.After
    public void tearDown() {
        // Removes every RxJava hook, including the IO scheduler that startRouteLib sets.
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    /**
     * Searches depth-first, children in order. The first SurfaceView found is returned, and null
     * means there is none.
     */
    private static android.view.SurfaceView findSurface(View view) {
        if (view instanceof android.view.SurfaceView) return (android.view.SurfaceView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.SurfaceView found = findSurface(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
