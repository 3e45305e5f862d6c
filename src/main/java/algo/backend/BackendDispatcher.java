/*
 * Routes inference calls for several backend types to classes looked up by name at runtime, so a
 * backend whose classes are absent just reports failure codes. The static block registers one
 * BackendProxy per TYPE_ constant, and each proxy loads its manager and backend classes and
 * resolves the backend's methods once. initManagers(Context) must run first because it sets each
 * proxy's supported flag. Until that flag is true, every backend call is skipped and returns a
 * default. The static entry points find the proxy by type and pass their long arguments through
 * unchanged.
 */
package algo.backend;

import android.content.Context;
import android.util.SparseArray;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import util.ReflectUtils;

public final class BackendDispatcher {
    @SuppressWarnings("ConstantConditions")
    public static final boolean DEBUG = true;
    public static final String TAG = "BackendProxy";

    /**
     * Keyed by TYPE_ value. SparseArray keeps keys sorted, so index iteration visits types 0, 1, 4
     * and 5 in that order.
     */
    public static final SparseArray<BackendProxy> proxies = new SparseArray<>(4);

    static {
        // Runs on first use of this class, so class loading and method lookup for all four
        // backends happen then. A missing class still leaves that proxy registered, with null
        // classes and methods.
        registerBackend(BackendConstants.TYPE_MNN, "com.dordeno.algo.base.mnn.AlgoMNNManager", "com.dordeno.algo.base.mnn.XYBackendMNN", BackendConstants.ERROR_MNN);
        registerBackend(BackendConstants.TYPE_TNN, "com.dordeno.algo.base.tnn.AlgoTNNManager", "com.dordeno.algo.base.tnn.XYBackendTNN", BackendConstants.ERROR_TNN);
        registerBackend(BackendConstants.TYPE_SNPE, "com.dordeno.algo.base.snpe.AlgoSNPEManager", "com.dordeno.algo.base.snpe.XYBackendSNPE", BackendConstants.ERROR_SNPE);
        registerBackend(BackendConstants.TYPE_PYTORCH, "com.dordeno.algo.base.pytorch.AlgoPytorchManager", "com.dordeno.algo.base.pytorch.XYBackendPytorch", BackendConstants.ERROR_PYTORCH);
    }

    /**
     * Builds the proxy eagerly and stores it under type, replacing any proxy already registered
     * for the same type.
     */
    public static void registerBackend(int type, String managerClassname, String backendClassname, @SuppressWarnings("SameParameterValue") int initErrorCode) {
        BackendProxy proxy = new BackendProxy(
                type,
                managerClassname,
                backendClassname,
                initErrorCode);
        proxies.put(type, proxy);
    }

    /**
     * Holds the reflected handles for one backend type. Every handle is invoked with a null
     * receiver, and each call is gated on the handle being non-null and on supported.
     */
    public static class BackendProxy {
        public final int type;
        public final int initErrorCode;
        public final Class<?> managerClass;
        public final Class<?> backendClass;

        /**
         * Set true only after the manager's init(Context) returns without throwing, and never
         * reset.
         */
        public boolean supported = false;

        /**
         * For TYPE_SNPE this is resolved with a fourth String parameter, which initBackend3 fills
         * from nativeLibraryDir.
         */
        @SuppressWarnings("rawtypes")
        public Method initMethod;

        public Method forwardMethod;
        public Method releaseMethod;
        public Method inputShapeMethod;
        public Method inputOutputBuffersMethod;

        /**
         * Filled only for TYPE_SNPE, from the application's native library directory, during
         * initManager2.
         */
        public String nativeLibraryDir;

        /**
         * All reflection happens here. A class that fails to load comes back null, so findMethod
         * yields null for every lookup on it, and each later call on this proxy falls through to
         * its default.
         */
        @SuppressWarnings("unchecked")
        public BackendProxy(int type, String managerClassname, String backendClassname, int initErrorCode) {
            this.type = type;
            this.initErrorCode = initErrorCode;

            managerClass = loadClass2(managerClassname);
            backendClass = loadClass2(backendClassname);

            // Init signatures differ by type, and getDeclaredMethod matches exact parameter types,
            // so a mismatch leaves initMethod null.
            if (type == BackendConstants.TYPE_SNPE) {
                initMethod = findMethodByArray(backendClass, "Init", new Class[]{long.class, long.class, long.class, String.class});
            } else {
                initMethod = findMethodByArray(backendClass, "Init", new Class[]{long.class, long.class, long.class});
            }
            forwardMethod = findMethodByArray(backendClass, "Forward", new Class[]{long.class, long.class, long.class});
            releaseMethod = findMethodByArray(backendClass, "Release", new Class[]{long.class});
            inputShapeMethod = findMethodByArray(backendClass, "GetInputShape", new Class[]{long.class, long.class, long.class});
            inputOutputBuffersMethod = findMethodByArray(backendClass, "GetInputOutputBuffers", new Class[]{long.class, long.class, long.class});
        }

