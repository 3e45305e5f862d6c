/*
 * Drives GalbeRioOperate through the workspace on a one-clip storyboard and reads the face list
 * stored on clip 0 back through ClipListUtils. It checks how a second operate merges with the
 * first: new faces come first and deleted ids are removed. It also checks that undo restores
 * either nothing or the swap passed in as the earlier state. Every operate and every undo adds one
 * class:success entry to the listener's list. run and undo poll that list to know when the worker
 * has finished.
 */
package app.editor.operate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.project.QEWorkSpace;
import com.dordeno.mobile.engine.project.db.entity.DBProject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;
import app.storyboard3.ClipListUtils;
import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;

/**
 * Job 25: the face-swap board hands its result to the workspace as a GalbeRioOperate (as
 * GalbeRioResultCallback does); the clip then carries the swapped faces.
 */
@RunWith(RobolectricTestRunner.class)
public class GalbeRioOperateTest {

    private final List<String> operates = new CopyOnWriteArrayList<>();
    private QEWorkSpace workSpace;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplication(app);
        ProjectDatabase.getInstance().deleteAll();
        QEngine engine = AppContextHolder.getEngine();
        StoryboardResult result = ProjectStoryboardHelper.createStoryboard(engine);
        QClip clip = new QClip();
        clip.init(engine, new QMediaSource(0, false, "/sdcard/face.mp4"));
        clip.setProperty(12292, new QRange(0, 3000));
        result.storyboard.insertClip(clip, 0);
        DBProject project = new DBProject();
        File dir = new File(app.getFilesDir(), "projects/face");
        project.prjUrl = new File(dir, "face.prj").getPath();
        project.thumbnail = new File(dir, "face.jpg").getPath();
        project.modifyTime = "2026-01-01 00:00:00";
        ProjectDatabase.getInstance().insertProject(project);
        workSpace = new QEWorkSpace(project, result, true, false);
        workSpace.initEngine(false, 1);
        workSpace.addOperateListener(operate -> operates.add(operate.getClass().getSimpleName() + ":" + operate.isSuccess()));
    }

    @After
    public void tearDown() throws InterruptedException {
        // let the worker's posts and the debounced save finish before the worker is released
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        workSpace.destroy();
    }

    /**
     * faceCount always matches the array length, and each info gets a file path built from its id.
     * For example, param(2) gives one face with faceId 2 and file /sdcard/user2.jpg.
     */
    private static QEffect.QGalbeRioParam param(int... faceIds) {
        QEffect.QGalbeRioParam param = new QEffect.QGalbeRioParam();
        param.faceCount = faceIds.length;
        param.galbeRioInfo = new QEffect.QGalbeRioInfo[faceIds.length];
        for (int i = 0; i < faceIds.length; i++) {
            QEffect.QGalbeRioInfo info = new QEffect.QGalbeRioInfo();
            info.faceId = faceIds[i];
            info.file = "/sdcard/user" + faceIds[i] + ".jpg";
            param.galbeRioInfo[i] = info;
        }
        return param;
    }

    private void run(GalbeRioOperate operate) throws InterruptedException {
        int before = operates.size();
        workSpace.executeOperate(operate);
        long end = System.currentTimeMillis() + 8000;
        // Done as soon as the listener has added any entry beyond the count taken before
        // executeOperate.
        BooleanSupplier done = () -> operates.size() > before;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Returns the face ids stored on clip 0, in stored order. If no swap is stored, stored is null
     * and this throws, so tests that expect no swap call getGalbeRioParam directly.
     */
    private int[] swappedFaceIds() {
        QEffect.QGalbeRioParam stored = ClipListUtils.getGalbeRioParam(workSpace.getStoryboard(), 0);
        int[] ids = new int[stored.faceCount];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = stored.galbeRioInfo[i].faceId;
        }
        return ids;
    }

    @Test
    public void newFacesComeFirstAndDeletedFacesAreDropped() throws Exception {
        // First swap: faces 1, 2 and 3, with an empty deleted list and no earlier param.
        run(new GalbeRioOperate(param(1, 2, 3), 0, 0, true, false, new ArrayList<>(), false, null));
        ArrayList<Integer> deleted = new ArrayList<>(List.of(3));
        // Second swap: face 2 with id 3 listed as deleted, and the two boolean flags the other way
        // round from the first call.
        run(new GalbeRioOperate(param(2), 0, 0, false, true, deleted, false, null));

        // From stored [1, 2, 3], face 2 from the new param comes first, 3 is dropped, and 1 is
        // kept, which gives [2, 1].
        assertArrayEquals(new int[]{2, 1}, swappedFaceIds());
    }

    private void undo() throws InterruptedException {
        int before = operates.size();
        // Undo goes through the workspace's worker. The empty string is passed as it stands.
        workSpace.getWorker().undo("");
        long end = System.currentTimeMillis() + 8000;
        while (operates.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void undoWithoutSavedSwapClearsIt() throws Exception {
        run(new GalbeRioOperate(param(1), 0, 0, true, false, new ArrayList<>(), false, null));
        undo();

        // Index 0 holds the first operate's entry, so index 1 is the undo's. The undo reports as a
        // GalbeRioOperate that succeeded.
        assertEquals("GalbeRioOperate:true", operates.get(1));
        // The earlier swap passed in was null, so undo leaves no param at all on clip 0.
        assertNull(ClipListUtils.getGalbeRioParam(workSpace.getStoryboard(), 0));
    }

    /**
     * Undo of a swap on a clip that already had one puts the first swap back (the board's Done
     * hands the swap the clip had when the board opened).
     */
    @Test
    public void undoOfASecondSwapPutsTheFirstBack() throws Exception {
        run(new GalbeRioOperate(param(1), 0, 0, true, false, new ArrayList<>(), false, null));
        // The last argument, param(1), is the swap the clip had before this one. Undo must put
        // face 1 back rather than clearing the swap.
        run(new GalbeRioOperate(param(2), 0, 0, true, false, new ArrayList<>(), false, param(1)));
        undo();

        assertArrayEquals(new int[]{1}, swappedFaceIds());
    }
}
