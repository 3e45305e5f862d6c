/*
 * Receives an Activity whenever AppGlobals.notifyActivity runs with this callback registered.
 */
package com.dordeno.mobile.component.utils;

import android.app.Activity;

public interface ActivityCallback {
    void onActivity(Activity activity);
}
