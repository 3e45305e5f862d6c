package com.xy.googlepaylib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.billing.BillingManager;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterInterceptor;
import com.xy.googlepaylib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 35: the paywall as home opens it (home/billing, request code 24585). Without a Play Store
 * nothing can be bought: the purchase and the restore stop at the store check and the user stays
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /** The http core is up before any screen, as in the app; the device store reads its context. */
    @Before
    public void initHttpCore() {
    }

    private static Intent paywall() {
        return new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
    }

    @Test
    public void homeOpensThePaywallByRouteAndUnpaidPurchaseAndRestoreFail() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(home).hostAndPath("home/billing")
                .putInt("backHome", 1)
                .putBoolean("payAfterClose", true)
                .requestCode(24585)
                .forward();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(24585, started.requestCode);
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tvContinue).performClick();
        assertEquals("Google Play connection failed!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.tvRestore).performClick();
        assertEquals("Google Play connection failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.isVip());

        activity.findViewById(R.id.ivClose).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditPacksAreOnlyForVip() {
        Activity activity = Robolectric.buildActivity(PaymentActivity.class,
                paywall().putExtra("isCredit", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.tvPageTitle);
        assertEquals(activity.getString(R.string.pay_title_vip), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvRestore).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvVipState).getVisibility());
    }

    @Test
    public void closingTheGuidePageGoesHome() {
        List<String> routes = new CopyOnWriteArrayList<>();
        RouterInterceptor recorder = chain -> {
            routes.add(chain.request().getHostAndPath());
            chain.proceed(chain.request());
        };
        Router.addRouterInterceptor(recorder);
        try {
            Activity activity = Robolectric.buildActivity(PaymentActivity.class,
                    paywall().putExtra("guide", true)).setup().get();
            activity.findViewById(R.id.ivClose).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("home/main", routes.get(0));
            assertTrue(activity.isFinishing());
        } finally {
            Router.removeRouterInterceptor(recorder);
        }
    }
}
