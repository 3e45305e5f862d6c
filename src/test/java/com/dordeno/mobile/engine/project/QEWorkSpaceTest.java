/*
 * Exercises, under Robolectric, several pieces of code. These are a project workspace's backup,
 * undo, redo and debounced save; the MediaPlayerImpl wrapper's prepare, start, reset and release
 * paths against ShadowMediaPlayer; a player message handler's clearing; the choice of which
 * visible item plays; and the thumbnail priority queue's drain and serialization. Work posted to
 * the main looper runs only when a test idles it, so the tests drive that looper themselves,
 * through await or one task at a time. Listeners and items are dynamic proxies that record the
 * names of the methods called on them.
 */
package com.dordeno.mobile.engine.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.dordeno.mobile.engine.work.StateCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.engine2.AppContextHolder;
import app.player2.MediaPlayerImpl;
import app.player2.PlayerListener;
import app.player3.PlaybackItem;
import app.player3.PlayerMessageHandler;
import app.player3.VisibilityHelper;
import app.media3.ApplicationHolder;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;
import app.thumbnail.BoundedPriorityQueue;
import app.thumbnail.PrioritizedTask;
import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;

@RunWith(RobolectricTestRunner.class)
public class QEWorkSpaceTest {

    /**
     * Callbacks may append to these lists from other threads while await polls their sizes.
     * Copy-on-write lists let both sides proceed without locking.
     */
    private final List<String> counts = new CopyOnWriteArrayList<>();
    private final List<String> operates = new CopyOnWriteArrayList<>();

