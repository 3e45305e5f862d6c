package app.board.blank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.velmetix.egm_editor.EditorActivityTest.await;
import static com.velmetix.egm_editor.EditorActivityTest.openFromDrafts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.dordeno.jallarix.base.bean.engine.VeRange;
import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.velmetix.egm_editor.EditorActivity;
import com.velmetix.egm_editor.MeEditPresenter;
import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.tab.NavigationView;
import com.velmetix.egm_gallery.GalleryActivity;
import com.velmetix.egm_home.module.draft.DraftAct;
import com.welvilio.face.base.module.edit.bean.BoardType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.clip2.EffectIdGenerator;
import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storage.KvStore;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;

/**
 * Job 27: in a draft opened in the video editor, the navigation's split, copy and delete reach the
 * blank board, which changes the clip at the playhead; add opens the gallery and the clip it hands
 * back goes in after the clip at the playhead. The storyboard and the timeline follow each change.
 */
@RunWith(RobolectricTestRunner.class)
public class BlankBoardPanelTest {

    private MeEditPresenter presenter;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplication(app);
        KvStore.putBoolean("PRIVACY_IS_AGREED", true);
        shadowOf(app).grantPermissions(storage.StoragePermissions.all());
        ProjectDatabase.getInstance().deleteAll();
    }

    /** A clip file on the device (the engine stand-in reads no frames from it). */
    private static String video(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        return file.getPath();
    }

    /** A saved draft of two 3 s clips, as the drafts list shows it. */
    private static void saveDraft() throws IOException {
        StoryboardResult result = ProjectStoryboardHelper.createStoryboard(AppContextHolder.getEngine());
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            QClip clip = new QClip();
            clip.init(AppContextHolder.getEngine(), new QMediaSource(0, false, video(name)));
            clip.setProperty(12318, new QRange(0, 3000));
            clip.setProperty(12292, new QRange(0, 3000));
            clip.setProperty(12348, EffectIdGenerator.generateClipId());
            result.storyboard.insertClip(clip, result.storyboard.getClipCount());
        }
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "projects/blank");
        DBProject project = new DBProject();
        project.prjUrl = new File(dir, "blank.prj").getPath();
        project.prjName = "blank";
        project.modifyTime = "2026-01-01 00:00:00";
        ProjectDatabase.getInstance().insertProject(project);
        ProjectStoryboardHelper.saveProject(project, result.storyboard, false, false);
    }

    private List<ClipModelV2> clips() {
        return presenter.workSpace.getClipManager().getClipList();
    }

    /**
     * The playhead put on a time; the timeline follows the player to its pixel (and the player the
     * timeline's time back), and the board works at the timeline's time, which is returned.
     */
    private int seek(int time) throws InterruptedException {
        IQEWorkSpace workSpace = presenter.workSpace;
        workSpace.getPlayer().getControl().seekTo(time, null, workSpace);
        await(() -> workSpace.getPlayer().getControl().getCurrentTime() == presenter.superTimeLine.getCurProgress()
                && Math.abs(presenter.superTimeLine.getCurProgress() - time) < 50);
        return presenter.superTimeLine.getCurProgress();
    }

    private void assertClips(int count, int duration) throws InterruptedException {
        await(() -> clips().size() == count && presenter.superTimeLine.getClipApi().getClips().size() == count);
        assertEquals(count, clips().size());
        assertEquals(count, presenter.superTimeLine.getClipApi().getClips().size());
        assertEquals(duration, presenter.workSpace.getStoryboard().getDuration());
    }

    @Test
    public void splitCopyDeleteAndAddChangeTheStoryboardClips() throws Exception {
        saveDraft();
        EditorActivity editor = openFromDrafts();
        presenter = editor.getPresenter();
        await(() -> presenter.workSpace != null && presenter.playbackController.loaded
                && presenter.superTimeLine.getClipApi().getClips().size() == 2);
        assertEquals(BoardType.BLANK, presenter.boardController.getCurrentTab());

        int at = seek(1000);
        editor.findViewById(R.id.cl_split_navigation).performClick();
        assertClips(3, 6000);
        assertEquals(at, clips().get(0).getmSceneTrimLength());
        assertEquals(3000 - at, clips().get(1).getmSceneTrimLength());

        // no navigation item emits COPY; it comes in through the navigation's listener
        seek(1500);
        presenter.navigationView.tabListener.onTargetSelected(NavigationView.Target.COPY);
        assertClips(4, 9000 - at);
        assertEquals(clips().get(1).getClipFilePath(), clips().get(2).getClipFilePath());
        assertEquals(3000 - at, clips().get(2).getmSceneTrimLength());

        seek(at / 2);
        editor.findViewById(R.id.cl_delete_navigation).performClick();
        assertClips(3, 9000 - 2 * at);
        assertEquals(3000 - at, clips().get(0).getmSceneTrimLength());

        // ADD: the gallery opens for a result and hands back the picked, trimmed clip
        seek(500);
        editor.findViewById(R.id.cl_add_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull("add opened no gallery", gallery);
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(24581, gallery.requestCode);
        TrimedClipItemDataModel item = new TrimedClipItemDataModel();
        item.rawFilePath = video("c.mp4");
        item.rangeInRawVideo = new VeRange(0, 3000);
        ArrayList<TrimedClipItemDataModel> picked = new ArrayList<>();
        picked.add(item);
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_editor_data", picked);
        result.putExtras(bundle);
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        assertClips(4, 12000 - 2 * at);
        assertEquals(item.rawFilePath, clips().get(1).getClipFilePath());
    }

    /** Undo through the editor's undo control puts the split clip back; redo splits it again. */
    @Test
    public void undoAfterASplitPutsTheClipBackAndRedoSplitsAgain() throws Exception {
        saveDraft();
        EditorActivity editor = openFromDrafts();
        presenter = editor.getPresenter();
        await(() -> presenter.workSpace != null && presenter.playbackController.loaded
                && presenter.superTimeLine.getClipApi().getClips().size() == 2);
        View undo = editor.findViewById(R.id.ivUndo);
        View redo = editor.findViewById(R.id.ivRedo);

        int at = seek(1000);
        editor.findViewById(R.id.cl_split_navigation).performClick();
        assertClips(3, 6000);
        await(undo::isEnabled);

        undo.performClick();
        assertClips(2, 6000);
        assertEquals(3000, clips().get(0).getmSceneTrimLength());
        await(redo::isEnabled);
        assertTrue("redo did not enable", redo.isEnabled());

        redo.performClick();
        assertClips(3, 6000);
        assertEquals(at, clips().get(0).getmSceneTrimLength());
    }
}
