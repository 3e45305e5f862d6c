/*
 * Mutable pair of pixel dimensions. The constructor only stores its two arguments and does not
 * check them.
 */
package com.dordeno.xyvideoplayer.library;

/**
 * Width and height of the video a player has opened, in pixels, as the player reports them once known.
 */
public class ExoVideoSize {
    public int width;
    public int height;

    public ExoVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
