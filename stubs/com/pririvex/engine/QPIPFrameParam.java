package com.pririvex.engine;

/** Stand-in for the absent camera engine SDK class QPIPFrameParam (device camera engine: nothing is captured or rendered): only what the tree uses. */
public class QPIPFrameParam {
    public QPIPFrameParam duplicate() {
        return new QPIPFrameParam();
    }

    public void uninit() {
    }
}
