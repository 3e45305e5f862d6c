package com.dordeno.mobile.component.common;

import android.util.Log;

/** Stand-in for the face-AI SDK event reporter: the SDK's own analytics channel is absent, so events go to the log. */
public class _AIEventReporter {
    private static final String TAG = "_AIEventReporter";

    public static void reportALGInitFail(int aiType, int errCode, String reason, String model) {
        Log.w(TAG, "init fail type=" + aiType + " code=" + errCode + " reason=" + reason + " model=" + model);
    }

    public static void reportAlgPlatCheckSuccess(java.util.List<Integer> platforms) {
        Log.d(TAG, "platform check ok " + platforms);
    }

    public static void reportAlgPlatCheckFail(int errCode, String errMsg) {
        Log.w(TAG, "platform check fail code=" + errCode + " " + errMsg);
    }

    public static void reportALGDownloadSuccess(int aiType, int platform, int accuracy, String version, String url) {
        Log.d(TAG, "model downloaded type=" + aiType + " platform=" + platform + " accuracy=" + accuracy + " version=" + version + " url=" + url);
    }

    public static void reportALGDownloadFail(int errCode, String errMsg, int aiType, int platform, int accuracy, String version,
                                             String url, String cpu, String phoneModel, String gpu, int sdkInt) {
        Log.w(TAG, "model download fail code=" + errCode + " " + errMsg + " type=" + aiType + " platform=" + platform
                + " accuracy=" + accuracy + " version=" + version + " url=" + url + " device=" + cpu + "/" + phoneModel + "/" + gpu + "/" + sdkInt);
    }

    public static void reportALGNoMatch(String cpu, String phoneModel, String gpu, int sdkInt, int aiType, String platform, int accuracy) {
        Log.w(TAG, "no model for type=" + aiType + " platform=" + platform + " accuracy=" + accuracy + " device=" + cpu + "/" + phoneModel + "/" + gpu + "/" + sdkInt);
    }

    /** Traces one algorithm call: runs it through the caller and logs its result. */
    public static void traceMethod(int aiType, String className, String method, Caller<?> caller) {
        Log.d(TAG, className + "." + method + " type=" + aiType + " token=" + caller.token() + " -> " + caller.get());
    }
}
