package com.pririvex.engine;

/** Stand-in for the absent camera engine SDK class QRecorderStatus (device camera engine: nothing is captured or rendered): only what the tree uses. */
public class QRecorderStatus {
    /** Timestamp of the last recorded video frame, in ms. */
    public int mVFrameTS;
}
