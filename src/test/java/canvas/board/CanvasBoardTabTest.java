/*
 * Builds a canvas board tab against a real workspace and checks how picking a frame ratio changes
 * the storyboard. setUp creates a storyboard with one clip and stores a matching project row. It
 * then opens a QEWorkSpace sized 1280 by 720, binds a preview, and hands the board a type-keyed
 * map of its collaborators, waiting until CanvasViewModel has loaded its frames. Every engine
 * operation is logged in operates as class name plus success, which is how the tests wait for and
 * check a resize. Work finishes later on the main looper, so the helpers poll with deadlines.
 */
package canvas.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.project.QEWorkSpace;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.velmetix.egm_editor.board.effect.fake.FakeEngineLayer;
import com.velmetix.egm_editor.player.EditorPlayerView;
import com.velmetix.egm_editor.board.effect.fake.IMisaToApi;
import com.velmetix.egm_editor.tab.canvas.bean.MeFrameBean;
import com.welvilio.face.base.module.edit.bean.BoardType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.clip2.OperateTargetUtils;
import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storyboard.StoryboardServices;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;
import editor.EditorHost;
import editor.board.tab.BaseBoard;
import editor.board.tab.BoardTabController;
import com.velmetix.egm_editor.tab.NavigationView;
import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import misato.MisaToHost;
import project.workspace.EditProject;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

