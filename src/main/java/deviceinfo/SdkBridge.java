/*
 * Delegates to OaidHelper: getSdkInfo returns its getOaid result and initSdkInfo calls its
 * initAsync.
 */
package deviceinfo;

import android.content.Context;

import app.identity.OaidHelper;

public class SdkBridge {
    public static String getSdkInfo() {
        return OaidHelper.getOaid();
    }

    public static void initSdkInfo(Context context) {
        OaidHelper.initAsync(context);
    }
}
