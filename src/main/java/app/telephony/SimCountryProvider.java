/*
 * Reads the SIM country code once, upper-cases it, and caches it in a static field for later
 * calls.
 */
package app.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCountryProvider {
    public static String simCountryIso;

    public static String getSimCountryIso(Context context) {
        if (simCountryIso != null) {
            return simCountryIso;
        }

        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
            if (telephonyManager != null && telephonyManager.getSimCountryIso() != null) {
                simCountryIso = telephonyManager.getSimCountryIso().toUpperCase();
            }
        }
        // Empty is cached too, so a first call without a context or telephony service fixes the
        // result at empty for the process.
        if(simCountryIso == null){
            simCountryIso = "";
        }
        else{
            // Upper-casing under a Turkish default locale turns i into a dotted capital I, which
            // is mapped back to a plain I.
            if(simCountryIso.contains("\u0130")){
                simCountryIso = simCountryIso.replace("\u0130","I");
            }
        }
        return simCountryIso;
    }
}
