/*
 * Checks the template detail page end to end against a local StubServer: a router call with a list
 * id starts TemplateDetailAct, which fetches that list, shows one card per template in a
 * ViewPager2, keeps the list in TemplateManager and serves a later visit from it. The same test
 * drives a card's download through a drag that brings the next card into view and back. A second
 * test drives VideoPlayerController directly and checks that a play asked for before the video
 * view's TextureView has a surface waits for that surface. Each test gets its own server, started
 * in setUp and shut down in tearDown.
 */
package com.velmetix.egm_home.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordeno.mobile.engine.view.XYSimpleVideoView;
import com.velmetix.egm_home.R;
import screens.ScreenPng;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.home.VideoPlayerController;
import app.storage.KvStore;
import common.CommonUtils;
import stubserver.StubServer;
import templates.TemplateManager;
import app.domain.AppHttpClientProvider;

/** Job 9: home/tmpDetail opened with a list id loads that list from the template server and pages through it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateDetailActTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created fresh for each test in setUp with the default data set.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built, so the pages under test start as if the boot screen
        // had already run.
        CommonUtils.bootShown = true;
        server = new StubServer(StubServer.defaultData());
        String base = server.start();
        // Stores the server's base address under the domain key that AppHttpClientProvider names,
        // so the page's requests reach this server.
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, base);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listOfTheTemplateIdIsLoadedAndShown() throws Exception {
        // the stand-in's group g1 (data/templates/templates.json) holds two templates, Ann's first
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.with(caller).hostAndPath("home/tmpDetail").putString(TemplateDetailAct.KEY_TEMPLATE_ID, "g1").forward();
        // The router posts its navigation to the main looper, and idling runs it so the start
        // request is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started intent instead of launching it, so the test builds
        // TemplateDetailAct from that intent itself.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("home/tmpDetail was not started", started);
        assertEquals(TemplateDetailAct.class.getName(), started.getComponent().getClassName());

        TemplateDetailAct act = Robolectric.buildActivity(TemplateDetailAct.class, started).setup().get();
        // The list arrives asynchronously, so up to 500 rounds of idle plus a 10 ms sleep (about 5
        // s) wait for the first items, stopping as soon as the adapter has any.
        for (int i = 0; i < 500 && act.mAdapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(2, act.mAdapter.getItemCount());
        // the loaded list is kept under its id for the next visit
        assertEquals(2, TemplateManager.Companion.getInstance().getTemplates("g1").size());

        ViewPager2 pager = act.findViewById(R.id.vpDetail);
        // Without a measure and layout pass the pager's inner RecyclerView creates no view
        // holders, and the lookup below would return null.
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of a ViewPager2 is its inner RecyclerView, which holds the cards.
        RecyclerView.ViewHolder first = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals("Ann", ((TextView) first.itemView.findViewById(R.id.tvCreatorName)).getText().toString());
        ScreenPng.write(act, "template-detail");

        // a download asked on the first card goes on while a drag shows the second card's edge and snaps back:
        // its end still reaches the first card
        first.itemView.findViewById(R.id.progress_bar).performClick();
        TextView download = first.itemView.findViewById(R.id.tvDownload);
        // Right after the click the label shows a percentage, starting at 0%.
        assertTrue(download.getText().toString().endsWith("0%"));
        RecyclerView cards = (RecyclerView) pager.getChildAt(0);
        // Scrolling 200 px attaches the second card's holder, which the next line checks, before
        // scrolling back to the first card.
        cards.scrollBy(0, 200);
        assertNotNull(cards.findViewHolderForAdapterPosition(1));
        cards.scrollBy(0, -200);
        // Polls for about 5 s until the label loses its trailing percent sign, meaning the
        // download's end reached the first card's view.
        for (int i = 0; i < 500 && download.getText().toString().endsWith("%"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(download.getText().toString().endsWith("%"));

        // a second visit on its second card shows the kept list once, without asking for it again
        TemplateDetailAct again = Robolectric.buildActivity(TemplateDetailAct.class,
                new Intent(started).putExtra(TemplateDetailAct.KEY_POSITION, 1)).setup().get();
        // Uses a fixed wait of 50 rounds rather than polling, because the count is expected to be
        // 2 from the start; the wait gives any later change to the list time to show up.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, again.mAdapter.getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // its surfaces are valid
    public void playAskedBeforeTheSurfaceStartsWhenItComesOnAControllerWithoutCover() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XYSimpleVideoView videoView = new XYSimpleVideoView(activity);
        VideoPlayerController controller = new VideoPlayerController(videoView, null, false, false);
        List<Boolean> playing = new ArrayList<>();
        // Records each isPlaying value in order, so the asserts check both whether playback
        // changed and how often.
        controller.setStateListener(new VideoPlayerController.PlayerStateListener() {
            @Override public void onCompletion() { }
            @Override public void onPlayingChanged(boolean isPlaying) { playing.add(isPlaying); }
        });
        controller.setVideoUrl("/sdcard/template.mp4");
        controller.loadVideoAndPlay(); // no surface yet, so the play waits for it
        // Nothing is recorded while there is no surface.
        assertTrue(playing.isEmpty());

        // The cast assumes the video view's first child is its TextureView.
        TextureView texture = (TextureView) videoView.getChildAt(0);
        // Calls the TextureView's listener directly with a 100 × 100 surface, as the platform does
        // when the surface becomes ready.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        // Exactly one change, to playing, once the surface arrives.
        assertEquals(List.of(true), playing);
        // Releases the player so it does not outlive the test.
        controller.releasePlayer();
    }
}
