/*
 * Holds the pricing and offer data of one purchasable product, keyed by the billing product id
 * passed to BaseEntity. Every field is public and mutable, and the getters and setters read and
 * write those fields without checks. The two exceptions are getBillingPeriodDays, which parses
 * billingPeriod through FormatHelper.toInt, and hasBillingPeriod, which tests that text for being
 * non-empty. The name accessors use title, while productName has its own pair, so the two names
 * can differ.
 */
package billing.product;

import android.text.TextUtils;

import com.dordeno.mobile.componnent.qviapservice.base.entity.SubscriptionOfferDetails;

import java.util.List;

import com.dordeno.mobile.componnent.qviapservice.base.entity.BaseEntity;
import format.FormatHelper;
import com.google.gson.JsonElement;

/**
 * 购买商品信息
 */
public class ProductInfo extends BaseEntity {
    /**
     * The three type codes are distinct values from 1 to 3; no field of this class stores one of
     * them.
     */
    public static final int TYPE_INAPP = 1;          // 买断
    public static final int TYPE_SUBS = 2;           // 订阅
    public static final int TYPE_TRIAL = 3;          // 限时试用
    public JsonElement pricingDetails;             // 商品定价详情
    /**
     * Stored as text; getBillingPeriodDays turns it into an int and hasBillingPeriod reports
     * whether it is set at all.
     */
    public String billingPeriod;
    public String productName;
    public String offerToken;
    public String price;
    public double priceAmount;
    public int pricingPhaseCount;
    public String freeTrialPeriod;
    /**
     * Micros are millionths of the currency unit, so a price of 1.99 is held as 1990000.
     */
    public long priceMicros;                         // 商品Micros价格
    public String introPrice;                        // 入门价
    public String priceFormatted;                    // 商品格式化后的价格
    public String title;                             // 商品名称
    public String introPeriod;                       // 入门价格所使用的时长
    public long introPriceMicros;                    // 入门价格Micros价格
    public List<SubscriptionOfferDetails> offerDetails; // Offer 相关信息

    /**
     * Only the product id is set here; every other field keeps its default of null, 0 or 0.0 until
     * a setter runs.
     */
    public ProductInfo(String billingProductId) {
        super(billingProductId);
    }

    public void setPriceMicros(long priceMicros) {
        this.priceMicros = priceMicros;
    }

    public void setIntroPrice(String introPrice) {
        this.introPrice = introPrice;
    }

    /**
     * Writes title, not productName; getName reads the same field back.
     */
    public void setName(String name) {
        this.title = name;
    }

    public void setPriceFormatted(String priceFormatted) {
        this.priceFormatted = priceFormatted;
    }

    public void setIntroPeriod(String introPeriod) {
        this.introPeriod = introPeriod;
    }

    public void setIntroPriceMicros(long introPriceMicros) {
        this.introPriceMicros = introPriceMicros;
    }

    public void setOfferDetails(List<SubscriptionOfferDetails> offerDetails) {
        this.offerDetails = offerDetails;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public JsonElement getPricingDetails() {
        return this.pricingDetails;
    }

    public String getOfferToken() {
        return this.offerToken;
    }

    public String getPrice() {
        return this.price;
    }

    public double getPriceAmount() {
        return this.priceAmount;
    }

    /**
     * The day count is whatever FormatHelper.toInt makes of the stored billingPeriod text;
     * hasBillingPeriod reports whether that text is set.
     */
    public int getBillingPeriodDays() {
        return FormatHelper.toInt(this.billingPeriod);
    }

    public int getPricingPhaseCount() {
        return this.pricingPhaseCount;
    }

    public String getFreeTrialPeriod() {
        return this.freeTrialPeriod;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getIntroPrice() {
        return introPrice;
    }

    public String getName() {
        return title;
    }

    public String getPriceFormatted() {
        return priceFormatted;
    }

    public String getIntroPeriod() {
        return introPeriod;
    }

    public long getIntroPriceMicros() {
        return introPriceMicros;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are visible through this object.
     */
    public List<SubscriptionOfferDetails> getOfferDetails() {
        return offerDetails;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * False for both null and an empty string, since TextUtils.isEmpty treats them alike.
     */
    public boolean hasBillingPeriod() {
        return !TextUtils.isEmpty(this.billingPeriod);
    }

    public void setPricingDetails(JsonElement pricingDetails) {
        this.pricingDetails = pricingDetails;
    }

    public void setOfferToken(String offerToken) {
        this.offerToken = offerToken;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmount(double priceAmount) {
        this.priceAmount = priceAmount;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public void setPricingPhaseCount(int pricingPhaseCount) {
        this.pricingPhaseCount = pricingPhaseCount;
    }

    public void setFreeTrialPeriod(String freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }
}
