package com.dordeno.mobile.platform.iap.model;

import androidx.annotation.Keep;

/**
 * One item of a virtual-coin balance batch change; no caller in this tree sets a field.
 */
@Keep
public class CoinModifyItemReq {
}
