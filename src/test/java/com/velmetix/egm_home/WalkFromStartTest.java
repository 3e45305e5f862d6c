/*
 * Walks from the launcher entry through the app's first screens with real touch events and audits
 * every screen and dialog on the way. open() waits for the caller to start an activity, builds it
 * from that intent and runs check(). check() recurses through the visible view tree, printing each
 * view and asserting that every enabled clickable control has a size, fits the window unless
 * inside a scrolling container, and is what reached() finds at its centre. tap() applies the same
 * reach test, then dispatches a down and an up through the window's root view. The steps depend on
 * order: each screen opens from the one before, and several open from the same home.
 */
package com.velmetix.egm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.app.slide.SlideActivity;
import com.velmetix.egm_gallery.GalleryActivity;
import com.velmetix.egm_home.module.boot.view.BootAct;
import com.velmetix.egm_home.module.draft.DraftAct;
import com.velmetix.egm_home.module.settings.view.SelectLanguageAct;
import com.velmetix.egm_home.module.settings.view.SettingAct;
import com.xy.googlepaylib.activity.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.domain.AppHttpClientProvider;
import app.storage.KvStore;
import screens.ScreenPng;
import stubserver.StubServer;

/**
 * The way in from the launcher on a phone of 360 by 740 dp, by touch: the slides, the paywall's close, the
 * privacy consent, the settings and their language list, the VIP paywall, Create photo (its first-use tips,
 * the face model's download) to the gallery, and the drafts. On each screen and dialog every control that
 * shows is printed with its size and place and must have a size, lie on the screen (or in a list that scrolls)
 * and be the view that a touch at its centre reaches; each tap is a touch at the control's centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromStartTest {

    @Test
    public void everyControlOnTheWayInShowsAndTakesATouch() throws Exception {
        // The server starts before the boot screen so its first requests reach it, and the finally
        // block shuts it down even when an assertion fails.
        StubServer server = new StubServer(StubServer.defaultData());
        KvStore.putString(AppHttpClientProvider.KEY_SERVER_DOMAIN, server.start());
        try {
            // A MAIN/LAUNCHER intent with the class set, as the launcher sends it.
            Activity boot = Robolectric.buildActivity(BootAct.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setClass(RuntimeEnvironment.getApplication(), BootAct.class)).setup().get();
            Activity slide = open(boot, SlideActivity.class, "walk-slide");
            // The same control is tapped three times; the walk expects the third tap to leave the
            // slides for the paywall.
            View next = slide.findViewById(R.id.text);
            tap(slide, next);
            tap(slide, next);
            tap(slide, next);
            Activity guide = open(slide, PaymentActivity.class, "walk-paywall");
            tap(guide, guide.findViewById(R.id.ivClose));
            Activity home = open(guide, HomeActivity.class, "walk-home");

            // The consent is the latest dialog once home is up; it is checked against its own
            // window's root view, since a dialog lies in a window of its own.
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertTrue("the privacy consent shows", privacy != null && privacy.isShowing());
            check(privacy.getWindow().getDecorView(), "walk-home-privacy");
            // Tapping through the dialog's root view makes touch dispatch follow the dialog's view
            // tree, not the activity's.
            tap(privacy.getWindow().getDecorView(), privacy.findViewById(R.id.tvAgree));
            assertTrue(!privacy.isShowing());
            check(home.getWindow().getDecorView(), "walk-home-agreed");

            // Settings, the paywall, the gallery and the drafts are all opened from the same home;
            // each open takes the next intent home started, and none of the opened screens is
            // closed.
            tap(home, home.findViewById(R.id.ivSetting));
            Activity settings = open(home, SettingAct.class, "walk-settings");
            tap(settings, settings.findViewById(R.id.btnLanguage));
            open(settings, SelectLanguageAct.class, "walk-language");

            tap(home, home.findViewById(R.id.ivVip));
            open(home, PaymentActivity.class, "walk-vip");

            // Permissions are granted before Create photo so the way to the gallery is not stopped
            // by a request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage.StoragePermissions.all());
            tap(home, home.findViewById(R.id.layoutNewPhoto));
            Dialog tips = ShadowDialog.getLatestDialog();
            check(tips.getWindow().getDecorView(), "walk-home-first-tips");
            tap(tips.getWindow().getDecorView(), tips.findViewById(R.id.tvStartUpConfirm));
            // Up to 40 rounds of 250 ms, about 10 seconds: Create photo is tapped again whenever
            // no dialog shows, until home starts an activity, since the first taps may only start
            // the model download.
            for (int i = 0; i < 40 && shadowOf(home).peekNextStartedActivity() == null; i++) {
                // A condition that never holds turns waitFor into a fixed pause that keeps pumping
                // the main looper.
                waitFor(() -> false, 250);
                if (!(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())) {
                    tap(home, home.findViewById(R.id.layoutNewPhoto));
                }
            }
            open(home, GalleryActivity.class, "walk-gallery");

            // The drafts are only opened after the gallery step, once the face model has been
            // downloaded.
            tap(home, home.findViewById(R.id.ivDraft));
            open(home, DraftAct.class, "walk-drafts");
        } finally {
            server.shutdown();
            // the downloaded face model stays for the process: later tests start without it
            String model = com.dordeno.mobile.component.galberio.QEGalbeRioClient.getGalbeRioModelPath();
            // A null path means no model to delete.
            if (model != null) {
                kotlin.io.FilesKt.deleteRecursively(new java.io.File(model));
            }
        }
    }

    /** Opens the activity that the caller started, lets it settle and checks its controls. */
    private static Activity open(Activity caller, Class<? extends Activity> type, String name) throws Exception {
        // Waits up to 10 seconds; peek leaves the intent queued and getNextStartedActivity then
        // takes it, so a later open from the same caller sees only newer starts.
        waitFor(() -> shadowOf(caller).peekNextStartedActivity() != null, 10000);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(caller.getClass().getSimpleName() + " started nothing", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, started).setup().get();
        // A fixed 500 ms of idling lets the new screen's layout and posted work settle before its
        // controls are checked.
        waitFor(() -> false, 500);
        check(activity.getWindow().getDecorView(), name);
        return activity;
    }

    /**
     * Pumps the main looper every 20 ms until the condition holds or the time runs out, then idles
     * once more, so work posted by the last step always runs before returning.
     */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints each view that shows with its place and size, writes the screen, and checks every control. */
    private static void check(View root, String name) {
        System.out.println("[walk] " + name + " " + root.getWidth() + "x" + root.getHeight());
        ScreenPng.write(root, name);
        // Recursion starts with the root as its own container and outside any scroller.
        check(root, root, "", false);
    }

    private static void check(View root, View view, String indent, boolean scrolls) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only ids in the app's resource package, top byte 0x7f, are looked up by name, so
        // getResourceEntryName is never asked for framework or generated ids; those print empty.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println("[walk] " + indent + view.getClass().getSimpleName() + " " + id + " " + at[0] + "," + at[1]
                + " " + view.getWidth() + "x" + view.getHeight()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        // A clickable root group is left out, since it covers the whole window and would always be
        // reached.
        if (view.isClickable() && view.isEnabled() && !(view instanceof ViewGroup && view == root)) {
            String what = view.getClass().getSimpleName() + " " + id;
            assertTrue(what + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            // Inside a scroller a control may rightly lie off screen, so only its size is checked
            // there.
            if (!scrolls) {
                assertTrue(what + " is off the screen", at[0] >= 0 && at[1] >= 0
                        && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
                // The touch point is the control's centre: a 40 by 40 control at (20, 100) is
                // probed at (40, 120).
                View reached = reached(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                // A reached view inside the control also passes, since a touch goes to the
                // innermost clickable view under it.
                assertTrue(what + " is covered by " + reached, reached == view || isWithin(reached, view));
            }
        }
        if (view instanceof ViewGroup) {
            // Once any ancestor scrolls, every descendant is treated as scrolling.
            boolean inner = scrolls || view instanceof RecyclerView || view instanceof ScrollView
                    || view instanceof NestedScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), indent + "  ", inner);
            }
        }
    }

    /** The view that takes a touch at (x, y): the topmost clickable view there, as touch dispatch finds it. */
    private static View reached(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open: a view at x 0 of width 100 takes x 99 but not x 100.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View top = null;
            float topZ = 0;
            // Children are walked from last to first, the last being drawn on top; a later-found
            // hit replaces the current one only with a strictly higher z. With equal z the last
            // child wins; an earlier child with z 4 beats later ones at z 0.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View found = reached(child, x, y);
                if (found != null && (top == null || child.getZ() > topZ)) {
                    top = found;
                    topZ = child.getZ();
                }
            }
            if (top != null) {
                return top;
            }
        }
        // With no child hit, the view itself takes the touch only if clickable or long-clickable;
        // null lets the parent fall back to itself.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean isWithin(View inner, View outer) {
        // Climbs from inner through its parents, inner included, until a parent is not a View; a
        // null inner gives false.
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static void tap(Activity activity, View control) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), control);
    }

    /** A touch, down then up, at the control's centre, through the window that shows it. */
    private static void tap(View window, View control) throws InterruptedException {
        assertNotNull(control);
        // The control must be shown on screen and have a size before it is touched.
        assertTrue(control + " does not show", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        assertTrue(control + " is off the screen", x < window.getWidth() && y < window.getHeight());
        // The same reach rule as check: the view found at the centre must be the control or lie
        // inside it.
        assertTrue(control + " is not reached by a touch", isWithin(reached(window, (int) x, (int) y), control));
        long down = SystemClock.uptimeMillis();
        // Both events share one down time, as one gesture needs; the up follows 50 ms later.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A click runs from a post after the up event, so the 300 ms of idling is what lets the
        // click happen.
        waitFor(() -> false, 300);
    }
}
