/*
 * Checks the drafts screen against the project database. setUp marks consent given and empties the
 * shared ProjectDatabase; saveProject writes a project folder with an empty .prj file and inserts
 * a row pointing at it, returning the stored row. One test confirms home starts nothing from the
 * drafts button while the face model file is absent. The other renames a draft and then deletes it
 * through its "more" sheet, each time waiting with waitFor for the database write and the list to
 * follow.
 */
package com.velmetix.egm_home.module.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.mobile.engine.project.ProjectExtraInfo;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.velmetix.egm_home.HomeActivity;
import com.velmetix.egm_home.R;
import screens.ScreenPng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import app.storage.KvStore;
import app.storyboard.project.ProjectDatabase;

/**
 * Job 8 (and the model gate of job 6 in front of it): home opens the drafts only once the
 * face-swap model is on the device; there a draft is renamed and deleted through its "more" sheet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DraftActTest {

    @Before
    public void setUp() {
        // Consent is stored as given so no consent dialog takes the taps.
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        // The project database is a process-wide singleton: start each test with no drafts.
        ProjectDatabase.getInstance().deleteAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper every 20 ms until the condition holds or 5 seconds pass, then idles
     * once more; it does not fail on timeout, the assertions after it do.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /**
     * saveProject("trip") gives filesDir/prj_trip/trip.prj; mkdirs() or isDirectory(), and
     * createNewFile() or isFile(), let an existing folder or file from an earlier run pass.
     */
    private static DBProject saveProject(String name) throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prj_" + name);
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File prj = new File(folder, name + ".prj");
        assertTrue(prj.createNewFile() || prj.isFile());
        DBProject project = new DBProject();
        project.prjUrl = prj.getPath();
        project.prjName = name;
        project.modifyTime = "2026-12-13 10:00:00";
        ProjectDatabase.getInstance().insertProject(project);
        // The row is read back by its URL so the returned project carries the _id the database
        // assigned.
        return ProjectDatabase.getInstance().getProjectByUrl(prj.getPath());
    }

    @Test
    public void draftsDoNotOpenWithoutTheFaceModel() throws Exception {
        // the app came up through its boot screen; a face model that an earlier test downloaded is gone
        common.CommonUtils.bootShown = true;
        String model = com.dordeno.mobile.component.galberio.QEGalbeRioClient.getGalbeRioModelPath();
        if (model != null) {
            kotlin.io.FilesKt.deleteRecursively(new File(model));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A width above zero shows the drafts control is laid out, so the click is on a control
        // that shows.
        assertTrue(home.findViewById(R.id.ivDraft).getWidth() > 0);
        home.findViewById(R.id.ivDraft).performClick();
        idle();
        // No started intent means the tap opened nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void renameThenDeleteADraft() throws Exception {
        DBProject project = saveProject("trip");
        DraftAct drafts = Robolectric.buildActivity(DraftAct.class).setup().get();
        RecyclerView list = drafts.findViewById(R.id.recyclerview);
        // Waits for exactly one row and a bound view holder at position 0, since the "more" button
        // is reached through that holder's view.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);

        ScreenPng.write(drafts, "drafts");
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivMore).getWidth() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivMore).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        ScreenPng.write(more, "drafts-more");
        more.findViewById(R.id.tvRename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ScreenPng.write(rename, "drafts-rename");
        ((EditText) rename.findViewById(R.id.editRename)).setText("Holiday");
        rename.findViewById(R.id.tvDone).performClick();
        // The new name is stored in the project's extras and read through
        // ProjectExtraInfo.getRename, not in prjName.
        waitFor(() -> "Holiday".equals(ProjectExtraInfo.getRename(ProjectDatabase.getInstance().getProject(project._id).extras)));
        assertEquals("Holiday", ProjectExtraInfo.getRename(ProjectDatabase.getInstance().getProject(project._id).extras));

        // The list rebinds after the rename, so the holder at 0 is waited for again before its
        // "more" button is used.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        ScreenPng.write(ShadowDialog.getLatestDialog(), "drafts-delete");
        // Delete asks for a confirmation; its Done is what removes the draft.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDone).performClick();
        waitFor(() -> ProjectDatabase.getInstance().getAllProjects().isEmpty());
        List<DBProject> left = ProjectDatabase.getInstance().getAllProjects();
        assertTrue(left.isEmpty());
        // Deleting removes the whole prj_trip folder, not only the database row.
        assertTrue(!new File(project.prjUrl).getParentFile().exists());
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // With the last draft gone the screen shows its empty layout.
        assertEquals(android.view.View.VISIBLE, drafts.layoutEmpty.getVisibility());
    }
}
