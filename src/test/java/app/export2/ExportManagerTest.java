/*
 * Checks the return codes of ExportManager.startExport and how it sizes the storyboard it exports.
 * Params without an assigned path return 2 and report fail 2 to the listener. A GIF export sizes
 * the manager's storyboard so that the long side is 320. A second test checks that exporting
 * leaves the caller's size property untouched. The listener records start, stop, cancel, success
 * and fail events in order, and ignores progress.
 */
package app.export2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.model.GifExpModel;
import com.dordeno.mobile.engine.model.export.VideoExportParamsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jallarix.utils.QPoint;
import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storyboard.project.ProjectStoryboardHelper;
import jallarix.engine.storyboard.QStoryboard;

@RunWith(RobolectricTestRunner.class)
public class ExportManagerTest {

    private final List<String> events = new ArrayList<>();

    /**
     * Events are recorded as strings so that a whole sequence can be compared with a list; a fail
     * entry carries its error code.
     */
    private final ExportListener listener = new ExportListener() {
        @Override public void onStart() { events.add("start"); }
        @Override public void onStop() { events.add("stop"); }
        @Override public void onCancel() { events.add("cancel"); }
        @Override public void onProgress(float nProgress) { }
        @Override public void onSuccess(String path) { events.add("success"); }
        @Override public void onFail(int nError, String error) { events.add("fail " + nError); }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplication(app);
    }

    @Test
    public void exportWithoutPathFailsWithCode2AndGifIsSizedTo320() {
        QStoryboard storyboard = ProjectStoryboardHelper.createStoryboard(AppContextHolder.getEngine()).storyboard;

        ExportManager noPath = new ExportManager(true, storyboard, listener);
        // A default VideoExportParamsModel has no assignedPath. The failure is already in events
        // without idling the looper, so it is reported synchronously.
        assertEquals(2, noPath.startExport(new VideoExportParamsModel()));
        assertEquals(List.of("fail 2"), events);

        // a GIF of a 720x1280 project: the long side is clamped to 320, ratio kept
        VideoExportParamsModel gif = new VideoExportParamsModel();
        gif.assignedPath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.gif").getPath();
        gif.gifParam = new GifExpModel();
        gif.mStreamSizeVe = new VeMSize(720, 1280);
        ExportManager manager = new ExportManager(true, storyboard, listener);
        assertEquals(0, manager.startExport(gif));
        // Property 16395 is read from the manager's storyboard, not the caller's. From 720 by
        // 1280, the long side 1280 becomes 320, a factor of 1/4, so the short side becomes 720 / 4
        // = 180.
        QPoint size = (QPoint) manager.getStoryboard().getProperty(16395);
        assertEquals(180, size.x);
        assertEquals(320, size.y);
        // The looper is idled before start is checked, so a start event posted to the main thread
        // is also counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("start"));
    }

    @Test
    public void exportOfACloneLeavesTheCallersStoryboardUnsized() {
        QStoryboard storyboard = ProjectStoryboardHelper.createStoryboard(AppContextHolder.getEngine()).storyboard;
        // The caller's value is kept as a reference. assertSame below shows the very same object
        // is still there after the export.
        Object callerSize = storyboard.getProperty(16395);

        VideoExportParamsModel video = new VideoExportParamsModel();
        video.assignedPath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.mp4").getPath();
        video.mStreamSizeVe = new VeMSize(720, 1280);
        ExportManager manager = new ExportManager(true, storyboard, listener);
        assertEquals(0, manager.startExport(video));
        assertSame(callerSize, storyboard.getProperty(16395));
    }
}
