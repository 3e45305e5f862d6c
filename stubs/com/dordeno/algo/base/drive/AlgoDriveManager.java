package com.dordeno.algo.base.drive;

import android.content.Context;

/** Stand-in for the AI SDK's XYAIDrive backend loader (a device-bound native library): init loads libXYAIDrive and throws where it is not bundled. */
public class AlgoDriveManager {
    private static volatile boolean loaded;

    public static synchronized void init(Context context) {
        if (!loaded) {
            System.loadLibrary("XYAIDrive");
            loaded = true;
        }
    }
}