    /**
     * Each test starts with the application registered and no stored projects, since the workspace
     * test's save writes a row.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplication(app);
        ProjectDatabase.getInstance().deleteAll();
    }

    /**
     * Polls for at most 8 s, running the main looper's due tasks and then sleeping 10 ms so that
     * background threads get time. On timeout it returns without failing, leaving the asserts
     * after it to report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void projectWorkspaceRunsUndoRedoAndSavesTheProject() throws Exception {
        QEngine engine = AppContextHolder.getEngine();
        StoryboardResult result = ProjectStoryboardHelper.createStoryboard(engine);
        assertTrue(result.isSuccess());
        QClip clip = new QClip();
        clip.init(engine, new QMediaSource(0, false, "/sdcard/clip.mp4"));
        // A range of 0 to 3000 gives the clip the 3000 duration that the effect manager and the
        // saved row are checked against.
        clip.setProperty(12292, new QRange(0, 3000));
        result.storyboard.insertClip(clip, 0);

        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "projects/p1");
        DBProject project = new DBProject();
        project.prjUrl = new File(dir, "p1.prj").getPath();
        project.thumbnail = new File(dir, "p1.jpg").getPath();
        project.modifyTime = "2026-01-01 00:00:00";
        ProjectDatabase.getInstance().insertProject(project);

        QEWorkSpace workSpace = new QEWorkSpace(project, result, true, false);
        workSpace.initEngine(false, 1);
        assertTrue(workSpace.isActive());
        assertEquals(3000, workSpace.getEffectManager().getDuration3());
        assertEquals(1, workSpace.getClipManager().getClipList().size());

        workSpace.addOperateListener(operate -> operates.add(operate.getClass().getSimpleName()));
        workSpace.getWorker().setCallback(new StateCallback() {
            @Override
            public void onBackupKeyChanged(String backupKey) {
            }

            @Override
            public void onUndoRedoCountChanged(int undoCounts, int redoCounts) {
                counts.add(undoCounts + "/" + redoCounts);
            }
        });

        // Each step waits until one more operation has been reported before the next step starts,
        // so the three run in this order.
        workSpace.getWorker().registerBackup("before-edit");
        await(() -> operates.size() >= 1);
        workSpace.getWorker().undo("");
        await(() -> operates.size() >= 2);
        workSpace.getWorker().redo("");
        await(() -> operates.size() >= 3);

        assertEquals(List.of("BackupOperate", "BackupOperate", "BackupOperate"), operates);
        // After the backup, the undo and the redo, the last report must be one undo step and no
        // redo step. If there was no report at all, get throws instead of failing.
        assertEquals("1/0", counts.get(counts.size() - 1));

        // the debounced save writes the project file and the stored row
        await(() -> new File(project.prjUrl).isFile());
        DBProject stored = ProjectDatabase.getInstance().getProjectByUrl(project.prjUrl);
        assertNotNull(stored);
        assertEquals(1, stored.clipCount);
        assertEquals(3000, stored.duration);
        // This is checked again because await does not fail when the 8 s run out.
        assertTrue(new File(project.prjUrl).isFile());

        workSpace.destroy();
        assertFalse(workSpace.isActive());
    }

    @Test
    public void mediaPlayerReportsTheFirstFrameFromItsProgressPoll() throws Exception {
        String path = "/sdcard/clip.mp4";
        // In the shadow, MediaInfo takes a duration of 3000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayerImpl player = new MediaPlayerImpl();
        List<String> calls = new ArrayList<>();
        player.setListener((PlayerListener) Proxy.newProxyInstance(PlayerListener.class.getClassLoader(),
                new Class<?>[]{PlayerListener.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                }));
        // The wrapped MediaPlayer is prepared directly and the wrapper's state is set by hand, so
        // start runs without the wrapper's own prepare path.
        player.mediaPlayer.setDataSource(path);
        player.mediaPlayer.prepare();
        player.state = MediaPlayerImpl.STATE_PREPARED;
        // Runs whatever is already due, so that the tasks run one by one below come from start.
        shadowOf(Looper.getMainLooper()).idle();

        player.start();
        // start, which posts the progress poll (after any task that an earlier test's threads still posted)
        for (int i = 0; i < 20 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Moves the shadow clock forward so that the delayed poll becomes due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        for (int i = 0; i < 20 && calls.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // the poll, 100 ms into playback
        }
        // Exactly these two calls, in this order: nothing else reached the listener.
        assertEquals(List.of("onStart", "onFirstFrameRendered"), calls);
    }

    @Test
    public void mediaPlayerResetWhilePreparingPreparesTheNextSource() {
        String first = "/sdcard/first.mp4";
        String second = "/sdcard/second.mp4";
        // The 200 ms preparation delay keeps the first source preparing through idle, which does
        // not move the clock; the second source prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(3000, 200));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // a player refuses a call made in the wrong state, as a device's does
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(
                ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        MediaPlayerImpl player = new MediaPlayerImpl();
        List<String> calls = new ArrayList<>();
        player.setListener(recordingListener(calls));
        player.setSurface2(new Surface(new SurfaceTexture(0)));
        player.prepare(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaPlayerImpl.STATE_PREPARING, player.state);

        player.reset();
        player.prepare(second);
        // A second of clock time lets any delayed preparation, of either source, come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MediaPlayerImpl.STATE_PREPARED, player.state);
        assertTrue(calls.contains("onPrepared"));
        // The wrapped player ends up on the second source, not the first.
        assertEquals(DataSource.toDataSource(second), shadowOf(player.mediaPlayer).getDataSource());
    }

    @Test
    public void mediaPlayerReleasedWhilePreparingIsFreedWhenPreparingFails() {
        String path = "/sdcard/broken.mp4";
        // With a negative preparation delay, the shadow never finishes preparing on its own; the
        // error is raised by hand below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, -1));
        MediaPlayerImpl player = new MediaPlayerImpl();
        player.setListener(recordingListener(new ArrayList<>()));
        player.setSurface2(new Surface(new SurfaceTexture(0)));
        player.prepare(path);
        player.start();
        shadowOf(Looper.getMainLooper()).idle(); // prepareAsync runs; the start waits for it
        // The player that is preparing is kept so that its shadow can still be driven and checked
        // after release.
        MediaPlayer preparing = player.mediaPlayer;

        player.release();
        shadowOf(preparing).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // END means release was called on this player once the failed preparation came back, and
        // the start that was waiting for preparation is no longer queued.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());
        assertFalse(player.handler.hasMessages(MediaPlayerImpl.MSG_START));
    }

    @Test
    public void mediaPlayerPreparesBeforeItsSurfaceAndReportsASourceItCannotSet() {
        String clip = "/sdcard/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayerImpl player = new MediaPlayerImpl();
        List<String> calls = new ArrayList<>();
        player.setListener(recordingListener(calls));
        player.prepare(clip); // the surface comes later
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaPlayerImpl.STATE_PREPARED, player.state);

        String missing = "/sdcard/missing.mp4";
        // In the shadow, setDataSource on this path throws the given IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new java.io.IOException("no such file"));
        MediaPlayerImpl other = new MediaPlayerImpl();
        List<String> otherCalls = new ArrayList<>();
        other.setListener(recordingListener(otherCalls));
        other.prepare(missing);
        // The error arrives during prepare itself, before any looper idle, and it is the only
        // call.
        assertEquals(List.of("onError"), otherCalls);
        // No prepare step is left queued for the source that failed.
        assertFalse(other.handler.hasMessages(MediaPlayerImpl.MSG_PREPARE));
    }

    /**
     * Each listener method called is recorded by name, and every call returns null.
     */
    private static PlayerListener recordingListener(List<String> calls) {
        return (PlayerListener) Proxy.newProxyInstance(PlayerListener.class.getClassLoader(),
                new Class<?>[]{PlayerListener.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                });
    }

