/*
 * Request body naming the country, the delivery settings and the page keys whose elements are
 * wanted.
 */
package com.dordeno.mobile.platform.support.api.model;

import androidx.annotation.Keep;

/** A page-element query of the support server. */
@Keep
public class PageElementReq {
    public String countryCode;
    public int deliveryType;
    public String detailDelivery;
    public String[] pageKeys;
}
