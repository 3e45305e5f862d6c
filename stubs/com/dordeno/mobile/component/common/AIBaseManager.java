package com.dordeno.mobile.component.common;

import android.content.Context;

/**
 * Stand-in for the face-AI SDK's platform bootstrap (SNPE, MNN, Pytorch backends): there are no
 * AI natives here, so no platform is brought up; it only records that the call was made.
 */
public class AIBaseManager {

    private static volatile boolean initialized;

    public static void initAllPlatform(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
