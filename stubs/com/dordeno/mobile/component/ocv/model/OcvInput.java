package com.dordeno.mobile.component.ocv.model;

/** Stand-in for the one-click-video SDK's template input (served by no registry): the template's clips and the chosen scenes. */
public class OcvInput {
    public Clip[] clips;
    public int[] scenes;

    public OcvInput(Clip[] clips) {
        this.clips = clips;
    }

    public static class Clip {
        public int checkScript;
        public int duration;
        public int mediaType;
    }
}
