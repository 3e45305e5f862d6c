/*
 * Returns an identifier made of "[A2]" and a random UUID. It is created once, saved as a secure
 * preference and then cached in a volatile static.
 */
package app.identity;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import app.prefs.PrefsFactory;
import app.prefs.PreferenceStore;

public class DeviceFingerprint {
    public static volatile String cachedFingerprint;

    public static String getFingerprint(Context ctx) {
        if (TextUtils.isEmpty(cachedFingerprint)) {
            // Inside the lock the value is read again from storage, so concurrent first callers
            // end up with the one stored value rather than each saving a new UUID.
            synchronized (DeviceFingerprint.class) {
                PreferenceStore prefs = PrefsFactory.createPrefs(ctx, "xy_fingerprint");
                cachedFingerprint = prefs.getSecureString("finger_print", null);
                if (TextUtils.isEmpty(cachedFingerprint)) {
                    cachedFingerprint = "[A2]" + UUID.randomUUID().toString();
                    prefs.putSecureString("finger_print", cachedFingerprint);
                }
            }
        }
        return cachedFingerprint;
    }
}
