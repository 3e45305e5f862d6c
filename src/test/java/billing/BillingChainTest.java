package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import app.billing2.BillingFacade;
import app.media3.ApplicationHolder;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.xy.googlepaylib.bean.PurchaseBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingChainTest {

    private static final String WEEKLY = "316_premium_normal_weekly";
    private static final String CREDIT = "316_consume_credit_100";

    private final List<String> results = new ArrayList<>();

    /** The store's prefs outlive a test (SubscribePreferences keeps them): the purchases here leave the user unsubscribed. */
    @After
    public void unsubscribed() {
        subscribe.SubscribePreferences.INSTANCE.setHasSubscribeOrders(false);
    }

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplication(app);
        BillingFacade.connectBilling(new BillingDataListener() {
            @Override public Context getContext() { return app; }
            @Override public SkuIdsListener billingClientConfig() {
                return new SkuIdsListener() {
                    @Override public List<String> getSkuIds() { return Collections.singletonList(WEEKLY); }
                    @Override public List<String> getInAppSkus() { return Collections.singletonList(CREDIT); }
                    @Override public List<String> getSubsSkus() { return Collections.singletonList(WEEKLY); }
                    @Override public List<String> getExtraInAppSkus() { return Collections.emptyList(); }
                    @Override public String getZone() { return "us"; }
                    @Override public String getProfileTag() { return null; }
                };
            }
        });
    }

    @Test
    public void withoutPlayStoreTheAppStaysUnpaidAndAPurchaseFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingEventListener listener = new BillingEventListener() {
            @Override public void onStateChanged(boolean isChange) {}
            @Override public void onRefreshed() {}
            @Override public void onCancel() {}
            @Override public void onResult(int code, boolean success, String productId, String orderId) {
                results.add(code + " " + success + " " + productId);
            }
        };
        app.billing.BillingManager.INSTANCE.addListener(listener);
        try {
            ShadowLooper.idleMainLooper();
            assertFalse(BillingManager.INSTANCE.isReady());
            assertFalse(app.billing.BillingManager.isPaySupported());
            assertFalse(app.billing.BillingManager.isVip());
            app.billing.BillingManager.INSTANCE.pay(activity, WEEKLY, false, false, null);
            assertEquals(Collections.singletonList(
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE + " false " + WEEKLY), results);
        } finally {
            app.billing.BillingManager.INSTANCE.removeListener(listener);
        }
    }

    @Test
    public void skuIdsMapToSubscriptionAndInApp() {
        assertTrue(PurchaseUtils.isSubsSku(WEEKLY));
        assertFalse(PurchaseUtils.isInAppSku(WEEKLY));
        assertTrue(PurchaseUtils.isInAppSku(CREDIT));
        assertFalse(PurchaseUtils.isSubsSku(CREDIT));
    }

    @Test
    public void restoredPurchasesKeepOnlyInAppOnesAsBeans() throws Exception {
        Purchase sub = purchase("GPA.1", WEEKLY, "tok-sub");
        Purchase credit = purchase("GPA.2", CREDIT, "tok-credit");
        BillingCacheMgr.INSTANCE.processPurchases(Arrays.asList(sub, credit), true);
        List<PurchaseBean> beans = BillingCacheMgr.INSTANCE.getPurchaseBeans();
        assertEquals(1, beans.size());
        assertEquals(CREDIT, beans.get(0).getId());
        assertFalse(app.billing.BillingManager.isVip());
    }

    private static Purchase purchase(String orderId, String sku, String token) throws Exception {
        JSONObject json = new JSONObject();
        json.put("orderId", orderId);
        json.put("productIds", new org.json.JSONArray().put(sku));
        json.put("purchaseToken", token);
        json.put("purchaseState", 1);
        json.put("acknowledged", false);
        json.put("purchaseTime", 1700000000000L);
        return new Purchase(json.toString(), "sig");
    }
}
