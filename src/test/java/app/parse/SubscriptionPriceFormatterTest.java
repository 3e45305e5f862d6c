/*
 * Checks the paywall price texts that SubscriptionPriceFormatter.buildSkuDetail builds from store
 * product data. One case compares a yearly plan with a weekly one. The other reads a weekly plan
 * whose offer starts with a free-trial phase. Each test builds ProductInfo objects through the
 * product helper, passes them with the application context, and reads the fields of the returned
 * GoodsInfo.
 */
package app.parse;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.billing.GoodsInfo;
import billing.product.ProductInfo;
import com.dordeno.mobile.componnent.qviapservice.base.entity.SubscriptionOfferDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The paywall's price texts (job 35): the yearly plan shown per week against the weekly plan, and
 * a free-trial offer read from the store's pricing phases.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionPriceFormatterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a product with a fixed name. The display string and the micros amount are set
     * separately, so callers keep them consistent by hand: 52_000_000 micros matches "$52.00".
     */
    private static ProductInfo product(String id, String price, long micros) {
        ProductInfo product = new ProductInfo(id);
        product.setName("subs");
        product.setPrice(price);
        product.setPriceMicros(micros);
        return product;
    }

    @Test
    public void yearlyPlanIsShownPerWeekWithItsSavingAgainstTheWeeklyPlan() {
        ProductInfo yearly = product("316_premium_normal_yearly", "$52.00", 52_000_000L);
        ProductInfo weekly = product("316_premium_normal_weekly", "$4.99", 4_990_000L);

        // Passing the weekly product as the last argument gives the formatter a reference price
        // for the saving. The expected values work out as follows: 52.00 over 52 weeks is 1.00 per
        // week, and 1.00 is about 20 percent of 4.99, so the saving is shown as 80 percent.
        GoodsInfo goods = SubscriptionPriceFormatter.buildSkuDetail(yearly, true, context, weekly);

        assertEquals("$1.00/week", goods.getPriceText());
        assertEquals("Save 80%", goods.getSavePercent());
        assertEquals("$52.00", goods.getPrice());
    }

    @Test
    public void freeTrialPhaseGivesTheTrialDaysAndTheLaterWeeklyPrice() throws Exception {
        ProductInfo weekly = product("316_premium_normal_weekly", "$4.99", 4_990_000L);
        // The two pricing phases are in store order. First comes a free phase with billing period
        // P3D, an ISO 8601 period of three days. Then comes the recurring weekly price. The
        // expected trial length of 3 comes from the first phase's period.
        JSONArray phases = new JSONArray()
                .put(new JSONObject().put("formattedPrice", "Free").put("priceAmountMicros", 0)
                        .put("billingPeriod", "P3D").put("recurrenceMode", 2))
                .put(new JSONObject().put("formattedPrice", "$4.99").put("priceAmountMicros", 4_990_000L)
                        .put("billingPeriod", "P1W").put("recurrenceMode", 1));
        weekly.setOfferDetails(Collections.singletonList(
                new SubscriptionOfferDetails("token", Collections.emptyList(), "weekly", "trial", phases)));

        // There is no comparison product here, so no saving is involved. The price field carries
        // the later weekly price with its period, not the bare price.
        GoodsInfo goods = SubscriptionPriceFormatter.buildSkuDetail(weekly, true, context, null);

        assertEquals(3, goods.getTp());
        assertEquals("3-day free trial", goods.getTipText());
        assertEquals("$4.99/week", goods.getPrice());
        assertEquals("Try it free", goods.getContinueText());
    }
}
