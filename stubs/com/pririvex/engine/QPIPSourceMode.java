package com.pririvex.engine;

/** Stand-in for the absent camera engine SDK class QPIPSourceMode (device camera engine: nothing is captured or rendered): only what the tree uses. */
public class QPIPSourceMode {
    public int mode;

    public QPIPSourceMode() {
    }

    public QPIPSourceMode(QPIPSourceMode other) {
        this.mode = other.mode;
    }
}
