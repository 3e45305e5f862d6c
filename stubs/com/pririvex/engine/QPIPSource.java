package com.pririvex.engine;

/** Stand-in for the absent camera engine SDK class QPIPSource (device camera engine: nothing is captured or rendered): only what the tree uses. */
public class QPIPSource {
}
