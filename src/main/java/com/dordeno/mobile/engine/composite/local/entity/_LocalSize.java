/*
 * Mutable public fields; the empty constructor leaves both at 0 until they are set.
 */
package com.dordeno.mobile.engine.composite.local.entity;

/**
 * A width x height pair in pixels, used by the local composite code for stream, export, clip and
 * thumbnail sizes.
 */
public class _LocalSize {
    public int width;
    public int height;

    public _LocalSize() {
    }

    public _LocalSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
