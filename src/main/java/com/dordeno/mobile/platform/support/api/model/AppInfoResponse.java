package com.dordeno.mobile.platform.support.api.model;

import androidx.annotation.Keep;

/** Reply of the support server's AppInfo query; its fields are read by no caller in this tree. */
@Keep
public class AppInfoResponse {
}
