/*
 * The helper returns null for every BillingConfig passed in.
 */
package iap;

import org.jetbrains.annotations.Nullable;

public final class PurchaseUtilsKt {

    @Nullable
    public static BillingConfig.SkuGroup getSkuGroup(BillingConfig $this$skuGroup) {
        return null;
    }
}
