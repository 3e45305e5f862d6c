/*
 * Builds a real workspace holding one three-second picture clip, then creates the face-swap board
 * as the tab manager would and drives the face-slot flow by hand. The board is given a detected
 * face with id 7 and waits for its face-slot list. After the add-picture tap, it receives the
 * picked photo path through onReceiveTab. Every operation the workspace runs is recorded by simple
 * class name into operates, and the stored swap parameters are read back from clip 0 of the
 * storyboard. idleFor drains the main looper with short sleeps until a condition holds or a time
 * limit passes.
 */
package galberio.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dordeno.mobile.component.faceforswap.AIFaceForSwap;
import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.project.QEWorkSpace;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.velmetix.egm_editor.board.effect.fake.FakeEngineLayer;
import com.velmetix.egm_editor.tab.galberio.bean.GalbeRioBean;
import com.welvilio.face.base.module.edit.bean.BoardType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.editor.operate.GalbeRioOperate;
import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;
import app.storyboard3.ClipListUtils;
import editor.board.tab.BaseBoard;
import editor.board.tab.BoardTabController;
import jallarix.engine.QEngine;
import jallarix.engine.base.QFaceDTUtils;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.utils.QRect;
import viewmodel.MeEditViewModel;

/**
 * Job 25: the face-swap board as TabStateManager builds it. The user taps a face slot, picks a
 * photo in the gallery, and the board runs the swap on the clip under the playhead.
 */
@RunWith(RobolectricTestRunner.class)
public class GalbeRioBoardTabTest {

