/*
 * Sends routing diagnostics to the RouteCallback registered with RouteManager, each as an event
 * name plus a map of string fields. Every method first fetches that callback and does nothing when
 * none is set. Values come from the given zones or from RouteManager's current CountryManager, the
 * SIM country and the default locale. Three methods, reportActiveCountry, reportNoCache and
 * reportCountryRepair, catch and print any exception. The rest let exceptions, such as one from a
 * null zone or throwable, reach the caller.
 */
package route.analytics;

import android.text.TextUtils;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.route.RouteCallback;
import com.dordeno.mobile.platform.route.RouteManager;
import com.dordeno.mobile.platform.route.country.CountryManager;
import com.dordeno.mobile.platform.route.country.CountryZone;

import app.country.CountryCodeUtils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class RouteEventReporter {

    /**
     * Records where the country comes from: the SIM, the locale, and the route manager's chosen
     * country and type. Empty values are sent as the text "null", so every key is present.
     */
    public static void reportActiveCountry() {
        RouteCallback callback = RouteManager.getInstance().getRouteCallback();
        if (callback == null) {
            return;
        }

        try {
            HashMap<String, String> data = new HashMap<>();
            String simCountry = CountryCodeUtils.getSimCountryCode(DordeNoHttpCore.getHttpContext());
            // Example: an empty SIM country gives haveSim "no" and simCountry "null", while "br"
            // gives "yes" and "br".
            data.put("haveSim", TextUtils.isEmpty(simCountry) ? "no" : "yes");
            data.put("simCountry", TextUtils.isEmpty(simCountry) ? "null" : simCountry);
            String systemCountry = Locale.getDefault().getCountry();
            data.put("localeCountry", TextUtils.isEmpty(systemCountry) ? "null" : systemCountry);
            CountryManager zone = RouteManager.getInstance().getCountryManager();
            String country = zone.getCountryCode();
            // The type is read as a plain Enum and sent through toString, or as "null" when
            // absent.
            Enum zoneType = zone.getType();
            data.put("routeCountry", TextUtils.isEmpty(country) ? "null" : country);
            data.put("routeCountryType", zoneType == null ? "null" : zoneType.toString());
            callback.onDomainsLoaded("User_Active_Country", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty field map, so the event name alone carries the information.
     */
    public static void reportNoCache() {
        RouteCallback callback = RouteManager.getInstance().getRouteCallback();
        if (callback == null) {
            return;
        }

        try {
            callback.onDomainsLoaded("Dev_Route_Network_Receiver_No_Cache", new HashMap<>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGsonError(Throwable e, String cache) {
        RouteCallback callback = RouteManager.getInstance().getRouteCallback();
        if (callback == null) {
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        // Joins Class.toString and the message, e.g. "class java.lang.IllegalStateException-bad
        // json".
        data.put("throwable", e.getClass() + "-" + e.getMessage());
        data.put("cache", cache);
        callback.onDomainsLoaded("Dev_Route_Gson_Error", data);
    }

    public static void reportError(Throwable e, String url, JSONObject response) {
        RouteCallback callback = RouteManager.getInstance().getRouteCallback();
        if (callback == null) {
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("throwable", e.getClass() + "-" + e.getMessage());
        data.put("url", url);
        // A null response is stored as a null map value, which HashMap accepts, rather than the
        // text "null".
        data.put("content", response == null ? null : response.toString());
        callback.onDomainsLoaded("Dev_Route_Error", data);
    }

    public static void reportCountryZoneInit(CountryZone zone) {
        RouteCallback callback = RouteManager.getInstance().getRouteCallback();
        if (callback == null) {
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("country", zone.getCountryCode());
        data.put("type", zone.getType().name());
        data.put("zone", zone.getZone().value());
        data.put("reason", zone.reason);
        callback.onDomainsLoaded("Dev_Route_Country_Zone_Init", data);
    }

    /**
     * Sent under the same event name as reportCountryZoneInit; the three switch keys set it apart.
     */
    public static void reportCountrySwitch(CountryZone oldZone, CountryZone newZone) {
        RouteCallback callback = RouteManager.getInstance().getRouteCallback();
        if (callback == null) {
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("country", newZone.getCountryCode());
        data.put("type", newZone.getType().name());
        data.put("zone", newZone.getZone().value());
        // Despite their names, these flags are true when the old and new values match, and a
        // country match also needs a non-empty old code.
        boolean countrySwitch = !TextUtils.isEmpty(oldZone.getCountryCode()) && oldZone.getCountryCode().equals(newZone.getCountryCode());
        boolean typeSwitch = oldZone.getType() == newZone.getType();
        boolean zoneSwitch = oldZone.getZone().equals(newZone.getZone());
        // A match sends "yes", and a change sends both values, e.g. old "US" and new "BR" give
        // "US&&BR". An empty old code always counts as a change.
        data.put("countrySwitch", !countrySwitch ? oldZone.getCountryCode() + "&&" + newZone.getCountryCode() : "yes");
        data.put("typeSwitch", !typeSwitch ? oldZone.getType().name() + "&&" + newZone.getType().name() : "yes");
        // Zones are compared with equals and written with their toString, not value().
        data.put("zoneSwitch", !zoneSwitch ? oldZone.getZone() + "&&" + newZone.getZone() : "yes");
        callback.onDomainsLoaded("Dev_Route_Country_Zone_Init", data);
    }

    /**
     * Reads country, type and zone from the given manager and pairs them with the url and the
     * outcome text.
     */
    public static void reportFirebaseResult(CountryManager zone, String url, boolean success, String what) {
        RouteCallback callback = RouteManager.getInstance().getRouteCallback();
        if (callback == null) {
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("success", String.valueOf(success));
        data.put("country", zone.getCountryCode());
        data.put("type", zone.getType().name());
        data.put("zone", zone.getZone().value());
        data.put("fullUrl", url);
        data.put("detail", what);
        callback.onDomainsLoaded("Dev_Route_Firebase_Result", data);
    }

    public static void reportFirebaseConfigResult(String blocked, String baseUrl) {
        RouteCallback callback = RouteManager.getInstance().getRouteCallback();
        if (callback == null) {
            return;
        }

        // Unlike reportFirebaseResult, this takes the current CountryManager from RouteManager
        // itself.
        CountryManager zone = RouteManager.getInstance().getCountryManager();
        HashMap<String, String> data = new HashMap<>();
        data.put("blocked", blocked);
        data.put("backupDomain", baseUrl);
        data.put("country", zone.getCountryCode());
        data.put("type", zone.getType().name());
        data.put("zone", zone.getZone().value());
        callback.onDomainsLoaded("Dev_Route_Firebase_Config_Result", data);
    }

    public static void reportCountryIllegal(String testCountry) {
        RouteCallback callback = RouteManager.getInstance().getRouteCallback();
        if (callback == null) {
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        // An empty or null test country is sent as the text "null".
        data.put("routeCountry", TextUtils.isEmpty(testCountry) ? "null" : testCountry);
        callback.onDomainsLoaded("Dev_Route_Country_Illegal", data);
    }

    /**
     * Reports the new and original country and zone side by side, each empty value replaced by the
     * text "null".
     */
    public static void reportCountryRepair(CountryZone old, CountryZone newZone) {
        RouteCallback callback = RouteManager.getInstance().getRouteCallback();
        if (callback == null) {
            return;
        }

        try {
            HashMap<String, String> data = new HashMap<>();
            data.put("country", TextUtils.isEmpty(newZone.getCountryCode()) ? "null" : newZone.getCountryCode());
            data.put("zone", TextUtils.isEmpty(newZone.getZone().value()) ? "null" : newZone.getZone().value());

            data.put("originCountry", TextUtils.isEmpty(old.getCountryCode()) ? "null" : old.getCountryCode());
            data.put("originZone", TextUtils.isEmpty(old.getZone().value()) ? "null" : old.getZone().value());
            callback.onDomainsLoaded("Dev_Route_Country_Repair", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
