/*
 * Both helpers take a Catalog as their first argument and return null whatever the catalog and sku
 * id are.
 */
package iap;

import billing.product.SkuDetail;

import billingcore.NetworkRequest;

import org.jetbrains.annotations.Nullable;

public final class CatalogUtilsKt {

    @Nullable
    public static SkuDetail getProductDetail(BillingConfig.Catalog $this$getProductDetail, @Nullable String skuId) {
        return null;
    }

    @Nullable
    public static NetworkRequest getNetworkRequest(BillingConfig.Catalog $this$requestNetwork) {
        return null;
    }
}
