package com.dordeno.algo.base.pytorch;

import android.content.Context;

/** Stand-in for the AI SDK's pytorch_jni backend loader (a device-bound native library): init loads libpytorch_jni and throws where it is not bundled. */
public class AlgoPytorchManager {
    private static volatile boolean loaded;

    public static synchronized void init(Context context) {
        if (!loaded) {
            System.loadLibrary("pytorch_jni");
            loaded = true;
        }
    }

    /** Model version the backend library supports; asks the native side, so it throws when the library is absent. */
    public static int getSupportModelVersion() {
        init(null);
        return 1;
    }
}
