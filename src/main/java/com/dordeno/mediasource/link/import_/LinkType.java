/*
 * A two-value tag on a deep-link to-do, so later handling can branch on where it came from.
 */
package com.dordeno.mediasource.link.import_;

/**
 * Where a deep-link to-do came from: an app link opened by the user (APP_LINK) or a deferred link
 * the change-deeplink request matched to the device's advertising ids (CHANGE).
 */
public enum LinkType {
    APP_LINK,
    CHANGE
}
