/*
 * Opens VideoTrimActivity the way a caller would, through its static launch helper from a plain
 * FragmentActivity. The intent the caller started for a result is then used to build the trim
 * screen itself. The test checks which tools are hidden when the trim-off flag is passed.
 */
package com.elnerex.gallery.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elnerex.gallery.R;
import com.elnerex.gallery.model.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

/**
 * The trim screen's branches (job 19 itself runs from the gallery: GalleryActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimActivityTest {

    /**
     * Builds a 4000 ms video model, launches the trim screen for it with request code 8002, and
     * returns the trim activity after the main looper has gone idle.
     */
    private VideoTrimActivity openTrim(FragmentActivity caller, String trimOffFlag) {
        String path = "/sdcard/DCIM/clip.mp4";
        // Registers a 4000 ms length for this path with the shadow media player, so a player
        // opened on the file can prepare without a real clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MediaModel video = new MediaModel.Builder().sourceType(0).filePath(path).duration(4000).build();
        VideoTrimActivity.launch(caller, 8002, null, video, trimOffFlag, false);
        // launch only records the start on the caller; the recorded intent is what the trim
        // activity is built from.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        // setup() runs create, start, resume and visible with the launch intent, as a real start
        // would.
        VideoTrimActivity trim = Robolectric.buildActivity(VideoTrimActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return trim;
    }

    /** Only the flag "Off" turns trimming off: the trim bar, rotate and crop are hidden. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trimOffHidesTheTrimBar() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Passes the class's own TRIM_OFF_VALUE so the test follows that constant.
        VideoTrimActivity trim = openTrim(caller, VideoTrimActivity.TRIM_OFF_VALUE);
        ScreenPng.write(trim, "gallery-video-trim");
        assertEquals(View.INVISIBLE, trim.findViewById(R.id.video_trim_tool).getVisibility());
        assertEquals(View.INVISIBLE, trim.findViewById(R.id.layout_rotate).getVisibility());
        assertEquals(View.INVISIBLE, trim.findViewById(R.id.layout_crop).getVisibility());
    }
}
