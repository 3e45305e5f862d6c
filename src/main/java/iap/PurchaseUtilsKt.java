package iap;

import nullness.Nullable;

public final class PurchaseUtilsKt {

    @Nullable
    public static BillingConfig.SkuGroup getSkuGroup(BillingConfig $this$skuGroup) {
        return null;
    }
}
