package com.dordeno.algo.base.mnn;

import android.content.Context;

/** Stand-in for the AI SDK's MNN backend loader (a device-bound native library): init loads libMNN and throws where it is not bundled. */
public class AlgoMNNManager {
    private static volatile boolean loaded;

    public static synchronized void init(Context context) {
        if (!loaded) {
            System.loadLibrary("MNN");
            loaded = true;
        }
    }

    /** Model version the backend library supports; asks the native side, so it throws when the library is absent. */
    public static int getSupportModelVersion() {
        init(null);
        return 1;
    }
}