        @Override
        public String toString() {
            return "Proxy{" +
                    "type=" + type +
                    ", initErrorCode=" + initErrorCode +
                    ", manager=" + (managerClass == null ? null : managerClass.getSimpleName()) +
                    ", backend=" + (backendClass == null ? null : backendClass.getSimpleName()) +
                    ", supported=" + supported +
                    ", nativeLibraryDir='" + nativeLibraryDir + '\'' +
                    ", forward=" + (forwardMethod != null) +
                    ", release=" + (releaseMethod != null) +
                    ", getInputShape=" + (inputShapeMethod != null) +
                    ", getInputOutputBuffers=" + (inputOutputBuffersMethod != null) +
                    '}';
        }

        /**
         * Asks the manager's no-argument getSupportModelVersion for its value. Returns -1 when the
         * manager class is absent, the method is missing or throws, or the call yields null.
         */
        @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
        public int getModelVersion3() {
            Integer ret = null;
            if (managerClass != null) {
                try {
                    Method method = managerClass.getDeclaredMethod("getSupportModelVersion");
                    ret = (Integer) ReflectUtils.invoke(method, null);
                } catch (Throwable t) {
                    new StringBuilder().append("call getSupportModelVersion(Context) failed for ").append(managerClass.getName());
                }
                logMessage("getModelVersion() for " + managerClass.getName() + ": " + ret);
            }
            return ret == null ? -1 : ret;
        }

        /**
         * Calls the manager's init(Context) with a null receiver. The !supported guard means a
         * repeat call retries only proxies whose earlier init failed.
         */
        @SuppressWarnings("ConstantConditions")
        public void initManager2(Context context) {
            if (managerClass != null && !supported) {
                try {
                    Method method = managerClass.getDeclaredMethod("init", Context.class);
                    ReflectUtils.invoke(method, null, context);
                    // Set only after init returns, so an init that throws leaves the proxy
                    // unsupported and all its calls defaulted.
                    supported = true;
                    if (type == BackendConstants.TYPE_SNPE) {
                        // The SNPE Init takes this path as its extra argument, so it must be
                        // captured before any initBackend call.
                        nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
                    }
                    logMessage("initManager() " + this);
                } catch (Throwable t) {
                    new StringBuilder().append("call init(Context) failed for ").append(managerClass.getName());
                }
            }
        }

        /**
         * Returns the backend Forward's int. It returns ERROR_DEFAULT (10001) when the method is
         * missing, the proxy is unsupported, or the call throws IllegalAccessException or
         * InvocationTargetException.
         */
        @SuppressWarnings("UnusedReturnValue")
        public int forward3(long pHandle, long pInput, long pOutput) {
            Integer ret = null;
            if (forwardMethod != null && supported) {
                try {
                    ret = (Integer) ReflectUtils.invoke(forwardMethod, null, pHandle, pInput, pOutput);
                } catch (IllegalAccessException | InvocationTargetException e) {
                }
            }
            if (DEBUG) {
                logMessage("forward() pHandle: " + pHandle + ", pInput: " + pInput + ", pOutput: " + pOutput + " " + this);
            }
            return ret == null ? BackendConstants.ERROR_DEFAULT : ret;
        }

        /**
         * Unlike forward3, this catches any throwable and turns it into this proxy's
         * initErrorCode, for example 10004 for TYPE_SNPE. A missing method or an unsupported proxy
         * still gives ERROR_DEFAULT (10001).
         */
        public int initBackend3(long pMPath, long configPointer, long ppHandle) {
            Integer ret = null;
            if (initMethod != null && supported) {
                try {
                    if (type == BackendConstants.TYPE_SNPE) {
                        ret = (Integer) ReflectUtils.invoke(initMethod, null, pMPath, configPointer, ppHandle, nativeLibraryDir);
                    } else {
                        ret = (Integer) ReflectUtils.invoke(initMethod, null, pMPath, configPointer, ppHandle);
                    }
                } catch (Throwable t) {
                    new StringBuilder().append("call init(Context) failed for ").append(backendClass.getName());
                    ret = initErrorCode;
                }
            }
            if (DEBUG) {
                logMessage("initBackend() pMPath: " + pMPath + ", configPointer: " + configPointer + " ppHandle: " + ppHandle + " " + this);
            }
            return ret == null ? BackendConstants.ERROR_DEFAULT : ret;
        }

