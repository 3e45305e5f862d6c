/*
 * Nine plain constants with no fields or methods: the corners first, then the edges, then the
 * centre.
 */
package com.elnerex.gallery.widget.crop.handle;

/**
 * The part of the crop window a touch grabs: a corner, an edge, or the centre (moves the whole window).
 */
public enum Handle {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER
}
