/*
 * Looks up the SIM country code once through TelephonyManager, upper-cases it, and caches it in a
 * static field that every later call returns. If the code can't be read, an empty string is
 * cached, so the lookup is never retried.
 */
package app.country;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.httpcore.HttpCoreLogger;

public class CountryCodeUtils {

    public static String simCountryCode;

    public static String getSimCountryCode(Context context) {
        if (simCountryCode != null) {
            return simCountryCode;
        }
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (telephonyManager.getSimCountryIso() != null) {
                    simCountryCode = telephonyManager.getSimCountryIso().toUpperCase();
                }
            }
        }

        if (simCountryCode == null) {
            simCountryCode = "";
        } else {
            // toUpperCase follows the default locale, which can turn i into a dotted capital İ, so
            // that character is mapped back to a plain I.
            if (simCountryCode.contains("İ")) {
                simCountryCode = simCountryCode.replace("İ", "I");
            }
        }

        HttpCoreLogger.logInfo("SimUtil", "simCountryCode=" + simCountryCode);
        return simCountryCode;
    }
}
