/*
 * String.format pattern: the first argument precedes "app." and the second follows it.
 */
package com.appsflyer.internal;

public final class UrlTemplates {
    public static String appUrlFormat = "https://%sapp.%s";
}
