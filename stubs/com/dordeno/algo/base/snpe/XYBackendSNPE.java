package com.dordeno.algo.base.snpe;

/** Stand-in for the Java face of the AI SDK's SNPE backend: its methods are natives of that backend's library, reached only once AlgoBridgeManager has loaded it. */
public class XYBackendSNPE {
    public static native int Init(long modelPath, long configPointer, long taskHandler, String nativeLibraryDir, long inputSessionPointer);

    public static native int Forward(long taskHandler, long inputPointer, long outputPointer);

    public static native void GetInputShape(long taskHandler, long name, long shape);

    public static native void Release(long taskHandler);

    public static native void GetInputOutputBuffers(long taskHandler, long inBuffer, long outBuffer);
}
