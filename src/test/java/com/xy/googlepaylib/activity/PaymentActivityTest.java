/*
 * Drives PaymentActivity, either routed from a plain activity through "home/billing" or built from
 * a direct intent whose extras (isCredit, guide) pick its mode. With no store, purchase and
 * restore stop with a toast. buy() installs PLAY as the billing, so a tap on tvContinue feeds an
 * OK purchase of the listed product back through the billing client's onPurchasesUpdated. Outcomes
 * are read from VIP state, the latest dialog, the activity's result and finishing flag, and routes
 * noted by a recording interceptor. Billing state lives in singletons, so unpaid() resets it after
 * every test.
 */
package com.xy.googlepaylib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.billing.BillingManager;
import app.billing.BillingViewModel;
import app.billing2.BillingFacade;
import billing.BillingCacheMgr;
import billing.product.ProductInfo;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.xy.googlepaylib.bean.PayMessage;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterInterceptor;
import com.xy.googlepaylib.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 35: the paywall as home opens it (home/billing, request code 24585). Without a Play Store
 * nothing can be bought: the purchase and the restore stop at the store check and the user stays
 * unpaid. A purchase that a test hands to the billing library (as Play would) makes the user VIP,
 * and the page goes back the way its extras say.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /**
     * WEEKLY makes the user VIP; CREDIT_100 is bought only after that, in
     * aVipBuyingCreditsGoesBackWithOk.
     */
    public static final String WEEKLY = "316_premium_normal_weekly";
    private static final String CREDIT_100 = "316_consume_credit_100";

    /**
     * Play at hand, for a test only (there is none here): the page may pay, and what it pays for
     * comes back through the billing library's purchase listener, as Play answers a purchase.
     */
    private static final BillingManager.Billing PLAY = new BillingManager.Billing() {
        // Asks BillingFacade, so VIP state comes from what the handed-back purchase updates, not
        // from a fixed answer.
        public boolean isVip() { return BillingFacade.INSTANCE.isVip(); }
        // Always ready, so the page goes past the store check that fails in
        // homeOpensThePaywallByRouteAndUnpaidPurchaseAndRestoreFail.
        public boolean isPayReady() { return true; }
        public void pay(Activity activity, PayMessage payMessage) {
            // Answers at once with an OK result and a one-item list holding a purchase of the SKU
            // the page asked to pay for.
            billing.BillingManager.INSTANCE.getBillingClient$app().onPurchasesUpdated(
                    BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                    new ArrayList<>(List.of(purchase(payMessage.getSkuId()))));
        }
        // Restoring does nothing while PLAY is installed.
        public void restorePurchases(boolean isRestore) { }
    };

    /**
     * The billing singletons outlive a test: the user is unpaid again afterwards, with no credits, and
     * no paywall left open (never destroyed here) hears the next test's purchase.
     */
    @After
    public void unpaid() {
        // Drops PLAY, so a test only has a store when it calls buy.
        BillingManager.INSTANCE.setBilling(null);
        billing.BillingClientCallBackMgr.listeners.clear();
        api.BillingApi.credits = null;
        // Empty purchases and purchase beans leave no VIP state behind.
        BillingCacheMgr.INSTANCE.setPurchases(Collections.emptyList());
        BillingCacheMgr.INSTANCE.setPurchaseBeans(Collections.emptyList());
    }

    /**
     * One product id with a fixed order id, token and signature; JSONException is checked, so it
     * is rethrown unchecked to let the helper sit inside an expression.
     */
    private static Purchase purchase(String sku) {
        try {
            return new Purchase(new JSONObject().put("orderId", "GPA.1").put("productIds", new JSONArray().put(sku))
                    .put("purchaseToken", "tok").put("purchaseState", 1).toString(), "sig");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the paywall with the store's product [sku] listed and buys it with Play at hand. */
    public static Activity buy(Intent intent, String sku) {
        // Setup runs before PLAY is installed, and the product is listed after it; only the tap
        // needs the store.
        Activity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        BillingManager.INSTANCE.setBilling(PLAY);
        ProductInfo product = new ProductInfo(sku);
        product.setPrice("$4.99");
        // The provider is scoped to the activity, so this is the page's own view model, and
        // setting skuDetailsData lists the product as if the store had sent it.
        new ViewModelProvider((PaymentActivity) activity).get(BillingViewModel.class)
                .getSkuDetailsData().setValue(List.of(product));
        activity.findViewById(R.id.tvContinue).performClick();
        // Runs the work posted after the purchase, such as the success dialog and the finishing of
        // the page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The http core is up before any screen, as in the app; the device store reads its context. */
    @Before
    public void initHttpCore() {
    }

    /**
     * A direct start with no route, and no extras unless the caller adds them.
     */
    private static Intent paywall() {
        return new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
    }

    @Test
    public void homeOpensThePaywallByRouteAndUnpaidPurchaseAndRestoreFail() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The same extras and request code that home sends.
        Router.with(home).hostAndPath("home/billing")
                .putInt("backHome", 1)
                .putBoolean("payAfterClose", true)
                .requestCode(24585)
                .forward();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(24585, started.requestCode);
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());

        // Built from the routed intent so the page gets backHome and payAfterClose.
        Activity activity = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tvContinue).performClick();
        // No store is pay-ready here, so the purchase stops at the store check with this toast.
        assertEquals("Google Play connection failed!", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next check sees the restore's own toast, not the purchase's.
        ShadowToast.reset();
        activity.findViewById(R.id.tvRestore).performClick();
        assertEquals("Google Play connection failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.isVip());

        activity.findViewById(R.id.ivClose).performClick();
        // Closing without a purchase gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditPacksAreOnlyForVip() {
        Activity activity = Robolectric.buildActivity(PaymentActivity.class,
                paywall().putExtra("isCredit", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.tvPageTitle);
        // Unpaid, a credit request shows the VIP paywall instead: VIP title, restore visible,
        // tvVipState hidden.
        assertEquals(activity.getString(R.string.pay_title_vip), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvRestore).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvVipState).getVisibility());
    }

    @Test
    public void aPurchaseOnThePaywallHomeOpensShowsSuccessAndClosesIt() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(home).hostAndPath("home/billing").putInt("backHome", 1).putBoolean("payAfterClose", true)
                .requestCode(24585).forward();
        // buy builds the page from the routed intent, so its extras decide how the page goes back
        // after the purchase.
        Activity activity = buy(shadowOf(home).getNextStartedActivityForResult().intent, WEEKLY);

        assertTrue(BillingManager.isVip());
        // A success dialog is shown and the page finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVipBuyingCreditsGoesBackWithOk() {
        // This first purchase makes the user VIP so the credit page sells credits; its paywall is
        // never destroyed, which is why unpaid clears the listeners.
        buy(paywall(), WEEKLY);
        Activity credits = buy(paywall().putExtra("isCredit", true), CREDIT_100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(credits).getResultCode());
        assertTrue(credits.isFinishing());
    }

    @Test
    public void aPurchaseOnTheGuidePageGoesHomeWithoutADialog() {
        List<String> routes = new CopyOnWriteArrayList<>();
        RouterInterceptor recorder = recording(routes);
        Router.addRouterInterceptor(recorder);
        try {
            Activity activity = buy(paywall().putExtra("guide", true), WEEKLY);
            assertTrue(BillingManager.isVip());
            // Exactly one route is asked for, "home/main", and nothing else.
            assertEquals(List.of("home/main"), routes);
            // Null shows that no dialog was shown during this test.
            assertEquals(null, ShadowDialog.getLatestDialog());
            assertTrue(activity.isFinishing());
        } finally {
            Router.removeRouterInterceptor(recorder);
        }
    }

    @Test
    public void closingTheGuidePageGoesHome() {
        List<String> routes = new CopyOnWriteArrayList<>();
        RouterInterceptor recorder = recording(routes);
        Router.addRouterInterceptor(recorder);
        try {
            Activity activity = Robolectric.buildActivity(PaymentActivity.class,
                    paywall().putExtra("guide", true)).setup().get();
            activity.findViewById(R.id.ivClose).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The first route asked for after the close is "home/main".
            assertEquals("home/main", routes.get(0));
            assertTrue(activity.isFinishing());
        } finally {
            Router.removeRouterInterceptor(recorder);
        }
    }

    /** Notes each route the screens ask for, and lets it go on. */
    private static RouterInterceptor recording(List<String> routes) {
        // Notes the route and proceeds unchanged, so the screens behave as without the recorder.
        return chain -> {
            routes.add(chain.request().getHostAndPath());
            chain.proceed(chain.request());
        };
    }
}
