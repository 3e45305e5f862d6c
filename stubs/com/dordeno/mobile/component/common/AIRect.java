package com.dordeno.mobile.component.common;

/** Stand-in for the face-AI SDK's rectangle (served by no registry): left, top, width, height in pixels. */
public class AIRect {
    public int ix;
    public int iy;
    public int width;
    public int height;
}
