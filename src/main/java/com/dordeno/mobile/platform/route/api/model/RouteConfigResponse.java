/*
 * Gson model without SerializedName, so the JSON keys must match the field names exactly, and
 * @Keep stops shrinking from renaming them. Each Zones entry pairs a zone with its Domain list
 * (code in domain, address in url) and its Country list. The lists stay null when missing, and
 * lastUpdateTime reads 0 when absent.
 */
package com.dordeno.mobile.platform.route.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * The route server's answer: the caller's country and zone as the server sees them, and per zone
 * the domain URLs by domain code and the countries that zone serves. Code 999 means the router
 * map is unchanged since lastUpdateTime.
 */
@Keep
public class RouteConfigResponse extends BaseResponse {

    public Data data;

    @Keep
    public static class Data {
        public String country;
        public String zone;
        public long lastUpdateTime;
        public List<Zones> zones;
    }

    @Keep
    public static class Zones {
        public String zone;
        public List<Domain> domainList;
        public List<Country> countryList;
    }

    @Keep
    public static class Domain {
        public String domain;
        public String url;
    }

    @Keep
    public static class Country {
        public String code;
        public String sns;
    }
}
