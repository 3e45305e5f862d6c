/*
 * Pairs a width and a height in public mutable fields, with no checks.
 */
package com.elnerex.gallery.model;

/**
 * A width and height in pixels, such as the size a video is shown at.
 */
public class GSzie {
    public int width;
    public int height;

    public GSzie(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
