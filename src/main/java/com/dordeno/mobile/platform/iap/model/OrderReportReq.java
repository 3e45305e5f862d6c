package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

/**
 * Body of the commerce server's order report, sent as Gson JSON; no caller in this tree sets a field.
 */
@Keep
public class OrderReportReq {
}
