package com.dordeno.mobile.component.faceforswap;

/** Stand-in for the face-AI SDK face detection for swap algorithm (a device-bound native model): no model is bundled, so init gives no handle (0) and the version is unknown (-1); the natives are only reached with a handle. */
public class QFaceForSwap {
    public static long init() {
        return 0L;
    }

    public static int getVersion() {
        return -1;
    }

    public static native int nativeForwardProcess(long handle);

    public static native int nativeGetProp(long handle, int key, long value);

    public static native int nativeSetProp(long handle, int key, long value);

    public static native void nativeRelease(long handle);
}
