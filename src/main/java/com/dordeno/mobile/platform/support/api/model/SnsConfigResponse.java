package com.dordeno.mobile.platform.support.api.model;

import androidx.annotation.Keep;

/** Reply of the support server's SnsConfig query; its fields are read by no caller in this tree. */
@Keep
public class SnsConfigResponse {
}
