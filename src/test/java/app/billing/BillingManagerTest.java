package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import billing.BillingEventListener;
import com.android.billingclient.api.BillingClient;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void withoutPlayStoreStaysUnpaidAndPurchaseReportsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        BillingEventListener listener = new BillingEventListener() {
            @Override public void onStateChanged(boolean isChange) {}
            @Override public void onRefreshed() {}
            @Override public void onCancel() {}
            @Override public void onResult(int code, boolean success, String productId, String orderId) {
                results.add(code + " " + success + " " + productId);
            }
        };
        BillingManager.INSTANCE.addListener(listener);
        try {
            assertFalse(BillingManager.isVip());
            assertFalse(BillingManager.isPaySupported());
            BillingManager.INSTANCE.pay(activity, "316_premium_normal_weekly", false, false, null);
            assertEquals(Collections.singletonList(
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE + " false 316_premium_normal_weekly"), results);
            assertFalse(BillingManager.isVip());
        } finally {
            BillingManager.INSTANCE.removeListener(listener);
        }
    }
}
