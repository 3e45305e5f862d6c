package com.dordeno.algo.base.fastcv;

import android.content.Context;

/** Stand-in for the AI SDK's fastcvadsp backend loader (a device-bound native library): init loads libfastcvadsp and throws where it is not bundled. */
public class AlgoFastCVManager {
    private static volatile boolean loaded;

    public static synchronized void init(Context context) {
        if (!loaded) {
            System.loadLibrary("fastcvadsp");
            loaded = true;
        }
    }
}