    /**
     * Simple class names of the operations the workspace reports, filled by the listener added in
     * setUp.
     */
    private final List<String> operates = new ArrayList<>();
    private final List<BoardType> closed = new ArrayList<>();
    private QEWorkSpace workSpace;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplication(app);
        // Empties the project database so that only the project inserted below exists.
        ProjectDatabase.getInstance().deleteAll();
        QEngine engine = AppContextHolder.getEngine();
        StoryboardResult result = ProjectStoryboardHelper.createStoryboard(engine);
        QClip clip = new QClip();
        clip.init(engine, new QMediaSource(0, false, "/sdcard/people.jpg"));
        // The clip gets a QRange of 0 to 3000 under property 12292 before it is inserted at index
        // 0, which is the index the assertions read.
        clip.setProperty(12292, new QRange(0, 3000));
        result.storyboard.insertClip(clip, 0);
        DBProject project = new DBProject();
        File dir = new File(app.getFilesDir(), "projects/face");
        // The project and thumbnail paths sit under the app's files directory; the files
        // themselves are not written here.
        project.prjUrl = new File(dir, "face.prj").getPath();
        project.thumbnail = new File(dir, "face.jpg").getPath();
        project.modifyTime = "2026-01-01 00:00:00";
        ProjectDatabase.getInstance().insertProject(project);
        workSpace = new QEWorkSpace(project, result, true, false);
        workSpace.initEngine(false, 1);
        // The listener is added after the engine is initialised, so every operation run from here
        // on is captured.
        workSpace.addOperateListener(operate -> operates.add(operate.getClass().getSimpleName()));

        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // The activity's MeEditViewModel gets a FakeEngineLayer before any board exists, so a
        // board built on this activity finds it already in place.
        new ViewModelProvider(activity).get(MeEditViewModel.class).setMisaToApi(new FakeEngineLayer(activity));
    }

    @After
    public void tearDown() throws InterruptedException {
        // The condition never holds, so this always drains the looper for the full 300 ms before
        // the workspace is destroyed.
        idleFor(300, () -> false);
        workSpace.destroy();
    }

    /**
     * done is checked before each round, so a condition that already holds returns at once. On
     * timeout the method returns silently and the caller's assertion decides.
     */
    private static void idleFor(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** As TabStateManager.createBoard builds a board, then hands it the workspace. */
    private GalbeRioBoardTab createBoard() {
        HashMap<Class<?>, Object> map = new HashMap<>();
        map.put(FragmentActivity.class, activity);
        map.put(BoardTabController.class, new BoardTabController() {
            public void closeTab(BoardType boardType) { closed.add(boardType); }
            public BoardType getCurrentTab() { return BoardType.FACE_SWAP; }
            public BaseBoard getTab(BoardType boardType) { return null; }
            public void openTab(BoardType toTab, Object action) { }
            public boolean switchTo(BoardType toTab, BoardType fromTab, Object object) { return false; }
        });
        GalbeRioBoardTab board = new GalbeRioBoardTab(map);
        // The workspace is handed over only after the board is constructed.
        board.onWorkSpaceChanged(workSpace);
        return board;
    }

    /** The engine's face detection of the frame: one face, id 7. */
    public static QFaceDTUtils.QFaceDTResult detectedFace() {
        QFaceDTUtils.QFaceInfo face = new QFaceDTUtils.QFaceInfo();
        face.faceId = 7;
        face.faceRect = new QRect();
        // The face rectangle runs from 2000 to 5000 on both axes, a square 3000 wide and high.
        face.faceRect.left = 2000;
        face.faceRect.top = 2000;
        face.faceRect.right = 5000;
        face.faceRect.bottom = 5000;
        QFaceDTUtils.QFaceDTResult result = new QFaceDTUtils.QFaceDTResult();
        result.faceCount = 1;
        result.faceinfo = new QFaceDTUtils.QFaceInfo[]{face};
        return result;
    }

    private String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 80 by 80 bitmap saved as JPEG at quality 90. Both tests use the same pixels,
            // so whether a face is found depends on AIFaceForSwap.handFaces having been called.
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private GalbeRioBean pickPhotoForFirstFace(GalbeRioBoardTab board, String path) throws Exception {
        board.onInitWith(detectedFace());
        // Waits up to eight seconds for the board to build its face slots from the detection.
        idleFor(8000, () -> !board.getGalbeRioBeans$app().isEmpty());
        // Slot 0 belongs to the only detected face, id 7, which is the id the stored parameters
        // must carry.
        GalbeRioBean bean = board.getGalbeRioBeans$app().get(0);
        // the face slot's picture tap opens the gallery; the editor hands the picked path back
        board.getListener$app().onAddPictureClick(0, bean);
        // The picked path arrives tagged with the face-swap board type, as it does when the editor
        // hands a gallery pick back.
        board.onReceiveTab(BoardType.FACE_SWAP, path);
        return bean;
    }

    @Test
    public void pickedFacePhotoIsSwappedIntoTheClip() throws Exception {
        // the face model finds one face in the photo
        AIFaceForSwap.handFaces(10, 10, 60, 60);
        String path = photo("face_user.jpg");
        GalbeRioBoardTab board = createBoard();

        GalbeRioBean bean = pickPhotoForFirstFace(board, path);
        // The bean's pair is set once the swap is applied; its first element must be the photo
        // path.
        idleFor(8000, () -> bean.getPair() != null);

        assertTrue(operates.contains("GalbeRioOperate"));
        // Read from the storyboard rather than the board: the swap must have reached clip 0 with
        // face id 7 and the photo path.
        QEffect.QGalbeRioParam stored = ClipListUtils.getGalbeRioParam(workSpace.getStoryboard(), 0);
        assertNotNull(stored);
        assertEquals(7, stored.galbeRioInfo[0].faceId);
        assertEquals(path, stored.galbeRioInfo[0].file);
        assertEquals(path, bean.getPair().getFirst());
    }

    @Test
    public void photoWithoutFaceChangesNothing() throws Exception {
        String path = photo("landscape.jpg");
        GalbeRioBoardTab board = createBoard();

        pickPhotoForFirstFace(board, path);
        // A photo without a face shows a toast; the wait ends as soon as any toast appears.
        idleFor(3000, () -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(com.velmetix.egm_editor.R.string.face_str_face_no_face_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(!operates.contains("GalbeRioOperate"));
        // Clip 0 must hold no swap parameters, alongside no GalbeRioOperate having run.
        assertNull(ClipListUtils.getGalbeRioParam(workSpace.getStoryboard(), 0));
    }
}