    @Test
    public void playerHandlerClearsItsQueuedMessages() {
        List<Integer> handled = new ArrayList<>();
        PlayerMessageHandler handler = new PlayerMessageHandler(Looper.getMainLooper());
        handler.setListener(msg -> handled.add(msg.what));
        handler.sendEmptyMessage(1);
        // The message is still queued because the looper has not run yet; clearing it before idle
        // means the listener never sees it.
        handler.clearPendingMessages();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handled.isEmpty());
    }

    @Test
    public void visibilityPlaysTheVisiblePlayableItemPastAMoreVisibleStillOne() {
        List<String> log = new ArrayList<>();
        // both lie inside the 2000 px parent: 1600 px high scores 1.8, 400 px high 1.2
        List<PlaybackItem> items = List.of(playbackItem(1600, false, log), playbackItem(400, true, log));
        VisibilityHelper.activateMostVisible(items, new Rect(0, 0, 1000, 2000));
        // Only one call outside canPlay, isActive and getView reached either item: activate, on
        // the playable 400 px one.
        assertEquals(List.of("activate 400"), log);
    }

    private static PlaybackItem playbackItem(int height, boolean canPlay, List<String> log) {
        View view = new View(RuntimeEnvironment.getApplication());
        // An exact measure gives the view its height before the proxy hands it out through
        // getView.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return (PlaybackItem) Proxy.newProxyInstance(PlaybackItem.class.getClassLoader(),
                new Class<?>[]{PlaybackItem.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "canPlay": return canPlay;
                        case "isActive": return false;
                        case "getView": return view;
                        // Every other method is logged with the item's height, which tells the two
                        // items apart in the log.
                        default: log.add(m.getName() + " " + height); return null;
                    }
                });
    }

    @Test
    public void thumbnailQueueCountsDrainedTasksOut() {
        BoundedPriorityQueue queue = new BoundedPriorityQueue();
        queue.offer(task("a"));
        queue.offer(task("b"));
        List<PrioritizedTask> drained = new ArrayList<>();
        // drainTo returns how many tasks it moved, here both offered ones.
        assertEquals(2, queue.drainTo(drained));
        assertEquals(0, queue.size());
        // An empty queue answers poll with null.
        assertNull(queue.poll());
    }

    @Test
    public void thumbnailQueueKeepsItsTasksWhenSerialized() throws Exception {
        BoundedPriorityQueue queue = new BoundedPriorityQueue();
        queue.offer(new KeyTask("a"));
        queue.offer(new KeyTask("b"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(queue);
        BoundedPriorityQueue copy = (BoundedPriorityQueue) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The copy holds both tasks, and writing it left the original's two in place.
        assertEquals(2, copy.size());
        assertEquals(2, queue.size());
        assertNotNull(queue.poll());
        assertNotNull(queue.poll());
    }

    /**
     * A named static class that declares Serializable, so that its instances can go through the
     * object streams together with the queue.
     */
    private static class KeyTask extends PrioritizedTask implements Serializable {
        private final String key;
        KeyTask(String key) { this.key = key; }
        @Override public int getPriority() { return PRIORITY_NORMAL; }
        @Override public String getKey() { return key; }
        @Override public void run() { }
    }

    private static PrioritizedTask task(String key) {
        // An anonymous task with normal priority and a no-op run, for tests that only count tasks.
        return new PrioritizedTask() {
            @Override public int getPriority() { return PRIORITY_NORMAL; }
            @Override public String getKey() { return key; }
            @Override public void run() { }
        };
    }
}
