/*
 * Routes each model operation to the backend chosen by the runtime code (0 MNN, 1 TNN, 4 SNPE, 5
 * PyTorch), passing native handles through as longs. A call goes through only if AlgoBridgeManager
 * has marked that backend available, so AlgoBridgeManager.init must run first. Otherwise the int
 * methods return 10001 and the void ones do nothing.
 */
package com.dordeno.algo.base.bridge;

import com.dordeno.algo.base.mnn.XYBackendMNN;
import com.dordeno.algo.base.pytorch.XYBackendPytorch;
import com.dordeno.algo.base.snpe.XYBackendSNPE;
import com.dordeno.algo.base.tnn.XYBackendTNN;

public class XYAIBridge {
    /**
     * Implemented natively; calling it before a library providing it is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native ModelInfo GetModelInfo(String modelPath);

    /**
     * Exceptions from a backend's Forward are not caught here and reach the caller, unlike in
     * Init.
     */
    public static int Forward(int runtime, long nativePointer, long inputPointer, long outputPointer) {
        if (runtime == 0 && AlgoBridgeManager.hadMNN) {
            return XYBackendMNN.Forward(nativePointer, inputPointer, outputPointer);
        }
        if (runtime == 5 && AlgoBridgeManager.hadPytorch) {
            return XYBackendPytorch.Forward(nativePointer, inputPointer, outputPointer);
        }
        if (runtime == 1 && AlgoBridgeManager.hadTNN) {
            return XYBackendTNN.Forward(nativePointer, inputPointer, outputPointer);
        }
        if (runtime == 4 && AlgoBridgeManager.hadSNPE) {
            return XYBackendSNPE.Forward(nativePointer, inputPointer, outputPointer);
        }
        return 10001;
    }

    /**
     * For an unknown or unavailable runtime it returns without calling anything, so nothing is
     * written through shape.
     */
    public static void GetInputShape(int runtime, long taskHandler, long name, long shape) {
        if (runtime == 0 && AlgoBridgeManager.hadMNN) {
            XYBackendMNN.GetInputShape(taskHandler, name, shape);
            return;
        }
        if (runtime == 5 && AlgoBridgeManager.hadPytorch) {
            XYBackendPytorch.GetInputShape(taskHandler, name, shape);
            return;
        }
        if (runtime == 1 && AlgoBridgeManager.hadTNN) {
            XYBackendTNN.GetInputShape(taskHandler, name, shape);
            return;
        }
        if (runtime == 4 && AlgoBridgeManager.hadSNPE) {
            XYBackendSNPE.GetInputShape(taskHandler, name, shape);
            return;
        }
    }

    /**
     * Only SNPE provides this; every other runtime returns without effect.
     */
    public static void GetInputOutputBuffers(int runtime, long taskHandler, long pInIBuf, long pInOBuf) {
        if (runtime == 4 && AlgoBridgeManager.hadSNPE) {
            XYBackendSNPE.GetInputOutputBuffers(taskHandler, pInIBuf, pInOBuf);
            return;
        }
    }

    /**
     * A backend that throws while starting is turned into its own code: 10003 MNN, 10002 PyTorch,
     * 10005 TNN, 10004 SNPE, while 10001 means no available backend matched. Only SNPE also
     * receives AlgoBridgeManager.nativeLibrary and inputSessionPointer; the other backends never
     * get inputSessionPointer.
     */
    public static int Init(int runtime, long modelPath, long configPointer, long taskHandler, long inputSessionPointer) {
        if (runtime == 0 && AlgoBridgeManager.hadMNN) {
            try {
                return XYBackendMNN.Init(modelPath, configPointer, taskHandler);
            } catch (Throwable throwable) {
                return 10003;
            }
        }
        if (runtime == 5 && AlgoBridgeManager.hadPytorch) {
            try {
                return XYBackendPytorch.Init(modelPath, configPointer, taskHandler);
            } catch (Throwable throwable) {
                return 10002;
            }
        }
        if (runtime == 1 && AlgoBridgeManager.hadTNN) {
            try {
                return XYBackendTNN.Init(modelPath, configPointer, taskHandler);
            } catch (Throwable throwable) {
                return 10005;
            }
        }
        if (runtime == 4 && AlgoBridgeManager.hadSNPE) {
            try {
                return XYBackendSNPE.Init(modelPath, configPointer, taskHandler, AlgoBridgeManager.nativeLibrary, inputSessionPointer);
            } catch (Throwable throwable) {
                return 10004;
            }
        }
        return 10001;
    }

    /**
     * Skips unknown or unavailable runtimes without effect; backend exceptions are not caught.
     */
    public static void Release(int runtime, long taskHandler){
        if (runtime == 0 && AlgoBridgeManager.hadMNN) {
            XYBackendMNN.Release(taskHandler);
            return;
        }
        if (runtime == 5 && AlgoBridgeManager.hadPytorch) {
            XYBackendPytorch.Release(taskHandler);
            return;
        }
        if (runtime == 1 && AlgoBridgeManager.hadTNN) {
            XYBackendTNN.Release(taskHandler);
            return;
        }
        if (runtime == 4 && AlgoBridgeManager.hadSNPE) {
            XYBackendSNPE.Release(taskHandler);
            return;
        }
    }
}
