/*
 * Reads Intent extras defensively: a null intent, or any exception thrown while reading, gives
 * null or the caller's default instead of propagating.
 */
package com.dordeno.mobile.component.utils;

import android.content.Intent;
import android.os.Bundle;

public final class IntentExtras {
    public static Bundle getBundle(Intent intent, String key) {
        if (intent == null) {
            return null;
        }

        try {
            // Any exception from the lookup is swallowed and ends at the null return below.
            return intent.getBundleExtra(key);
        } catch (Exception e) {
        }
        return null;
    }

    public static int getInt(Intent intent, String key, int defValue) {
        if (intent == null) {
            return defValue;
        }

        try {
            // defValue covers a missing key as well as a thrown exception.
            return intent.getIntExtra(key, defValue);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static String getString(Intent intent, String key) {
        if (intent == null) {
            return null;
        }

        try {
            return intent.getStringExtra(key);
        } catch (Exception e) {
        }
        return null;
    }
}
