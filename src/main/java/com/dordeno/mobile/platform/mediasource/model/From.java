/*
 * Constant names are mixed in case (SourceReport against the lowercase rest), and code refers to
 * them as written.
 */
package com.dordeno.mobile.platform.mediasource.model;

/**
 * Which path delivered an attribution result: an app link, the change deep-link request (qulink),
 * the source report answer or a Firebase dynamic link.
 */
public enum From {
    applink,
    qulink,
    SourceReport,
    firebase
}
