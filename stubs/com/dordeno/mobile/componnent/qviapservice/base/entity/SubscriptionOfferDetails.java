package com.dordeno.mobile.componnent.qviapservice.base.entity;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the qviapservice IAP library's subscription offer (the library is served by no
 * registry): the offer token and tags and its pricing phases, read from a JSON array.
 */
public class SubscriptionOfferDetails {
    public final String offerToken;
    public final List<String> offerTags;
    public final String basePlanId;
    public final String offerId;
    public final PricingPhases pricingPhases;

    public SubscriptionOfferDetails(String offerToken, List<String> offerTags, String basePlanId,
                                    String offerId, JSONArray pricingPhases) throws JSONException {
        this.offerToken = offerToken;
        this.offerTags = offerTags;
        this.basePlanId = basePlanId;
        this.offerId = offerId;
        List<PricingPhase> list = new ArrayList<>();
        for (int i = 0; i < pricingPhases.length(); i++) {
            list.add(new PricingPhase(pricingPhases.getJSONObject(i)));
        }
        this.pricingPhases = new PricingPhases(list);
    }

    public static class PricingPhases {
        public final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }
    }
}
