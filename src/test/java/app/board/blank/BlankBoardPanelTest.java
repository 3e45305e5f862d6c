package app.board.blank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.dordeno.jallarix.base.bean.engine.VeRange;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.project.QEWorkSpace;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.elnerex.gallery.widget.kit.supertimeline.view.BaseSuperTimeLine;
import com.elnerex.gallery.widget.kit.supertimeline.view.SuperTimeLine;
import com.elnerex.gallery.widget.kit.supertimeline.view.SuperTimeLineGroup;
import com.velmetix.egm_editor.board.effect.fake.FakeEngineLayer;
import com.velmetix.egm_editor.board.effect.fake.IMisaToApi;
import com.velmetix.egm_editor.tab.NavigationView;
import com.welvilio.face.base.module.edit.bean.BoardType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.boardhost.ClipListener;
import app.clip2.EffectIdGenerator;
import app.boardhost.ClipManager;
import app.editor.operate.ClipAddOperate;
import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;
import app.timeline.TimelineSync;
import converter.ClipModelConverter;
import editor.EditorHost;
import editor.board.tab.TabStateManager;
import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import misato.MisaToHost;
import viewmodel.MeEditViewModel;

/**
 * Job 27: the blank board, built by TabStateManager as the editor builds it, splits, copies and
 * deletes the clip at the playhead when the editor hands it the navigation targets, and the
 * timeline follows each clip the workspace adds (the gallery's picked media).
 */
@RunWith(RobolectricTestRunner.class)
public class BlankBoardPanelTest {

