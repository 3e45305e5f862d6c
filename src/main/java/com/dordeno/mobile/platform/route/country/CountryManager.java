/*
 * The constructor restores a stored CountryZone, or builds one from the app's code, then the SIM,
 * then the locale; it saves and reports only a newly built zone. updateCountry and setZone replace
 * the CountryZone, persist it through save and report the switch. host and ipCountryCode live
 * beside it in the same preferences file, while ipRouteAbnormal lives only in memory.
 */
package com.dordeno.mobile.platform.route.country;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

import app.country.CountryCodeUtils;
import route.analytics.RouteEventReporter;

/**
 * The country and zone that routing works for. It starts from what was stored, else from the
 * country the app set, the SIM or the locale, and is kept in private preferences. A better-trusted
 * source (CountryZone.Type order) is never replaced by a weaker one.
 */
public class CountryManager {

    private static final String PREFS_NAME = "DordeNoRouteCountry";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_ZONE = "zone";
    private static final String KEY_TYPE = "type";
    private static final String KEY_HOST = "host";
    private static final String KEY_IP_COUNTRY = "ip_country";

    private final SharedPreferences prefs;
    private CountryZone countryZone;
    private String host;
    private String ipCountryCode;
    /**
     * Never saved, so each new instance starts with false.
     */
    private boolean ipRouteAbnormal = false;

    public CountryManager(Context context, String countryCode, Zone zone) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        host = prefs.getString(KEY_HOST, null);
        ipCountryCode = prefs.getString(KEY_IP_COUNTRY, null);
        String storedType = prefs.getString(KEY_TYPE, null);
        String storedCountry = prefs.getString(KEY_COUNTRY, null);
        // Restoring needs both a stored type and a stored country; a missing zone key passes null
        // to Zone.getZoneByStr. Enum.valueOf throws IllegalArgumentException if the stored type
        // name matches no constant.
        if (storedType != null && storedCountry != null) {
            countryZone = new CountryZone(storedCountry, Zone.getZoneByStr(prefs.getString(KEY_ZONE, null)),
                    CountryZone.Type.valueOf(storedType));
            return;
        }
        if (!TextUtils.isEmpty(countryCode)) {
            // The app's code is upper-cased with Locale.US so the result does not depend on the
            // device language. A missing zone falls back to ZONE_EAST_ASIA in all three branches.
            countryZone = new CountryZone(countryCode.toUpperCase(Locale.US), zone == null ? Zone.ZONE_EAST_ASIA : zone,
                    CountryZone.Type.USER);
        } else {
            String sim = CountryCodeUtils.getSimCountryCode(context);
            if (!TextUtils.isEmpty(sim)) {
                // The SIM code is used as returned, without upper-casing.
                countryZone = new CountryZone(sim, zone == null ? Zone.ZONE_EAST_ASIA : zone, CountryZone.Type.SIM);
            } else {
                countryZone = new CountryZone(Locale.getDefault().getCountry().toUpperCase(Locale.US),
                        zone == null ? Zone.ZONE_EAST_ASIA : zone, CountryZone.Type.LOCALE);
            }
        }
        // Because this is saved, the next construction takes the stored branch, and from then on
        // the countryCode and zone passed in are ignored.
        save();
        RouteEventReporter.reportCountryZoneInit(countryZone);
    }

    public String getCountryCode() {
        return countryZone.getCountryCode();
    }

    public CountryZone.Type getCountryType() {
        return countryZone.getType();
    }

    public CountryZone.Type getType() {
        return countryZone.getType();
    }

    public Zone getZone() {
        return countryZone.getZone();
    }

    public String getHost() {
        return host;
    }

    public String getIpCountryCode() {
        return ipCountryCode;
    }

    public boolean isIpRouteAbnormal() {
        return ipRouteAbnormal;
    }

    public void setIpRouteAbnormal(boolean abnormal) {
        ipRouteAbnormal = abnormal;
    }

    /**
     * A country from the server (IP) is remembered as the IP country; it becomes the current one
     * only over an IP or LOCALE country.
     */
    public synchronized void updateCountry(String country, Zone zone, CountryZone.Type type) {
        // The IP country is recorded even when the priority check below rejects the switch.
        if (type == CountryZone.Type.IP) {
            ipCountryCode = country;
            prefs.edit().putString(KEY_IP_COUNTRY, country).apply();
        }
        // Lower ordinal wins: a type above the current one is ignored, and an equal one replaces
        // it. Example: with current ordinal 1, incoming 2 returns here, while incoming 1 or 0
        // switches.
        if (type.ordinal() > countryZone.getType().ordinal()) {
            return;
        }
        CountryZone old = countryZone;
        countryZone = new CountryZone(country, zone, type);
        save();
        // Reported even if country and zone are unchanged, since nothing is compared.
        RouteEventReporter.reportCountrySwitch(old, countryZone);
    }

    /**
     * The user's choice: always taken, with the host that serves it.
     */
    public synchronized void setZone(String host, Zone zone, CountryZone.Type type) {
        this.host = host;
        CountryZone old = countryZone;
        // Keeps the current country code and replaces only zone and type. There is no ordinal
        // check here, so a weaker type can overwrite a stronger one.
        countryZone = new CountryZone(countryZone.getCountryCode(), zone, type);
        save();
        RouteEventReporter.reportCountrySwitch(old, countryZone);
    }

    private void save() {
        // Writes all four keys in one apply, so host is saved together with the zone. A null host
        // removes its key, as putString with null does.
        prefs.edit()
                .putString(KEY_COUNTRY, countryZone.getCountryCode())
                .putString(KEY_ZONE, countryZone.getZone().value())
                .putString(KEY_TYPE, countryZone.getType().name())
                .putString(KEY_HOST, host)
                .apply();
    }
}