/**
 * Job 26: the canvas board, built as TabStateManager.createBoard builds it, applies the frame
 * (ratio) the user picks to the storyboard of the open workspace (engine stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class CanvasBoardTabTest {

    /**
     * Filled by the workspace's operate listener and read by polling lambdas. A copy-on-write list
     * lets both read and append without locking.
     */
    private final List<String> operates = new CopyOnWriteArrayList<>();
    private final List<BoardType> closed = new CopyOnWriteArrayList<>();
    private QEWorkSpace workSpace;
    private FragmentActivity activity;
    private CanvasBoardTab board;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplication(app);
        // The table is emptied first, so the project inserted below is the only row.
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
        // The storyboard starts at 1280 by 720. The square-frame test expects the width to stay
        // 1280 and the height to become 1280.
        OperateTargetUtils.setStoryboardSize(workSpace.getStoryboard(), new VeMSize(1280, 720));
        // Logs each operation as SimpleName:success, for example ClipResizeOperate:true, which is
        // the exact string the tests poll for.
        workSpace.addOperateListener(operate -> operates.add(operate.getClass().getSimpleName() + ":" + operate.isSuccess()));
        EditProject.INSTANCE.updateWorkSpace(workSpace);

        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditorPlayerView preview = new EditorPlayerView(activity);
        // the display rect the player computes when it shows the storyboard
        preview.calcDisplayRect(1280, 720);
        workSpace.getPlayer().bindPreview(preview, null, 0);
        FakeEngineLayer layer = new FakeEngineLayer(activity);
        // The board takes its dependencies from this map keyed by type. The editor host and
        // navigation view are mapped to null.
        HashMap<Class<?>, Object> map = new HashMap<>();
        map.put(FragmentActivity.class, activity);
        map.put(BoardTabController.class, new BoardTabController() {
            @Override
            public void closeTab(BoardType boardType) {
                closed.add(boardType);
            }

            @Override
            public BoardType getCurrentTab() {
                return BoardType.CANVAS;
            }

            @Override
            public BaseBoard getTab(BoardType boardType) {
                // getTab hands back the board field, which is assigned only after this map is
                // built, so it is null until the CanvasBoardTab constructor has returned.
                return boardType == BoardType.CANVAS ? board : null;
            }

            @Override
            public void openTab(BoardType toTab, Object action) {
            }

            @Override
            public boolean switchTo(BoardType toTab, BoardType fromTab, Object object) {
                return false;
            }
        });
        map.put(EditorHost.class, null);
        map.put(NavigationView.class, null);
        map.put(MisaToHost.class, new MisaToHost() {
            @Override
            public IMisaToApi getMisaToApi() {
                return layer;
            }

            @Override
            public void setShown(boolean shown) {
            }
        });
        board = new CanvasBoardTab(map);
        // Passing the workspace is followed by a wait for the frames list. idleUntil gives up
        // after 8 seconds without failing, so a slow load surfaces later as a failed frame lookup.
        board.onWorkSpaceChanged(workSpace);
        idleUntil(() -> !viewModel().getFrames().isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        // Runs pending main-looper work before teardown, so queued callbacks do not run against a
        // destroyed workspace.
        idle(300);
        // The global reference is cleared before destroy, so EditProject never holds a destroyed
        // workspace.
        EditProject.INSTANCE.clearWorkSpace();
        workSpace.destroy();
    }

    private CanvasViewModel viewModel() {
        // Scoped to the activity, so repeated calls return the same view model instance rather
        // than a fresh one.
        return new ViewModelProvider(activity).get(CanvasViewModel.class);
    }

    /**
     * Finds a frame's position by its ratio text. Throwing instead of returning -1 makes a missing
     * ratio fail with a message naming it.
     */
    private int frameIndex(String ratio) {
        List<MeFrameBean> frames = viewModel().getFrames();
        for (int i = 0; i < frames.size(); i++) {
            if (ratio.equals(frames.get(i).getRatioStr())) {
                return i;
            }
        }
        throw new AssertionError("no frame " + ratio);
    }

    /**
     * Runs the main looper every 10 ms for the whole period, even when nothing is queued, so posts
     * delayed within that time still get to run.
     */
    private void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Uses the same loop as idle but stops as soon as the condition holds. On the 8-second timeout
     * it returns quietly instead of failing.
     */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickingASquareFrameResizesTheCanvas() throws Exception {
        // Clicks the 1:1 item as the list would, passing null for the parent and view arguments.
        board.onItemClick(null, null, frameIndex("1:1"));
        idleUntil(() -> operates.contains("ClipResizeOperate:true"));

        // From 1280 by 720, a square frame keeps the longer side and raises the height to match,
        // giving 1280 by 1280. The canvas parameter store also records that a frame was set.
        VeMSize size = OperateTargetUtils.getOrComputeSize(workSpace.getStoryboard());
        assertEquals(1280, size.mWidth);
        assertEquals(1280, size.mHeight);
        assertEquals(Boolean.TRUE, StoryboardServices.getCanvasParamStore()
                .getBoolean(workSpace.getStoryboard(), -1, "canvasIsSetFrame"));
        // Renders the board's content view to a 320 by 224 PNG named board-canvas, which is why
        // this test runs in native graphics mode.
        ScreenPng.write(board.getContentView(), "board-canvas", 320, 224);
    }

    @Test
    public void backAfterPickingAFrameReselectsTheEntryFrame() throws Exception {
        board.onItemClick(null, null, frameIndex("1:1"));
        idleUntil(() -> operates.contains("ClipResizeOperate:true"));

        // The count is taken before back is pressed, so the wait below ends on the first operation
        // that back triggers.
        int done = operates.size();
        // interceptBack must return true, meaning the board handles the back press itself.
        assertTrue(board.interceptBack());
        idleUntil(() -> operates.size() > done);
        idle(300);

        // After back, the selection returns to index 0, the frame the board opened with.
        assertEquals(Integer.valueOf(0), viewModel().getSelectedIndex());
    }

    @Test
    public void aProgrammaticSelectionMarksTheFrameButKeepsTheCanvas() throws Exception {
        // selectFrame with false marks 4:5 without applying it. No resize operation may appear,
        // and the width stays 1280.
        viewModel().selectFrame(frameIndex("4:5"), false);
        idle(300);

        assertTrue(operates.toString(), operates.stream().noneMatch(o -> o.startsWith("ClipResizeOperate")));
        assertEquals(1280, OperateTargetUtils.getOrComputeSize(workSpace.getStoryboard()).mWidth);
        assertTrue(viewModel().getFrames().get(frameIndex("4:5")).isSelected());
    }
}
