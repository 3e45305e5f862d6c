/*
 * Plain holder with no logic. Every String stays null until filled, and isShareModel starts false,
 * so an unfilled instance reads as not a share.
 */
package com.dordeno.mobile.platform.mediasource.link;

/**
 * Attribution fields of a share link: the referrer carries mediaSource, campaign, adset, ad and
 * extra; appName and domain come from the penetrate URL. isShareModel is set once both
 * mediaSource and campaign were read from a referrer.
 */
public class ShareLinkParams {

    public String mediaSource;

    public String appName;

    public String domain;

    public String campaign;

    public String adset;

    public String ad;

    public String extra;

    public boolean isShareModel;
}
