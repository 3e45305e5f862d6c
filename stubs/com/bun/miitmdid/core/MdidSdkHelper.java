// Stand-in: MSA OAID SDK (com.bun.miitmdid, a vendor .aar that no registry serves). Only the members this
// app calls. It reports no id: no certificate is accepted and InitSdk answers "device not supported"
// without calling the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static final int SDK_VERSION_CODE = 20230919;

    /** The MSA result code for a device without an id provider. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    /**
     * The timeout is dropped in this stub, while the MSA SDK's own helper keeps it as the limit on
     * waiting for the ids.
     */
    public static void setGlobalTimeout(long timeoutMillis) {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
