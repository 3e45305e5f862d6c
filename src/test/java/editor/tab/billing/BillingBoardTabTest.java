/*
 * Exercises the billing board with a minimal dependency map. A BoardTabController records every
 * closeTab call into closed and reports the billing view as the current tab. Each test taps
 * continue and expects the payment page to be started for a result. It then simulates the return
 * with onResume and checks that the board closed itself once and that no started activity's class
 * name mentions export. PaymentActivityTest.unpaid runs after every test, so each test starts from
 * the state that method sets.
 */
package editor.tab.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.velmetix.egm_editor.R;
import com.welvilio.face.base.module.edit.bean.BoardType;
import com.xy.googlepaylib.activity.PaymentActivity;
import com.xy.googlepaylib.activity.PaymentActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import editor.board.tab.BaseBoard;
import editor.board.tab.BoardTabController;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

/**
 * Job 28: the pay-to-export board as TabStateManager builds it for an unpaid export.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingBoardTabTest {

    private final List<BoardType> closed = new ArrayList<>();
    /**
     * JUnit creates a new test instance per test, so each test gets its own activity and
     * started-activity queues.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @After
    public void unpaid() {
        new PaymentActivityTest().unpaid();
    }

    private BillingBoardTab createBoard() {
        // An AppCompat theme is applied before the board inflates its view.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // Matches the map the board is built from: the activity and a controller, each keyed by
        // its class.
        HashMap<Class<?>, Object> map = new HashMap<>();
        map.put(FragmentActivity.class, activity);
        map.put(BoardTabController.class, new BoardTabController() {
            public void closeTab(BoardType boardType) { closed.add(boardType); }
            public BoardType getCurrentTab() { return BoardType.BILLING_VIEW; }
            // Because getTab returns null and switchTo returns false, the board cannot reach any
            // other tab in these tests.
            public BaseBoard getTab(BoardType boardType) { return null; }
            public void openTab(BoardType toTab, Object action) { }
            public boolean switchTo(BoardType toTab, BoardType fromTab, Object object) { return false; }
        });
        return new BillingBoardTab(map);
    }

    private void assertNoExportStarted() {
        // Drains every remaining started intent; any intent whose component class name contains
        // export, in any letter case, fails the test with the intent printed.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            assertFalse(next.toString(), next.getComponent().getClassName().toLowerCase().contains("export"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpaidExportTapOpensThePaywall() {
        BillingBoardTab board = createBoard();
        View view = board.createView();
        // Renders the view to a 320 by 224 image, which needs the native graphics mode set on this
        // test.
        ScreenPng.write(view, "board-billing", 320, 224);

        view.findViewById(R.id.tvContinue).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The paywall must be started for a result with the board's fixed request code and must
        // target PaymentActivity.
        assertEquals(24585, started.requestCode);
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric also keeps the same intent in the plain started queue; popping it here keeps
        // the paywall intent out of assertNoExportStarted.
        shadowOf(activity).getNextStartedActivity();
        // back from the paywall still unpaid: the board closes and no export starts
        board.onResume();
        assertEquals(List.of(BoardType.BILLING_VIEW), closed);
        assertNoExportStarted();
    }

    @Test
    public void purchaseOnThePaywallWithoutCreditServerStartsNoExport() {
        BillingBoardTab board = createBoard();
        board.createView().findViewById(R.id.tvContinue).performClick();
        Intent paywall = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        // buy completes a weekly purchase on a payment page built from the paywall intent; tapping
        // close must then finish that page.
        Activity page = PaymentActivityTest.buy(paywall, PaymentActivityTest.WEEKLY);
        page.findViewById(com.xy.googlepaylib.R.id.ivClose).performClick();
        assertTrue(page.isFinishing());

        // Back on the board after the purchase, the board must close, show the network error toast
        // because no credit server answers, and start no export.
        board.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls for up to three seconds for any toast; unlike the other loops, this one does not
        // sleep between idles.
        long end = System.currentTimeMillis() + 3000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of(BoardType.BILLING_VIEW), closed);
        assertEquals(activity.getString(R.string.face_lite_network_error), ShadowToast.getTextOfLatestToast());
        assertNoExportStarted();
    }
}
