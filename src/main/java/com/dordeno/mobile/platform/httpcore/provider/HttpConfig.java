/*
 * Plain mutable holder read by the HTTP core. Only ParamsBuilder checks appKey's length, and it
 * rejects anything other than 8 characters.
 */
package com.dordeno.mobile.platform.httpcore.provider;

import app.filter.EventReporter;

/**
 * Settings the app hands to DordeNoHttpCore.init: the 8-character app key, the debug flag and the
 * receiver of monitor events.
 */
public class HttpConfig {

    public String appKey;
    public boolean isDebug;
    public EventReporter kvEventListener;

    /**
     * The key version: the six digits after the two-character product prefix of the app key, or 0
     * when they are not a number.
     */
    public int getAppKeyCode() {
        // Example: two letters followed by 000123 gives 123. A null key or a non-numeric tail
        // gives 0 through the caught exception.
        try {
            return Integer.parseInt(appKey.substring(2));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
