/*
 * getValue returns the lowercase wire string; for example, MidDownloader gives mid_downloader. The
 * HTTP core's client uses Unknown.
 */
package com.dordeno.mobile.platform.monitor.model;

/**
 * Which client a monitored call came from; the value goes out with each monitor event.
 */
public enum MonitorType {
    Unknown("unknown"),
    MidDownloader("mid_downloader");

    private final String value;

    MonitorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