    private QEWorkSpace workSpace;
    private TabStateManager manager;
    private SuperTimeLine timeLine;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplication(app);
        AppContextHolder.init(app, new QEInitData.Builder(app.getFilesDir().getPath() + File.separator).build());
        ProjectDatabase.getInstance().deleteAll();
        QEngine engine = AppContextHolder.getEngine();
        StoryboardResult result = ProjectStoryboardHelper.createStoryboard(engine);
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            QClip clip = new QClip();
            clip.init(engine, new QMediaSource(0, false, video(name)));
            clip.setProperty(12318, new QRange(0, 3000));
            clip.setProperty(12292, new QRange(0, 3000));
            clip.setProperty(12348, EffectIdGenerator.generateClipId());
            result.storyboard.insertClip(clip, result.storyboard.getClipCount());
        }
        DBProject project = new DBProject();
        File dir = new File(app.getFilesDir(), "projects/blank");
        project.prjUrl = new File(dir, "blank.prj").getPath();
        project.thumbnail = new File(dir, "blank.jpg").getPath();
        project.modifyTime = "2026-01-01 00:00:00";
        ProjectDatabase.getInstance().insertProject(project);
        workSpace = new QEWorkSpace(project, result, true, false);
        workSpace.initEngine(false, 1);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FakeEngineLayer layer = new FakeEngineLayer(activity);
        MeEditViewModel viewModel = new ViewModelProvider(activity).get(MeEditViewModel.class);
        viewModel.setMisaToApi(layer);
        SuperTimeLineGroup group = new SuperTimeLineGroup(activity);
        activity.setContentView(group);
        timeLine = group.getSuperTimeLine();
        TimelineSync.insertClips(workSpace.getClipManager().getClipList(), 0, timeLine);
        NavigationView navigationView = new NavigationView(activity);
        RelativeLayout container = new RelativeLayout(activity);
        EditorHost editor = new TimelineEditor();
        MisaToHost fakeHost = new MisaToHost() {
            @Override
            public IMisaToApi getMisaToApi() {
                return layer;
            }

            @Override
            public void setShown(boolean shown) {
            }
        };
        manager = new TabStateManager(viewModel, new TabStateManager.TabRequest() {
            public FragmentActivity getActivity() { return activity; }
            public EditorHost getEditor() { return editor; }
            public NavigationView getNavigationView() { return navigationView; }
            public android.view.ViewGroup getContainer() { return container; }
            public MisaToHost getFakeHost() { return fakeHost; }
        });
        // as the editor does: the blank board first, then the workspace once it is loaded
        manager.openTab(BoardType.BLANK, null);
        manager.setWorkSpace(workSpace);
        manager.updateWorkSpace(workSpace);
    }

    @After
    public void tearDown() throws InterruptedException {
        idleUntil(() -> false, 300);
        manager.destroyAll();
        workSpace.destroy();
    }

    /** The editor's timeline as the boards see it. */
    private class TimelineEditor implements EditorHost, ClipManager {
        ClipBean selected;

        public ClipBean getSelectedClip() { return selected; }
        public void setClip(ClipBean clipBean) { }
        public void selectWithAnim(ClipBean clipBean, boolean fromUser) { selected = clipBean; }
        public void selectWithoutAnim(ClipBean clipBean, boolean fromUser) { selected = clipBean; }
        public void clearCurrent() { selected = null; }
        public int getCurrentProgress() { return workSpace.getPlayer().getControl().getCurrentTime(); }
        public void onProgressChanged(int progress) { }
        public ClipManager getClipManager() { return this; }
        public SuperTimeLine getTimelineState() { return timeLine; }
        public void setState(BaseSuperTimeLine.State state) { }
        public void addListener(ClipListener listener) { }
        public ClipBean findClipByTag(String engineId) { return timeLine.getClipApi().getClipByEngineId(engineId); }
        public void refreshAll() { }
    }

    /** A clip file on the device (the engine stand-in reads no frames from it). */
    private static String video(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        return file.getPath();
    }

    private static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private List<ClipModelV2> clips() {
        return workSpace.getClipManager().getClipList();
    }

    private void seek(int time) throws InterruptedException {
        workSpace.getPlayer().getControl().seekTo(time, null, workSpace);
        idleUntil(() -> workSpace.getPlayer().getControl().getCurrentTime() == time, 3000);
    }

    private void onTarget(NavigationView.Target target, int expectedCount) throws InterruptedException {
        manager.switchTo(BoardType.BLANK, null, target);
        idleUntil(() -> clips().size() == expectedCount && timeLine.getClipApi().getAllClips().size() == expectedCount, 8000);
        assertEquals(expectedCount, clips().size());
        assertEquals(expectedCount, timeLine.getClipApi().getAllClips().size());
    }

    @Test
    public void splitCopyDeleteAndAddChangeTheStoryboardClips() throws Exception {
        seek(1000);
        onTarget(NavigationView.Target.SPLIT, 3);
        assertEquals(1000, clips().get(0).getmSceneTrimLength());
        assertEquals(2000, clips().get(1).getmSceneTrimLength());
        assertEquals(6000, workSpace.getStoryboard().getDuration());

        seek(1500);
        onTarget(NavigationView.Target.COPY, 4);
        assertEquals(2000, clips().get(2).getmSceneTrimLength());
        assertEquals(clips().get(1).getClipFilePath(), clips().get(2).getClipFilePath());
        assertEquals(8000, workSpace.getStoryboard().getDuration());

        seek(500);
        onTarget(NavigationView.Target.DELETE, 3);
        assertEquals(2000, clips().get(0).getmSceneTrimLength());
        assertEquals(7000, workSpace.getStoryboard().getDuration());

        // ADD: the gallery's picked clip, added by the editor after the clip at the playhead
        TrimedClipItemDataModel item = new TrimedClipItemDataModel();
        item.rawFilePath = video("c.mp4");
        item.rangeInRawVideo = new VeRange(0, 3000);
        List<TrimedClipItemDataModel> picked = new ArrayList<>();
        picked.add(item);
        workSpace.executeOperate(new ClipAddOperate(1, ClipModelConverter.convert(picked, workSpace), false, true, false));
        idleUntil(() -> clips().size() == 4 && timeLine.getClipApi().getAllClips().size() == 4, 8000);
        assertEquals(4, clips().size());
        assertEquals(4, timeLine.getClipApi().getAllClips().size());
        assertEquals(item.rawFilePath, clips().get(1).getClipFilePath());
        assertEquals(10000, workSpace.getStoryboard().getDuration());
    }
}