        /**
         * Discards any result from GetInputShape and swallows call exceptions. The debug line is
         * logged only when the call succeeds.
         */
        public void getInputShape3(long pHandle, long pName, long shape) {
            if (inputShapeMethod != null && supported) {
                try {
                    ReflectUtils.invoke(inputShapeMethod, null, pHandle, pName, shape);
                    if (DEBUG) {
                        logMessage("getInputShape() pHandle: " + pHandle + ", pName: " + pName + ", shape: " + shape + " " + this);
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                }
            }
        }

        /**
         * Uses the same gating and error handling as getInputShape3, for GetInputOutputBuffers.
         */
        public void getInputOutputBuffers3(long pHandle, long ppInput, long ppOutput) {
            if (inputOutputBuffersMethod != null && supported) {
                try {
                    ReflectUtils.invoke(inputOutputBuffersMethod, null, pHandle, ppInput, ppOutput);
                    if (DEBUG) {
                        logMessage("getInputOutputBuffers() pHandle: " + pHandle + ", ppInput: " + ppInput + ", ppOutput: " + ppOutput + " " + this);
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                }
            }
        }

        /**
         * Returns nothing, so a skipped or failed release is invisible to the caller.
         */
        public void release2(long ppHandle) {
            if (releaseMethod != null && supported) {
                try {
                    ReflectUtils.invoke(releaseMethod, null, ppHandle);
                    if (DEBUG) {
                        logMessage("release() ppHandle: " + ppHandle + " " + this);
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                }
            }
        }
    }

    /**
     * Types without a registered proxy are ignored.
     */
    public static void getInputShape2(int type, long pHandle, long pName, long shape) {
        BackendProxy proxy = proxies.get(type);
        if (proxy != null) {
            proxy.getInputShape3(pHandle, pName, shape);
        }
    }

    public static void getInputOutputBuffers2(int type, long pHandle, long ppInput, long ppOutput) {
        BackendProxy proxy = proxies.get(type);
        if (proxy != null) {
            proxy.getInputOutputBuffers3(pHandle, ppInput, ppOutput);
        }
    }

    /**
     * An unregistered type yields ERROR_DEFAULT, the same code an unsupported proxy returns.
     */
    public static int initBackend2(int backendType, long pMPath, long configPointer, long ppHandle) {
        BackendProxy proxy = proxies.get(backendType);
        if (proxy == null) {
            return BackendConstants.ERROR_DEFAULT;
        }
        return proxy.initBackend3(pMPath, configPointer, ppHandle);
    }

    /**
     * Must run before initBackend2 or forward2, because supported starts false. Proxies are
     * visited in ascending type order.
     */
    public static void initManagers(Context context) {
        for (int i = 0; i < proxies.size(); i++) {
            proxies.valueAt(i).initManager2(context);
        }
    }

    /**
     * There are two failure values. An unregistered type such as 2 gives -1, while a registered
     * type that is unsupported or whose call fails gives 10001 from forward3.
     */
    public static int forward2(int type, long pHandle, long pInput, long pOutput) {
        BackendProxy proxy = proxies.get(type);
        if (proxy == null) {
            return -1;
        }
        return proxy.forward3(pHandle, pInput, pOutput);
    }

    public static void releaseBackend(int type, long ppHandle) {
        BackendProxy proxy = proxies.get(type);
        if (proxy == null) {
            return;
        }
        proxy.release2(ppHandle);
    }

    /**
     * Returns -1 for an unregistered type, matching what getModelVersion3 returns on failure.
     */
    public static int getModelVersion2(int type) {
        BackendProxy proxy = proxies.get(type);
        if (proxy == null) {
            return -1;
        }
        return proxy.getModelVersion3();
    }

    public static Class loadClass2(String className) {
        return loadClass(className);
    }

    /**
     * Only ClassNotFoundException is caught and turned into null. Other errors from loading or
     * initializing the class propagate.
     */
    public static Class<?> loadClass(String classname) {
        Class<?> ret = null;
        try {
            ret = Class.forName(classname);
        } catch (ClassNotFoundException e) {
            new StringBuilder().append("refClass() unsupported: ").append(classname);
        }
        return ret;
    }

    /**
     * Finds only methods declared directly on clazz with exact parameter types, so inherited
     * methods are not found. Returns null for a null class or a missing method.
     */
    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        Method ret = null;
        if (clazz == null) {
            return ret;
        }
        try {
            ret = clazz.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            new StringBuilder().append("refMethod() unsupported: ").append(clazz.getName()).append("#").append(name);
        }
        return ret;
    }

    public static Method findMethodByArray(Class clazz, String methodName, Class[] paramTypes) {
        return findMethod(clazz, methodName, paramTypes);
    }

    /**
     * Passes the message to logSink only while DEBUG is true.
     */
    public static void logMessage(String msg) {
        if (DEBUG) {
            logSink(msg);
        }
    }

    public static void logSink(String msg) {
    }
}
