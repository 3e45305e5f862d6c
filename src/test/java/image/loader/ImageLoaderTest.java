/*
 * Checks ImageLoader's static helpers against Glide's request manager for a live activity.
 * pauseRequests and resumeRequests set its paused state directly, while the scroll handler pauses
 * requests while a list settles and resumes them on idle or dragging.
 */
package image.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The loader's pause and resume helpers and its list-scroll handler, on the Glide requests of a
 * live activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A new activity is built for each test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pauseRequestsPausesAndResumeRequestsResumes() {
        ImageLoader.pauseRequests(activity);
        assertTrue(Glide.with(activity).isPaused());
        ImageLoader.resumeRequests(activity);
        assertFalse(Glide.with(activity).isPaused());
    }

    @Test
    public void scrollPausesWhileSettlingAndResumesOnDragOrIdle() {
        // The list is created on the activity, so the handler reaches the same Glide requests that
        // Glide.with(activity) reports on.
        RecyclerView list = new RecyclerView(activity);
        ImageLoader.onRecyclerScrollStateChanged(list, RecyclerView.SCROLL_STATE_SETTLING);
        assertTrue(Glide.with(activity).isPaused());
        ImageLoader.onRecyclerScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertFalse(Glide.with(activity).isPaused());
        // Settling pauses the requests again, and dragging then resumes them.
        ImageLoader.onRecyclerScrollStateChanged(list, RecyclerView.SCROLL_STATE_SETTLING);
        ImageLoader.onRecyclerScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        assertFalse(Glide.with(activity).isPaused());
    }
}
