/*
 * Connects to the native library. Static init builds an instance for the AI type given by
 * QEGalbeRioClient and returns the handle from the inherited initHandle. prepareArgs fills
 * args.extra, which create passes as the second argument of nativeInit. The other native methods
 * take that handle.
 */
package com.dordeno.mobile.component.galberio;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AIInitResult;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common.ModelInitializer;
import com.dordeno.mobile.component.common._QModelManager;

import java.io.File;

public class QGalbeRio extends ModelInitializer {

    public static long init() {
        return new QGalbeRio().initHandle();
    }

    private QGalbeRio() {
        super(QEGalbeRioClient.getAiType());
    }

    @Override
    public AIInitResult create(InitArgs args) {
        return nativeInit(args.modelPath, (String) args.extra);
    }

    @Override
    public void prepareArgs(InitArgs args) {
        // The cache key is the type times 10000. A cached API found under it supplies the path,
        // ahead of every other branch.
        IModelApi api = _QModelManager.getCacheModelApi(mAiType * 10000);
        if (api != null) {
            args.extra = api.getModelPath();
        } else if (!mApi.isCustomModel()) {
            // 否则传入模型上一级目录
            File file = new File(mApi.getModelPath()).getParentFile();
            // This is null when the path has no parent or that directory is missing.
            args.extra = (file == null || !file.exists()) ? null : file.getAbsolutePath();
        } else if (mApi.getCustomModelPath().equals(args.modelPath)) {
            // A custom model whose path equals args.modelPath passes that same path. Otherwise it
            // falls back to the parent directory of getModelPath.
            args.extra = mApi.getCustomModelPath();
        } else {
            File file = new File(mApi.getModelPath()).getParentFile();
            args.extra = (file == null || !file.exists()) ? null : file.getAbsolutePath();
        }
    }

    /**
     * This Java-side constant is separate from the string nativeGetVersion returns.
     */
    private static final int SDK_VERSION = 1;

    public static int getVersion() {
        return SDK_VERSION;
    }

    public static native String nativeGetVersion();

    public static native AIInitResult nativeInit(String modelPath, String extra);

    public static native int nativeSetProp(long handle, int key, long value);

    public static native int nativeForwardProcess(long handle);

    public static native int nativeGetProp(long handle, int key, long value);

    /**
     * Returns 0 on success, and AIGalbeRio treats any other value as an error code.
     */
    public static native int nativeForward4J(long handle, GalbeRioInput.Group group, AIFrameInfo output, boolean withSync);

    public static native void nativeRelease(long handle);

}
