/*
 * Builds a one-clip storyboard on a new workspace and fixes its size at 1280 by 720. It then runs
 * a ClipResizeOperate through the workspace. An operate listener records each finished operate's
 * class name and success. A resize aimed at a clip that does not exist must report failure and
 * leave the width at 1280. Each test starts by wiping the project database and inserting a new
 * project row. tearDown drains the main looper before destroying the workspace.
 */
package app.editor.operate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.clip2.OperateTargetUtils;
import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;
import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;

/**
 * Job 26: a canvas ratio picked on the board reaches the storyboard as a ClipResizeOperate run by
 * the workspace; the storyboard then carries the new canvas size.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipResizeOperateTest {

    /**
     * A thread-safe list is used because the test thread polls its size while the listener adds
     * entries.
     */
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
        clip.init(engine, new QMediaSource(0, false, "/sdcard/canvas.mp4"));
        clip.setProperty(12292, new QRange(0, 3000));
        result.storyboard.insertClip(clip, 0);
        DBProject project = new DBProject();
        File dir = new File(app.getFilesDir(), "projects/canvas");
        project.prjUrl = new File(dir, "canvas.prj").getPath();
        project.thumbnail = new File(dir, "canvas.jpg").getPath();
        project.modifyTime = "2026-01-01 00:00:00";
        ProjectDatabase.getInstance().insertProject(project);
        workSpace = new QEWorkSpace(project, result, true, false);
        workSpace.initEngine(false, 1);
        // A known size of 1280 by 720 is set first, so a width of 1280 afterwards shows that the
        // failed operate changed nothing.
        OperateTargetUtils.setStoryboardSize(workSpace.getStoryboard(), new VeMSize(1280, 720));
        workSpace.addOperateListener(operate -> operates.add(operate.getClass().getSimpleName() + ":" + operate.isSuccess()));
    }

    @After
    public void tearDown() throws InterruptedException {
        // Half a second of looper idling lets work posted by the operate settle before destroy
        // releases the workspace.
        idle(500);
        workSpace.destroy();
    }

    /**
     * Idles the main looper in 10 ms steps until the time is up. Unlike run, it never ends early.
     */
    private void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs an operate and waits up to 8 s, idling the main looper, for the listener to add one
     * entry. It also returns on timeout, so the assertions that follow catch a missing result.
     */
    private void run(ClipResizeOperate operate) throws InterruptedException {
        int before = operates.size();
        workSpace.executeOperate(operate);
        long end = System.currentTimeMillis() + 8000;
        while (operates.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void ratioForAMissingClipLeavesTheCanvasAlone() throws Exception {
        // Only one clip was inserted, at index 0, so the 3 here has no clip behind it. The
        // requested size of 1080 by 1920 must not reach the canvas.
        run(new ClipResizeOperate(3, new VeMSize(1080, 1920), true, 0));

        // Exactly one entry, reporting false: the operate ran and failed.
        assertEquals(List.of("ClipResizeOperate:false"), operates);
        assertEquals(1280, OperateTargetUtils.getOrComputeSize(workSpace.getStoryboard()).mWidth);
    }
}
