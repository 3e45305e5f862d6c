package com.dordeno.algo.base.util;

import android.content.Context;

/** Stand-in for the AI SDK's XYAIUtil backend loader (a device-bound native library): init loads libXYAIUtil and throws where it is not bundled. */
public class AlgoUtilManager {
    private static volatile boolean loaded;

    public static synchronized void init(Context context) {
        if (!loaded) {
            System.loadLibrary("XYAIUtil");
            loaded = true;
        }
    }
}
