/*
 * Checks that the player demo waits for its surface, builds a one-clip storyboard from its fixed
 * video path and gives it to a StoryboardPlayer whose engine is bound to the demo's view. Surface
 * callbacks are fired by hand with a fake holder, the player is read by reflection, and its
 * executor and the main looper are drained before the storyboard and the engine are checked.
 */
package com.velmetix.egm_editor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.dordeno.mobile.engine.project.player.PlayerApiImpl;
import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.player.EditorPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import com.dordeno.mobile.engine.QEInitData;
import engine.player.StoryboardPlayer;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;

/**
 * Job 32: the player demo, started by its Intent, opens its video as a one-clip storyboard once
 * its surface is there and hands it to the engine player bound to its view.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDemoActivityTest {

    @Before
    public void engineReady() {
        Application app = RuntimeEnvironment.getApplication();
        // The engine code reaches the application through ApplicationHolder, so it must be set
        // before the activity is built.
        ApplicationHolder.setApplication(app);
    }

    @Test
    public void demoVideoGoesToTheEnginePlayerWhenTheSurfaceIsCreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerDemoActivity.class);
        PlayerDemoActivity activity = Robolectric.buildActivity(PlayerDemoActivity.class, intent).setup().get();

        EditorPlayerView view = activity.findViewById(R.id.player_demo_player_vew);
        SurfaceView surfaceView = view.findViewById(R.id.surface_view);
        // A Surface over a SurfaceTexture gives the callbacks a real surface object to hand to the
        // engine.
        Surface display = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return display;
            }
        };
        // Robolectric never creates surfaces, so every registered callback gets created and then a
        // 720x1280 size change, in the order a real view would send them.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 720, 1280);
        }

        // The player is a private field of the activity, so reflection is the only way to read it.
        Field field = PlayerDemoActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        StoryboardPlayer player = (StoryboardPlayer) field.get(activity);
        assertNotNull(player);
        CountDownLatch done = new CountDownLatch(1);
        // Queues a marker on the player's executor and waits up to 5 seconds for it; a timeout
        // goes unreported here and the asserts below catch it.
        player.runOnExecutor(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        // Runs main-thread callbacks posted by the executor work.
        shadowOf(Looper.getMainLooper()).idle();

        QStoryboard storyboard = player.storyboard;
        assertEquals(1, storyboard.getClipCount());
        // The clip's source is read through its numeric property key and compared with the demo's
        // fixed path.
        QMediaSource source = (QMediaSource) storyboard.getClip(0).getProperty(12290);
        assertEquals("/storage/emulated/0/DCIM/Camera/TG-2023-06-21-211542166.mp4", source.getSource());
        PlayerApiImpl engine = (PlayerApiImpl) player.playerApi;
        // The engine holds the same storyboard and previews on the demo's own view.
        assertSame(storyboard, engine.storyboard);
        assertSame(view, engine.getPreview());
        // and the engine player is made on that surface
        for (int i = 0; i < 500 && !engine.isPlayerReady(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the engine player was not made", engine.isPlayerReady());
    }
}
