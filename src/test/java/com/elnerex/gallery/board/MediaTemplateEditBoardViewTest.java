/*
 * Drives the speed-template board inside the gallery's main layout through addMedia calls and taps
 * on its timeline, then checks each slot's file path, each slot's view type, the Next button,
 * toasts and what the callback reports. setUp installs the speed settings in the GalleryManager
 * singleton before the layout is inflated, and tearDown puts default settings back so later tests
 * sharing that singleton do not see the template. Three slots of 3000, 3000 and 7000 ms with a
 * speed limit of 4 decide which videos fit: a clip fits when its duration times 4 reaches the
 * slot's length. In these assertions view type 0 marks a filled slot, 3 the empty slot chosen for
 * the next pick, 2 an empty slot that is not chosen, and 1 a filled slot that was tapped.
 */
package com.elnerex.gallery.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.GallerySettings;
import com.elnerex.gallery.R;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.gallery.model.MediaSpeedInfo;
import com.elnerex.gallery.widget.kit.supertimeline.view.KitTimeLine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import callback.MediaBoardCallback;
import screens.ScreenPng;

import static org.robolectric.Shadows.shadowOf;

/**
 * The speed template's board as the gallery screen holds it (board_templete_edit_view of its layout, for
 * GALLERY_TYPE_BOARD_SPEED): picks fill the template's slots in order, a video must fill its slot at the allowed
 * speed, and a tapped slot is replaced by the next pick.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTemplateEditBoardViewTest {

    private AppCompatActivity activity;
    private BaseMediaBoardView board;
    /**
     * Holds the list most recently passed to onSelectedMediaChanged, so a test can compare it with
     * the board's own mission list.
     */
    private List<MediaModel> reported;

    /** The template's host hands the gallery three slots (3 s, 3 s, 7 s); videos may be sped up 4 times. */
    @Before
    public void setUp() {
        MediaSpeedInfo info = new MediaSpeedInfo();
        // The slots are filled in this order: index 0 first, then 1, then 2.
        info.list = Arrays.asList(slot("s0", 3000), slot("s1", 3000), slot("s2", 7000));
        // With a factor of 4, a 1000 ms video covers 4000 ms, enough for a 3000 ms slot; a 1500 ms
        // video covers 6000 ms, short of the 7000 ms slot.
        info.limitVideoSpeed = 4;
        // These texts come back as toasts: the add text when a video is too short, the full text
        // when every slot is taken; the click and exchange texts are not asserted here.
        info.limitAddText = "too short";
        info.limitFullText = "all filled";
        info.limitClickText = "already chosen";
        info.limitExchangeText = "cannot swap";
        // The settings must be in place before setContentView below, because the layout is
        // inflated only after this call.
        GalleryManager.getInstance().setSettings(new GallerySettings.Builder()
                .setGalleryType(GallerySettings.GalleryType.GALLERY_TYPE_BOARD_SPEED)
                .setMediaSpeedInfo(info)
                .build());
        // The activity is only created here; the content view is set before start and resume so
        // the board exists when the activity becomes visible.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        activity = controller.get();
        activity.setContentView(R.layout.gallery_main_fragment_layout);
        controller.start().resume().visible();
        board = activity.findViewById(R.id.board_templete_edit_view);
        // Shown explicitly, because the tests tap its timeline children and draw the screen to a
        // PNG.
        board.setVisibility(View.VISIBLE);
        board.setMediaBoardCallback(new MediaBoardCallback() {
            @Override
            public void onSelectedMediaChanged(List<MediaModel> selectedList) {
                reported = selectedList;
            }

            // Neither this callback nor onConfirm is asserted, so both are left empty.
            @Override
            public void onOrderMapChanged(Map<MediaModel, SparseIntArray> orderedIntArrayMap) {
            }

            @Override
            public void onConfirm(ArrayList<MediaModel> mediaModelList) {
            }
        });
    }

    @After
    public void tearDown() {
        // A fresh builder with nothing set, so the singleton no longer holds the speed template
        // for other test classes.
        GalleryManager.getInstance().setSettings(new GallerySettings.Builder().build());
    }

    @Test
    public void picksFillTheSlotsInOrderAndAShortVideoIsRefused() {
        View next = activity.findViewById(R.id.btn_next);
        // With no slot filled, Next starts disabled.
        assertFalse(next.isEnabled());

        board.addMedia(media("a.mp4", 0, 1000), false);
        // 1 s at 4x fills the first 3 s slot; the next empty slot is chosen and Next can be pressed
        assertEquals(Arrays.asList("a.mp4", null, null), paths(board.getMediaMissionList()));
        assertEquals(Arrays.asList(0, 3, 2), viewTypes());
        assertTrue(next.isEnabled());
        // The callback's list carries null paths for the empty slots, just as the mission list
        // does.
        assertEquals(Arrays.asList("a.mp4", null, null), paths(reported));

        // 1000 ms at 4x is 4000 ms, which covers the second 3000 ms slot, so b.mp4 fills index 1.
        board.addMedia(media("b.mp4", 0, 1000), false);
        // 1.5 s at 4x is 6 s, short of the 7 s slot
        board.addMedia(media("c.mp4", 0, 1500), false);
        assertEquals("too short", ShadowToast.getTextOfLatestToast());
        // The refused clip leaves the list unchanged; only the toast shows the refusal.
        assertEquals(Arrays.asList("a.mp4", "b.mp4", null), paths(board.getMediaMissionList()));

        // a picture has no length to check; it fills the last slot and no slot stays chosen
        board.addMedia(media("d.jpg", 1, 0), false);
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "d.jpg"), paths(board.getMediaMissionList()));
        assertEquals(Arrays.asList(0, 0, 0), viewTypes());
        board.addMedia(media("e.jpg", 1, 0), false);
        // All three slots hold media and none is chosen, so a further picture is refused with the
        // full text.
        assertEquals("all filled", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "d.jpg"), paths(board.getMediaMissionList()));
        // Runs pending main-looper work so the screenshot shows the settled layout.
        shadowOf(Looper.getMainLooper()).idle();
        ScreenPng.write(activity, "gallery_template_edit_board");
    }

    @Test
    public void aTappedSlotIsReplacedByTheNextPick() {
        board.addMedia(media("a.mp4", 0, 1000), false);
        board.addMedia(media("b.mp4", 0, 1000), false);
        board.addMedia(media("d.jpg", 1, 0), false);

        // Timeline children follow slot order, so child 1 is the slot holding b.mp4; the next
        // assertion shows it marked as tapped (1).
        tap(((KitTimeLine) activity.findViewById(R.id.kit_timeline)).getChildAt(1));
        assertEquals(Arrays.asList(0, 1, 0), viewTypes());
        board.addMedia(media("f.jpg", 1, 0), false);

        // The tapped slot takes the new pick, b.mp4 is gone and the other slots are untouched.
        assertEquals(Arrays.asList("a.mp4", "f.jpg", "d.jpg"), paths(board.getMediaMissionList()));
        assertEquals(Arrays.asList(0, 0, 0), viewTypes());
        // Replacing a tapped slot on a full board shows no toast, unlike a plain add to a full
        // board.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedFilledSlotIsReplacedAndTheEmptySlotTakesTheNextPick() {
        board.addMedia(media("a.mp4", 0, 1000), false);
        board.addMedia(media("b.mp4", 0, 1000), false);

        // Slot 0 is filled; slot 2 was the chosen empty slot before this tap.
        tap(((KitTimeLine) activity.findViewById(R.id.kit_timeline)).getChildAt(0));
        board.addMedia(media("f.jpg", 1, 0), false);
        // the last empty slot is chosen again, so the next pick fills it
        assertEquals(Arrays.asList(0, 0, 3), viewTypes());
        board.addMedia(media("d.jpg", 1, 0), false);

        // f.jpg replaced a.mp4 in slot 0, and d.jpg went to the empty slot 2.
        assertEquals(Arrays.asList("f.jpg", "b.mp4", "d.jpg"), paths(board.getMediaMissionList()));
    }

    /**
     * A template slot has only an id and a required length; with no file path, paths() reports it
     * as null.
     */
    private static MediaModel slot(String id, long pitDuration) {
        MediaModel slot = new MediaModel.Builder().id(id).build();
        slot.setPitDuration(pitDuration);
        return slot;
    }

    /**
     * The id is the bare name and the file sits under /sdcard/DCIM/; in these tests sourceType 0
     * is a video and 1 is a picture, whose duration is 0.
     */
    private static MediaModel media(String path, int sourceType, long duration) {
        return new MediaModel.Builder().id(path).filePath("/sdcard/DCIM/" + path).sourceType(sourceType)
                .duration(duration).build();
    }

    private static List<String> paths(List<MediaModel> list) {
        List<String> paths = new ArrayList<>();
        for (MediaModel model : list) {
            // Removes the shared prefix so "/sdcard/DCIM/a.mp4" reads as "a.mp4"; an empty slot's
            // null path stays null.
            paths.add(model.getFilePath() == null ? null : model.getFilePath().substring("/sdcard/DCIM/".length()));
        }
        return paths;
    }

    private List<Integer> viewTypes() {
        List<Integer> types = new ArrayList<>();
        for (MediaModel model : board.getMediaMissionList()) {
            types.add(model.getMediaViewType());
        }
        return types;
    }

    /** A finger down and up again on the view, quicker than a long press. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time; the up comes 50 ms later, well short of a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the click handling posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
