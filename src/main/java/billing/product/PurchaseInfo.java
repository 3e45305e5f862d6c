/*
 * Records one purchase or entitlement. The id given to BaseEntity names the entitlement, while
 * productId, orderId and the price fields describe the store item and the order. Whether it is a
 * subscription is fixed at construction, and every other field is public and can be changed
 * through its setter or directly. restored starts false, and trialDays is a boxed Long, so an
 * unknown trial length can stay null.
 */
package billing.product;

import com.dordeno.mobile.componnent.qviapservice.base.entity.PurchaseType;

import com.dordeno.mobile.componnent.qviapservice.base.entity.BaseEntity;

/**
 * 商品购买付费信息
 */
public class PurchaseInfo extends BaseEntity {
    /**
     * Final, so a purchase cannot switch between subscription and one-time after it is created.
     */
    public final boolean subscription;              // 是否是订阅类型
    public boolean paid;                            // 是否付费
    public boolean autoRenew;                       // 是否自动续费
    /**
     * Boxed so that null can mean no trial information, which is different from an explicit 0.
     */
    public Long trialDays;                          // 体验天数
    public long expireTime;                         // 到期时间
    public String productId;                        // 商品 id
    public String currency;                         // 货币代码
    public String priceText;                        // 带格式的价格文案 36.99元
    public int quantity;                            // 商品数量
    public String orderId;                          // 订单号
    public boolean restored = false;                // 是否通过恢复得到的权益
    public PurchaseType purchaseType;               // 订单类型

    /**
     * entitlementId goes to BaseEntity and is separate from productId, which stays null until
     * setProductId runs.
     */
    public PurchaseInfo(String entitlementId, boolean subscription, PurchaseType purchaseType) {
        super(entitlementId);
        this.subscription = subscription;
        this.purchaseType = purchaseType;
    }

    /**
     * May return null; assigning the result to a long unboxes it and throws NullPointerException
     * in that case.
     */
    public Long getTrialDays() {
        return trialDays;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPriceText() {
        return priceText;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getOrderId() {
        return orderId;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public boolean isRestored() {
        return restored;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    /**
     * Accepts null, which clears the trial length back to unknown.
     */
    public void setTrialDays(Long trialDays) {
        this.trialDays = trialDays;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
