/*
 * Drives a full new-project load on a Robolectric activity. The test writes a small file, wraps it
 * as a trimmed clip in the launch intent, and asks the helper to load with no project url. It then
 * waits in two stages, draining the main looper in each: first for the observer's
 * onWorkSpaceLoaded, then for the clip manager to list a clip. Finally it checks that the single
 * clip points at the written file. The project database is emptied first so earlier projects
 * cannot affect the load.
 */
package editor.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.dordeno.jallarix.base.bean.engine.VeRange;
import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.project.IQEWorkSpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storyboard.project.ProjectDatabase;
import observer.LoadObserver;

/**
 * The editor's project load (job 24): with no project url, a new project is created and the clips
 * the gallery put in "extra_editor_data" are added to it before observers hear it is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectLoadHelperTest {

    @Test
    public void newProjectGetsTheClipsFromTheIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplication(app);
        ProjectDatabase.getInstance().deleteAll();

        File video = new File(app.getFilesDir(), "clip.mp4");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(video)) {
            // Sixteen zero bytes are enough for a file that exists; the test only compares its
            // path later.
            out.write(new byte[16]);
        }
        TrimedClipItemDataModel clip = new TrimedClipItemDataModel();
        clip.rawFilePath = video.getPath();
        clip.originPath = video.getPath();
        // The clip covers 0 to 3000 of the raw video; nothing after the load checks this range.
        clip.rangeInRawVideo = new VeRange(0, 3000);
        ArrayList<TrimedClipItemDataModel> clips = new ArrayList<>();
        clips.add(clip);
        // The clip list travels under the key the helper reads, and the activity is built with
        // this intent so the helper can reach it through the activity.
        Intent intent = new Intent(app, FragmentActivity.class).putExtra("extra_editor_data", clips);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();

        AtomicReference<IQEWorkSpace> loaded = new AtomicReference<>();
        ProjectLoadHelper helper = new ProjectLoadHelper(activity, null);
        helper.addObserver(new LoadObserver() {
            @Override
            public void onWorkSpaceAttached(IQEWorkSpace workSpace) {
            }

            @Override
            public void onWorkSpaceLoaded(IQEWorkSpace workSpace) {
                loaded.set(workSpace);
            }

            @Override
            public void onLoadingChanged(boolean loading) {
            }
        });
        // The null url makes the helper create a project instead of opening one; the remaining
        // arguments are left null or false.
        helper.loadProject(null, false, null, false);

        // Allows up to eight seconds for the load. On timeout, loaded stays null and the
        // assertNotNull below fails with its message.
        long end = System.currentTimeMillis() + 8000;
        while (loaded.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("observers were not told the project loaded", loaded.get());
        assertTrue(helper.loaded);
        IQEWorkSpace workSpace = loaded.get();
        // The clip list may still be empty when loaded fires, so a second wait of up to three
        // seconds polls it until a clip appears.
        end = System.currentTimeMillis() + 3000;
        while (workSpace.getClipManager().getClipList().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Prints the storyboard's own clip count for diagnosis; only the clip manager's list is
        // asserted.
        System.out.println("[editor2] storyboard clips: " + workSpace.getStoryboard().getClipCount());
        List<ClipModelV2> list = workSpace.getClipManager().getClipList();
        assertEquals(1, list.size());
        assertEquals(video.getPath(), list.get(0).getClipFilePath());
        helper.release();
    }
}
