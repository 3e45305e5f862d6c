/*
 * Brings up the native bridge and up to four inference backends, recording which ones started in
 * public volatile flags that XYAIBridge checks before every dispatch. init loads the XYAIBridge
 * library once, then tries each backend whose flag is still false, in the order MNN, PyTorch, TNN,
 * SNPE, so a later call retries only the ones that failed. It also fills nativeLibrary, which
 * XYAIBridge.Init passes to the SNPE backend.
 */
package com.dordeno.algo.base.bridge;

import android.content.Context;

import com.dordeno.algo.base.mnn.AlgoMNNManager;
import com.dordeno.algo.base.pytorch.AlgoPytorchManager;
import com.dordeno.algo.base.snpe.AlgoSNPEManager;
import com.dordeno.algo.base.tnn.AlgoTNNManager;
import com.dordeno.mobile.soloader.QSoLoader;

import dalvik.system.PathClassLoader;

import java.io.File;

public class AlgoBridgeManager {
    private static final String TAG = "AlgoBridgeManager";

    /**
     * Null until init computes it during the SNPE step.
     */
    public static String nativeLibrary;     ///<! 用于SNPE

    /**
     * Each flag becomes true only after the matching manager's init returns without throwing, and
     * nothing here resets it; volatile so a dispatch on another thread sees the update.
     */
    public static volatile boolean hadMNN;
    public static volatile boolean hadTNN;
    public static volatile boolean hadPytorch;
    public static volatile boolean hadSNPE;

    /**
     * Limits the library load to the first init call; the backend attempts that follow are not
     * covered by it.
     */
    private static volatile boolean inited;

    /**
     * Uses nativeLibraryDir unless that directory cannot be listed or is empty; then it asks the
     * class loader for XYAIBridge and keeps everything before the last slash, so
     * /a/lib/libXYAIBridge.so gives /a/lib. A null or slash-free lookup result falls back to
     * nativeLibraryDir.
     */
    private static String findNativeLibraryDir(Context context) {
        String libDir = context.getApplicationInfo().nativeLibraryDir;
        File file = new File(libDir);
        String[] files = file.list();
        if (files == null || files.length == 0) {
            ClassLoader ctxClsLoader = context.getClassLoader();
            PathClassLoader lib = (PathClassLoader) ctxClsLoader;
            String path = lib.findLibrary("XYAIBridge");
            if (path != null) {
                int index = path.lastIndexOf('/');
                if (index >= 0) {
                    return path.substring(0, index);
                }
            }
        }
        return libDir;
    }

    public static void init(Context context) {
        if (!inited) {
            QSoLoader.loadLibrary(context, "XYAIBridge");
            inited = true;
        }

        if (!hadMNN) {
            String msg = initBackend(context, 0);
            new StringBuilder().append("init() -> ").append(msg);
        }

        if (!hadPytorch) {
            String msg = initBackend(context, 5);
            new StringBuilder().append("init() -> ").append(msg);
        }

        if (!hadTNN) {
            String msg = initBackend(context, 1);
            new StringBuilder().append("init() -> ").append(msg);
        }

        if (!hadSNPE) {
            // Computed after the SNPE attempt whatever its outcome, so nativeLibrary is filled
            // even while hadSNPE stays false.
            String msg = initBackend(context, 4);
            nativeLibrary = findNativeLibraryDir(context);
            new StringBuilder().append("init() -> ").append(msg);
        }
    }

    /**
     * Returns -1 for a code other than 0, 1, 4 or 5, or if the manager call throws anything; the
     * had* flags are not consulted.
     */
    public static int getMinSupportModelVersion(int backend) {
        try {
            switch (backend) {
                case 5:
                    return AlgoPytorchManager.getSupportModelVersion();
                case 0:
                    return AlgoMNNManager.getSupportModelVersion();
                case 4:
                    return AlgoSNPEManager.getSupportModelVersion();
                case 1:
                    return AlgoTNNManager.getSupportModelVersion();
                default:
                    new StringBuilder().append("getMinSupportModelVersion() Invalid backend: ").append(backend);
                    break;
            }
        } catch (Throwable throwable) {
            // backend not available, fall through to -1
        }
        return -1;
    }

    /**
     * Catches Throwable rather than only Exception, so errors such as a failed native link also
     * leave the flag false instead of aborting init's remaining backends. An unknown code returns
     * "Unknown backend: n" and changes no flag.
     */
    private static String initBackend(Context context, int backend) {
        String msg = null;
        switch (backend) {
            case 0:
                try {
                    AlgoMNNManager.init(context);
                    hadMNN = true;
                    msg = "initBackend() MNN success";
                } catch (Throwable throwable) {
                    msg = "initBackend() MNN failed";
                    new StringBuilder().append(msg).append(": ").append(throwable.getMessage());
                }
                break;
            case 1:
                try {
                    AlgoTNNManager.init(context);
                    hadTNN = true;
                    msg = "initBackend() TNN success";
                } catch (Throwable throwable) {
                    msg = "initBackend() TNN failed";
                    new StringBuilder().append(msg).append(": ").append(throwable.getMessage());
                }
                break;
            case 5:
                try {
                    AlgoPytorchManager.init(context);
                    hadPytorch = true;
                    msg = "initBackend() PYTORCH success";
                } catch (Throwable throwable) {
                    msg = "initBackend() PYTORCH failed";
                    new StringBuilder().append(msg).append(": ").append(throwable.getMessage());
                }
                break;
            case 4:
                try {
                    AlgoSNPEManager.init(context);
                    hadSNPE = true;
                    msg = "initBackend() SNPE success";
                } catch (Throwable throwable) {
                    msg = "initBackend() SNPE failed";
                    new StringBuilder().append(msg).append(": ").append(throwable.getMessage());
                }
                break;
            default:
                return "Unknown backend: " + backend;
        }
        return msg;
    }

}
