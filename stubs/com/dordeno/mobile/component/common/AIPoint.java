package com.dordeno.mobile.component.common;

import java.io.Serializable;

/** Stand-in for the face-AI SDK's point (served by no registry): a pixel position. */
public class AIPoint implements Serializable {
    public int ix;
    public int iy;

    public AIPoint() {
    }

    public AIPoint(int ix, int iy) {
        this.ix = ix;
        this.iy = iy;
    }
}
