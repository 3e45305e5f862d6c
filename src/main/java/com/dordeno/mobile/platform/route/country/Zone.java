/*
 * Maps each routing zone to the server name the route server uses, and back again. value() gives
 * the name to send, and getZoneByStr gives the zone for a name that was received.
 */
package com.dordeno.mobile.platform.route.country;

/**
 * The server regions that routing knows, with the name the route server uses for each.
 */
public enum Zone {
    ZONE_BIG_CHINA("hz"),
    ZONE_EAST_ASIA("asia1"),
    ZONE_AMERICAN("us"),
    ZONE_MIDDLE_EAST("meast");

    private final String value;

    Zone(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * The zone of a server name; an unknown or empty name gives the default zone, East Asia.
     */
    public static Zone getZoneByStr(String serverName) {
        for (Zone zone : values()) {
            // Matching ignores case, so "US" gives ZONE_AMERICAN. equalsIgnoreCase answers false
            // for null, so a null name also falls through to East Asia.
            if (zone.value.equalsIgnoreCase(serverName)) {
                return zone;
            }
        }
        return ZONE_EAST_ASIA;
    }
}
