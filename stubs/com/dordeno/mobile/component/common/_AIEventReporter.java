package com.dordeno.mobile.component.common;

import android.util.Log;

/** Stand-in for the face-AI SDK event reporter: the SDK's own analytics channel is absent, so events go to the log. */
public class _AIEventReporter {
    private static final String TAG = "_AIEventReporter";

    public static void reportALGInitFail(int aiType, int errCode, String reason, String model) {
        Log.w(TAG, "init fail type=" + aiType + " code=" + errCode + " reason=" + reason + " model=" + model);
    }

    /** Traces one algorithm call: runs it through the caller and logs its result. */
    public static void traceMethod(int aiType, String className, String method, Caller<?> caller) {
        Log.d(TAG, className + "." + method + " type=" + aiType + " token=" + caller.token() + " -> " + caller.get());
    }
}
