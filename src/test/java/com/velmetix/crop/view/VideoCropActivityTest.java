package com.velmetix.crop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.dordeno.jallarix.base.bean.engine.VeRange;
import com.velmetix.egm_editor.R;
import com.welvilio.face.base.route.MbRouterApi;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterInterceptor;
import com.xiaojinzi.component.support.CallbackAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.engine2.AppContextHolder;
import com.dordeno.mobile.engine.QEInitData;
import common.CommonUtils;
import io.reactivex.subjects.BehaviorSubject;
import storage.StoragePermissions;
import video.player.DelegatingPlayer;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

/**
 * Job 31: the gallery's export mode sends a clip longer than 20 s to editor/crop
 * (MbRouterApi.trimVideo); GetVideoDurationInterceptor reads its duration, the crop screen's strip
 * picks a 20 s window and "next" hands the clip with that range to the fast export (editor/export).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCropActivityTest {

    private final List<Bundle> exports = new ArrayList<>();
    /** Notes what reaches editor/export and lets every route go on. */
    private final RouterInterceptor exportRecorder = chain -> {
        if ("editor/export".equals(chain.request().getHostAndPath())) {
            exports.add(new Bundle(chain.request().bundle));
        }
        chain.proceed(chain.request());
    };

    @Before
    public void setUp() {
        // the app has passed its boot screen and started its engine, as before any editor screen
        CommonUtils.bootShown = true;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePermissions.getPermissions());
        Router.addRouterInterceptor(exportRecorder);
    }

    @After
    public void tearDown() {
        Router.removeRouterInterceptor(exportRecorder);
    }

    /** A clip file; with a duration it reads as a video of that length, without one it is unreadable. */
    private static String clipFile(String name, String durationMs) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        if (durationMs != null) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        }
        return file.getPath();
    }

    /** A clip that plays: 30 s of MPEG audio frames (32 kbit/s, 32 kHz, 144 bytes each, silent). */
    private static String playableClip(String name) throws Exception {
        String path = clipFile(name, "30000");
        byte[] frame = new byte[144];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x18;
        frame[3] = (byte) 0xC0;
        try (FileOutputStream out = new FileOutputStream(path)) {
            for (int i = 0; i < 30000 / 36 + 1; i++) {
                out.write(frame);
            }
        }
        return path;
    }

    private static void idleFor(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Intent waitForStart(FragmentActivity caller) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(caller).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The gallery's trim of a 30 s clip (job 31): returns the crop screen's start. */
    private static Intent trimFromTheGallery(String path) throws Exception {
        TrimedClipItemDataModel clip = new TrimedClipItemDataModel();
        clip.rawFilePath = path;
        clip.rangeInRawVideo = new VeRange(0, 30000);
        FragmentActivity gallery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.withApi(MbRouterApi.class).trimVideo(gallery, path, clip, "ttid-31");
        return waitForStart(gallery);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longClipIsCroppedAndHandedToTheFastExport() throws Exception {
        String path = clipFile("long_clip.mp4", "30000");
        Intent started = trimFromTheGallery(path);
        assertNotNull("editor/crop was not started", started);
        assertEquals(VideoCropActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(30000L, started.getLongExtra("videoDuration", 0));

        ActivityController<VideoCropActivity> controller = Robolectric.buildActivity(VideoCropActivity.class, started).setup().visible();
        VideoCropActivity crop = controller.get();
        ScreenPng.write(crop, "crop");
        DelegatingPlayer player = crop.requiredViewModel();
        // the play position is followed inside the crop window before the strip is dragged
        for (int i = 0; i < 300 && !((BehaviorSubject<?>) player.observeClipSegments()).hasValue(); i++) {
            idleFor(10);
        }
        // the clip went to the screen's player on the thread the player was built on
        assertEquals(1, player.getPlayer().getMediaItemCount());

        // drag the strip to the left: the window moves later into the clip
        View strip = crop.findViewById(R.id.trim_view);
        touch(strip, MotionEvent.ACTION_DOWN, 200f);
        touch(strip, MotionEvent.ACTION_MOVE, 100f);
        touch(strip, MotionEvent.ACTION_UP, 100f);
        idleFor(50);
        float offset = player.getCurrentPreviewOffset().getOffset();
        assertTrue("the strip did not move: " + offset, offset < 0f);
        // the trim start follows the window's start
        assertEquals((long) (-offset * 30000), player.getTrimStart());
        // the play position leaves the moved window, as at its end: the poll brings it back to the start
        long start = (long) (-offset * 30000);
        player.getPlayer().seekTo(start + 20001);
        idleFor(200);
        assertEquals(start, player.getPlayer().getCurrentPosition());

        crop.findViewById(R.id.tv_next).performClick();
        idleFor(100);

        assertEquals(1, exports.size());
        Bundle export = exports.get(0);
        assertEquals("ttid-31", export.getString("ttid"));
        ArrayList<?> models = (ArrayList<?>) export.getSerializable("extra_editor_data");
        assertEquals(1, models.size());
        TrimedClipItemDataModel cropped = (TrimedClipItemDataModel) models.get(0);
        assertEquals(path, cropped.rawFilePath);
        assertEquals((int) -(30000 * offset), cropped.rangeInRawVideo.getPosition());
        assertTrue(cropped.rangeInRawVideo.getPosition() > 0);
        assertEquals(20000, cropped.rangeInRawVideo.getLength());
        controller.pause().stop().destroy();
    }

    /**
     * The clip plays on as the clock moves, as on a device; past the window's end the screen's poll
     * brings it back to the window's start, and the screen goes on without a crash.
     */
    @Test
    public void playbackPastTheWindowsEndLoopsInsideItWithoutACrash() throws Exception {
        Intent started = trimFromTheGallery(playableClip("playing_clip.mp4"));
        ActivityController<VideoCropActivity> controller = Robolectric.buildActivity(VideoCropActivity.class, started).setup().visible();
        VideoCropActivity crop = controller.get();
        DelegatingPlayer player = crop.requiredViewModel();

        // 25 s go by, in steps of 100 ms
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        idleFor(200);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull("a screen was started: " + next, next);
        assertFalse(crop.isFinishing());
        long position = player.getPlayer().getCurrentPosition();
        assertTrue("playback is not back inside the window: " + position, position > 0 && position <= 20000);
        // nor did the player log a call from another thread (such a call now throws instead)
        List<ShadowLog.LogItem> wrongThread = ShadowLog.getLogsForTag("SimpleExoPlayer");
        assertTrue(wrongThread.isEmpty() ? "" : wrongThread.get(0).msg, wrongThread.isEmpty());
        controller.pause().stop().destroy();
    }

    private static Throwable routeError(String path) throws InterruptedException {
        FragmentActivity gallery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Throwable[] error = new Throwable[1];
        Router.with(gallery).hostAndPath("editor/crop").putString("videoFilePath", path)
                .forward(new CallbackAdapter() {
                    @Override
                    public void onError(RouterErrorResult errorResult) {
                        error[0] = errorResult.getError();
                    }
                });
        for (int i = 0; i < 300 && error[0] == null; i++) {
            idleFor(10);
        }
        assertNull("editor/crop was started", shadowOf(gallery).getNextStartedActivity());
        return error[0];
    }

    @Test
    public void unreadableClipStopsTheRoute() throws Exception {
        Throwable error = routeError(clipFile("broken_clip.mp4", null));
        assertNotNull(error);
        assertEquals("the duration of video must > 0", error.getMessage());
    }

    @Test
    public void missingClipPathStopsTheRoute() throws Exception {
        Throwable error = routeError(null);
        assertNotNull(error);
        assertEquals("videoFilePath is empty", error.getMessage());
    }
}
