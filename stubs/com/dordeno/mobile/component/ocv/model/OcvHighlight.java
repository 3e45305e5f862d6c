package com.dordeno.mobile.component.ocv.model;

/** Stand-in for the one-click-video SDK's highlight of a video (served by no registry): where it starts and how long it is. */
public class OcvHighlight {
    public int start;
    public int duration;
}
