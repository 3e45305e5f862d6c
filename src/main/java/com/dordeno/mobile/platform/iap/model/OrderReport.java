package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

/**
 * Google order event sent to the commerce server's buried-point report, as Gson JSON; no caller in this tree sets a field.
 */
@Keep
public class OrderReport {
}
