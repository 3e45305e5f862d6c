/*
 * Request body without SerializedName keys, so the JSON keys are the field names themselves, and
 * renaming a field changes the wire format.
 */
package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

/**
 * Order consume request: the store order with its pay type, user token and country; the vcg
 * fields are sent only when set.
 */
@Keep
public class PaymentReq {

    /**
     * A primitive int, so it is always sent, as 0 when unset.
     */
    public int payType;

    public String token;

    public Order order;

    public String countryCode;

    public String msgTag;

    public String vcgProductId;

    public String vcgUserId;

    public String vcgToken;

    /**
     * The store order as the store returned it, with its price.
     */
    @Keep
    public static class Order {
        public String signature;
        public String originalJson;
        public String revenue;
        public String currency;
        public String extra;
    }
}
