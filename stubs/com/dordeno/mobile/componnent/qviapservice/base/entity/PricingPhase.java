package com.dordeno.mobile.componnent.qviapservice.base.entity;

import org.json.JSONObject;

/**
 * Stand-in for the qviapservice IAP library's pricing phase (the library is served by no registry):
 * one phase of a subscription offer, read from the store's JSON names.
 */
public class PricingPhase {
    public String formattedPrice;
    public long priceAmountMicros;
    public String priceCurrencyCode;
    public String billingPeriod;
    public int billingCycleCount;
    public int recurrenceMode;

    public PricingPhase(JSONObject json) {
        formattedPrice = json.optString("formattedPrice");
        priceAmountMicros = json.optLong("priceAmountMicros");
        priceCurrencyCode = json.optString("priceCurrencyCode");
        billingPeriod = json.optString("billingPeriod");
        billingCycleCount = json.optInt("billingCycleCount");
        recurrenceMode = json.optInt("recurrenceMode");
    }
}
