// Stand-in for the vendor's analytics library (com.dordeno.jallarix.common, not served by any registry):
// events go to logcat under the tag "UserBehaviorLog" instead of an analytics backend.
package com.dordeno.jallarix.common;

import android.util.Log;

import java.util.Map;

public final class UserBehaviorLog {
    private static final String TAG = "UserBehaviorLog";
    private static EnableConfig enableConfig = new EnableConfig(false);
    private static boolean allowCollectPrivacy;

    private UserBehaviorLog() {
    }

    public static void onKVEvent(String event, Map<String, ? extends String> params) {
        Log.d(TAG, event + " " + params);
    }

    public static void onAliEvent(String event, Map<String, ? extends String> params) {
        if (enableConfig.enableAli) {
            Log.d(TAG, "ali " + event + " " + params);
        }
    }

    public static void setEnableConfig(EnableConfig config) {
        enableConfig = config;
    }

    public static void setAllowCollectPrivacy(boolean allow) {
        allowCollectPrivacy = allow;
    }

    public static void updateAccount(String account, long duid) {
        Log.d(TAG, "account " + account + " duid " + duid);
    }
}
