/*
 * Answers whether a purchase result flow holds a subscription purchase.
 */
package iap;

import android.text.TextUtils;

import java.util.List;

import billing.product.PurchaseInfo;

import checker.ResultChecker;
import checker.ResultFlow;

public class PurchaseChecker implements ResultChecker<PurchaseInfo> {

    @Override
    public boolean check(ResultFlow<PurchaseInfo> result, String skuId) {
        // skuId is only checked for being non-empty; it never filters which purchases count, so
        // any non-null subscription purchase in the flow yields true.
        if (result == null || TextUtils.isEmpty(skuId)) {
            return false;
        }
        if (result.isEmpty()) {
            return false;
        }
        List<PurchaseInfo> list = result.getAll();
        for (PurchaseInfo info: list) {
            if (info == null) {
                continue;
            }
            boolean subscription = info.isSubscription();
            if (subscription) {
                return subscription;
            }
        }
        return false;
    }
}
