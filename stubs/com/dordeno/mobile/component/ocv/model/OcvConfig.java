package com.dordeno.mobile.component.ocv.model;

/** Stand-in for the one-click-video SDK's algorithm config (served by no registry), read from JSON. */
public class OcvConfig {
    public int clipMinDuration;
    public boolean repeatBGM;
}
