/*
 * Holds a resolved country code together with its routing Zone and the Type of source that
 * produced it. The reason field starts out as that type's name.
 */
package com.dordeno.mobile.platform.route.country;

/**
 * A country code with its zone and where it came from; USER, SIM, IP and LOCALE in falling
 * order of trust.
 */
public class CountryZone {

    public enum Type {
        USER,
        SIM,
        IP,
        LOCALE
    }

    private String countryCode;
    private Zone zone;
    private Type type;
    /** Why this country was chosen (its source), sent with the init report. */
    public String reason;

    public CountryZone(String countryCode, Zone zone, Type type) {
        this.countryCode = countryCode;
        this.zone = zone;
        this.type = type;
        // reason copies the enum name, so a USER entry reports "USER". A null type leaves reason
        // null instead of throwing.
        this.reason = type == null ? null : type.name();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Zone getZone() {
        return zone;
    }

    public Type getType() {
        return type;
    }
}
