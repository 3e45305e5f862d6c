/*
 * Holds routing configuration in memory as per-zone maps, one of domain code to URL and one of
 * country code to value. The maps are seeded from the constructor and merged with configs that
 * come either from a response or from the disk cache. A successful update replaces config,
 * rebuilds domainMap, merges into domains and countries, then saves the response as JSON.
 * loadCache reads that JSON back and runs the same parse and fill steps. Merging only adds or
 * overwrites keys within a zone, so seed entries stay unless a later config repeats their key.
 */
package app.route3;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.route.api.model.RouteConfigResponse;
import com.dordeno.mobile.platform.route.country.Zone;

import java.util.HashMap;

import app.httpcore.HttpCoreLogger;
import app.infocache.InfoCache;

public class RouteCache {

    public static final String TAG = "Jamin--->RouteCache";

    /**
     * Key under which the last accepted config JSON is saved in httpCache and read back by
     * loadCache.
     */
    public static final String DOMAIN_CACHE_KEY = "api/rest/router/domain/get";
    public final HashMap<Zone, HashMap<String, String>> initialDomains;
    public final HashMap<Zone, HashMap<String, String>> initialCountries;
    /**
     * domainMap holds only the zones parsed from the latest config, while domains also keeps the
     * seed entries and every earlier merge.
     */
    public HashMap<Zone, HashMap<String, String>> domainMap = new HashMap<>();
    public HashMap<Zone, HashMap<String, String>> domains;
    public HashMap<Zone, HashMap<String, String>> countries;
    public RouteConfigResponse config;
    public final InfoCache httpCache;

    public RouteCache(HashMap<Zone, HashMap<String, String>> initialDomains,
               HashMap<Zone, HashMap<String, String>> initialCountries) {
        domains = new HashMap<>();
        countries = new HashMap<>();
        httpCache = DordeNoHttpCore.getDordeNoHttpCache();
        this.initialDomains = initialDomains;
        // initialDomains must be non-null, but initialCountries may be null or empty. putAll
        // copies only the outer map, so the inner per-zone maps are the same objects as the
        // caller's and later merges change them too.
        domains.putAll(initialDomains);
        this.initialCountries = initialCountries;
        if (null != initialCountries && initialCountries.size() > 0) {
            countries.putAll(initialCountries);
        }
    }

    public HashMap<String, String> getCountries(Zone zone) {
        return countries.get(zone);
    }

    /**
     * Expects config.data.zones to be non-null; update checks this first, and in loadCache any
     * failure here is caught. For a country code listed twice in a zone, the later entry wins.
     */
    public final void fillCountries(RouteConfigResponse config) {
        if (null == config || null == config.data) {
            return;
        }
        for (RouteConfigResponse.Zones zones : config.data.zones) {
            if (null == zones || null == zones.countryList || zones.countryList.size() <= 0) {
                continue;
            }
            HashMap<String, String> item = new HashMap();
            for (RouteConfigResponse.Country country : zones.countryList) {
                item.put(country.code, country.sns);
            }
            Zone key = Zone.getZoneByStr(zones.zone);
            // key: zone -> value: (key: countryCode -> value:sns)
            if (countries.containsKey(key)) {
                countries.get(key).putAll(item);
            } else {
                countries.put(key, item);
            }
        }
    }

    /**
     * Returns a new map holding just this config's zones and, as a side effect, merges the same
     * entries into domains. A zone whose domainList is empty still gets an empty entry, whereas
     * fillCountries skips empty lists.
     */
    public final HashMap<Zone, HashMap<String, String>> parseDomains(RouteConfigResponse config) {
        if (null == config || null == config.data) {
            return new HashMap<>();
        }
        HashMap<Zone, HashMap<String, String>> data = new HashMap<>();
        for (RouteConfigResponse.Zones zones : config.data.zones) {
            if (null == zones || null == zones.domainList) {
                continue;
            }
            HashMap<String, String> item = new HashMap<>();
            for (RouteConfigResponse.Domain domain : zones.domainList) {
                item.put(domain.domain, domain.url);
            }
            Zone key = Zone.getZoneByStr(zones.zone);
            if (domains.containsKey(key)) {
                domains.get(key).putAll(item);
            } else {
                domains.put(key, item);
            }
            // When the zone was new to domains, this same item object is now stored in both maps,
            // so later merges into domains show up in the returned map as well.
            data.put(Zone.getZoneByStr(zones.zone), item);
        }
        return data;
    }

    public HashMap<String, String> getDomains(Zone zone) {
        return domains.get(zone);
    }

    public RouteConfigResponse getConfig() {
        return config;
    }

    public boolean hasConfig() {
        return config != null && config.data != null;
    }

    public boolean isDomainMapEmpty() {
        return domainMap.size() == 0;
    }

    /**
     * Unlike update, a cached config is used without checking success or its zone count.
     */
    public void loadCache() {
        String cache = httpCache.getInfo(DOMAIN_CACHE_KEY);
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        try {
            // Malformed JSON or any exception from the following steps is caught below;
            // assignments made before the failure stay in effect.
            config = new Gson().fromJson(cache, RouteConfigResponse.class);
            // 这里解析一下，存放的是Domain_Code->Domain_URL
            domainMap = parseDomains(config);
            fillCountries(getConfig());
            HttpCoreLogger.logInfo(TAG, "loadCache diskCache");
        } catch (Exception e) {
            // 缓存内容无法解析时忽略
        }
    }

    public void update(RouteConfigResponse config) {
        // Anything other than a successful response with at least one zone leaves the state and
        // the disk cache unchanged.
        if (config != null && config.success && config.data != null && config.data.zones != null && config.data.zones.size() != 0) {
            this.config = config;
            domainMap = parseDomains(config);
            fillCountries(getConfig());
            // Saving comes last, so the stored JSON is exactly what a later loadCache replays.
            httpCache.saveInfo(DOMAIN_CACHE_KEY, new Gson().toJson(config));
        }
    }
}
