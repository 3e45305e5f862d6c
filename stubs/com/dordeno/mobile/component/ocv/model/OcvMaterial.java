package com.dordeno.mobile.component.ocv.model;

/** Stand-in for the one-click-video SDK's material (served by no registry): one image or video to analyse. */
public class OcvMaterial {
    public String fileName;
    public int width;
    public int height;
    public float frameRate;
    public boolean isVideo;
    public float sampleRate;
}
