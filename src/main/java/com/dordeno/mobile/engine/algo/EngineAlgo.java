/*
 * Routes generic algorithm calls to the native entry points of twelve AI components, chosen by an
 * integer type. Init creates a native handle and records it with its raw type in the shared static
 * map. The handle-based methods look the type up again, resolve it through AIHelper.getType, and
 * switch to the matching component. They return 2002 for an unregistered handle and 2000 when the
 * resolved type has no case. ForwardProcess also wraps its call in a Caller traced by
 * _AIEventReporter. Release drops the map entry, so a handle must go through Init before use and
 * is unknown after Release.
 */
package com.dordeno.mobile.engine.algo;

import com.dordeno.mobile.component.autolut.QAutoLut;
import com.dordeno.mobile.component.binarysegment.QBinarySegment;
import com.dordeno.mobile.component.cartoonlite.QCartoonLite;
import com.dordeno.mobile.component.common.AIHelper;
import com.dordeno.mobile.component.common.Caller;
import com.dordeno.mobile.component.common._AIEventReporter;
import com.dordeno.mobile.component.faceforswap.QFaceForSwap;
import com.dordeno.mobile.component.faceparse.QFaceParse;
import com.dordeno.mobile.component.galberio.QGalbeRio;
import com.dordeno.mobile.component.imagerestore.QImageRestore;
import com.dordeno.mobile.component.is.QInteractiveSegment;
import com.dordeno.mobile.component.pis.QPis;
import com.dordeno.mobile.component.vfi.QVfi;
import com.dordeno.mobile.component.videomatting.QVideoMatting;
import com.dordeno.mobile.component.vos.QVos;

import java.util.HashMap;
import java.util.Map;

public final class EngineAlgo {

    /**
     * Keys are native handles and values are the raw types passed to Init, not the resolved ones,
     * so every lookup resolves the type again. Entries are added only for non-zero handles and
     * removed only in Release.
     */
    public static final Map<Long, Integer> algoTypesByHandle = new HashMap<>();


    /**
     * Packs one forward pass into a Caller so it can be handed to _AIEventReporter.traceMethod.
     * algoType is null when the handle was never registered.
     */
    public static final class ForwardCall extends Caller<Integer> {

        public final Integer algoType;
        public final long handle;

        public ForwardCall(Integer algoType, long handle) {
            this.algoType = algoType;
            this.handle = handle;
        }

        @Override
        public Integer doCall() {
            // An unregistered handle gives 2002, the same code the other handle-based methods use
            // for an unknown handle.
            if (algoType == null) {
                return 2002;
            }
            // getAiType only delegates to resolveAiType, so the stored raw type is mapped here
            // exactly as in the other dispatchers.
            switch (getAiType(algoType)) {
                case 12:
                    return QVfi.nativeForwardProcess(handle);
                case 13:
                    return QFaceParse.nativeForwardProcess(handle);
                case 14:
                    return QPis.nativeForwardProcess(handle);
                case 17:
                    return QInteractiveSegment.nativeForwardProcess(handle);
                case 18:
                    return QVos.nativeForwardProcess(handle);
                case 20:
                    return QFaceForSwap.nativeForwardProcess(handle);
                case 16:
                    return QGalbeRio.nativeForwardProcess(handle);
                case 21:
                    return QCartoonLite.nativeForwardProcess(handle);
                case 22:
                    return QImageRestore.nativeForwardProcess(handle);
                case 25:
                    return QAutoLut.nativeForwardProcess(handle);
                case 26:
                    return QVideoMatting.nativeForwardProcess(handle);
                case 27:
                    return QBinarySegment.nativeForwardProcess(handle);
                default:
                    break;
            }
            // Reached when the resolved type matches none of the twelve cases; a resolved type of
            // 15, for example, ends here.
            return 2000;
        }

        @Override
        public Object token() {
            return handle;
        }
    }

    /**
     * Looks up the stored type and builds a ForwardCall. It passes that call to traceMethod
     * together with the resolved type, or with the resolution of -1 when the handle is unknown,
     * and only then returns caller.get(). An unknown handle still goes through tracing, and doCall
     * answers 2002 for it.
     */
    public static int ForwardProcess(long handle) {
        final Integer type = algoTypesByHandle.get(handle);
        final Caller<Integer> caller = new ForwardCall(type, handle);
        _AIEventReporter.traceMethod(resolveAiType(type == null ? -1 : type), "EngineAlgo", "ForwardProcess", caller);
        return caller.get();
    }

    /**
     * Gives 2002 for an unregistered handle and 2000 for a resolved type with no case. Otherwise
     * it passes on the component's native status code.
     */
    public static int GetProp(long handle, int propId, long propData) {
        Integer type = algoTypesByHandle.get(handle);
        if (type == null) {
            return 2002;
        }
        switch (resolveAiType(type)) {
            case 12:
                return QVfi.nativeGetProp(handle, propId, propData);
            case 13:
                return QFaceParse.nativeGetProp(handle, propId, propData);
            case 14:
                return QPis.nativeGetProp(handle, propId, propData);
            case 17:
                return QInteractiveSegment.nativeGetProp(handle, propId, propData);
            case 18:
                return QVos.nativeGetProp(handle, propId, propData);
            case 20:
                return QFaceForSwap.nativeGetProp(handle, propId, propData);
            case 16:
                return QGalbeRio.nativeGetProp(handle, propId, propData);
            case 21:
                return QCartoonLite.nativeGetProp(handle, propId, propData);
            case 22:
                return QImageRestore.nativeGetProp(handle, propId, propData);
            case 25:
                return QAutoLut.nativeGetProp(handle, propId, propData);
            case 26:
                return QVideoMatting.nativeGetProp(handle, propId, propData);
            case 27:
                return QBinarySegment.nativeGetProp(handle, propId, propData);
            default:
                break;
        }
        return 2000;
    }

    /**
     * Takes a type rather than a handle, so it needs no prior Init. -1 is returned for a resolved
     * type with no component.
     */
    public static int getVersion(int type) {
        switch (resolveAiType(type)) {
            case 12:
                return QVfi.getVersion();
            case 13:
                return QFaceParse.getVersion();
            case 14:
                return QPis.getVersion();
            case 17:
                return QInteractiveSegment.getVersion();
            case 18:
                return QVos.getVersion();
            case 20:
                return QFaceForSwap.getVersion();
            case 16:
                return QGalbeRio.getVersion();
            case 21:
                return QCartoonLite.getVersion();
            case 22:
                return QImageRestore.getVersion();
            case 25:
                return QAutoLut.getVersion();
            case 26:
                return QVideoMatting.getVersion();
            case 27:
                return QBinarySegment.getVersion();
            default:
                break;
        }
        return -1;
    }

    /**
     * Example: if resolveAiType(type) is 21, QCartoonLite.init receives the raw type and returns
     * handle h, which is stored as h→type. A later GetProp(h, …) then resolves the type to 21
     * again and reaches QCartoonLite.nativeGetProp.
     */
    public static long Init(int type) {
        long handle = 0;
        switch (resolveAiType(type)) {
            case 12:
                handle = QVfi.Init();
                break;
            case 13:
                handle = QFaceParse.Init();
                break;
            case 14:
                handle = QPis.init();
                break;
            case 17:
                handle = QInteractiveSegment.init();
                break;
            case 18:
                handle = QVos.init();
                break;
            case 20:
                handle = QFaceForSwap.init();
                break;
            case 16:
                handle = QGalbeRio.init();
                break;
            case 21:
                // Only the cartoon component receives the raw type; every other init here takes no
                // argument.
                handle = QCartoonLite.init(type);
                break;
            case 22:
                handle = QImageRestore.init();
                break;
            case 25:
                handle = QAutoLut.init();
                break;
            case 26:
                handle = QVideoMatting.init();
                break;
            case 27:
                handle = QBinarySegment.init();
                break;
            default:
                break;
        }
        // A zero handle means nothing was created. It is returned to the caller but never
        // registered, so later calls with 0 get 2002.
        if (handle != 0) {
            algoTypesByHandle.put(handle, type);
        }
        return handle;
    }

    /**
     * Does nothing for an unknown handle. The entry is dropped after release, so a later call with
     * this handle gets 2002 instead of reaching the freed native component.
     */
    public static void Release(long handle) {
        Integer type = algoTypesByHandle.get(handle);
        if (type == null) {
            return;
        }
        switch (resolveAiType(type)) {
            case 12:
                QVfi.nativeRelease(handle);
                break;
            case 13:
                QFaceParse.nativeRelease(handle);
                break;
            case 14:
                QPis.nativeRelease(handle);
                break;
            case 17:
                QInteractiveSegment.nativeRelease(handle);
                break;
            case 18:
                QVos.nativeRelease(handle);
                break;
            case 20:
                QFaceForSwap.nativeRelease(handle);
                break;
            case 16:
                QGalbeRio.nativeRelease(handle);
                break;
            case 21:
                QCartoonLite.nativeRelease(handle);
                break;
            case 22:
                QImageRestore.nativeRelease(handle);
                break;
            case 25:
                QAutoLut.nativeRelease(handle);
                break;
            case 26:
                QVideoMatting.nativeRelease(handle);
                break;
            case 27:
                QBinarySegment.nativeRelease(handle);
                break;
            default:
                break;
        }
        // Runs even when the resolved type falls to default and no native release was made, so a
        // registered handle is always forgotten here.
        algoTypesByHandle.remove(handle);
    }

    /**
     * Checks only that the handle is registered and that its resolved type is one of the twelve
     * listed components. It returns 0 in that case, 2002 for an unknown handle, and 2000
     * otherwise.
     */
    public static int SetAlgParam(long handle, long param) {
        Integer type = algoTypesByHandle.get(handle);
        if (type == null) {
            return 2002;
        }
        switch (resolveAiType(type)) {
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
            case 20:
            case 16:
            case 21:
            case 22:
            case 25:
            case 26:
            case 27:
                return 0;
            default:
                return 2000;
        }
    }

    /**
     * Works from a type, not a handle. It gives 0 for any of the twelve listed resolved types and
     * 2000 for any other.
     */
    public static int SetCallback(int type, long cb, long userData) {
        switch (resolveAiType(type)) {
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
            case 20:
            case 16:
            case 21:
            case 22:
            case 25:
            case 26:
            case 27:
                return 0;
            default:
                return 2000;
        }
    }

    /**
     * Same type check and return codes as SetCallback.
     */
    public static int FuncProcess(int type, long funcData) {
        switch (resolveAiType(type)) {
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
            case 20:
            case 16:
            case 21:
            case 22:
            case 25:
            case 26:
            case 27:
                return 0;
            default:
                return 2000;
        }
    }

    /**
     * Same lookup and status codes as GetProp, forwarding to each component's nativeSetProp.
     */
    public static int SetProp(long handle, int propId, long propData) {
        Integer type = algoTypesByHandle.get(handle);
        if (type == null) {
            return 2002;
        }
        switch (resolveAiType(type)) {
            case 12:
                return QVfi.nativeSetProp(handle, propId, propData);
            case 13:
                return QFaceParse.nativeSetProp(handle, propId, propData);
            case 14:
                return QPis.nativeSetProp(handle, propId, propData);
            case 17:
                return QInteractiveSegment.nativeSetProp(handle, propId, propData);
            case 18:
                return QVos.nativeSetProp(handle, propId, propData);
            case 20:
                return QFaceForSwap.nativeSetProp(handle, propId, propData);
            case 16:
                return QGalbeRio.nativeSetProp(handle, propId, propData);
            case 21:
                return QCartoonLite.nativeSetProp(handle, propId, propData);
            case 22:
                return QImageRestore.nativeSetProp(handle, propId, propData);
            case 25:
                return QAutoLut.nativeSetProp(handle, propId, propData);
            case 26:
                return QVideoMatting.nativeSetProp(handle, propId, propData);
            case 27:
                return QBinarySegment.nativeSetProp(handle, propId, propData);
            default:
                break;
        }
        return 2000;
    }

    /**
     * Delegates to AIHelper.isAvailable. None of the dispatchers in this class consult it before
     * calling native code.
     */
    public static boolean isSupported(int type) {
        return AIHelper.isAvailable(type);
    }

    public static int getAiType(int type) {
        return resolveAiType(type);
    }

    /**
     * The single point where a caller-facing type becomes the case value used by every switch in
     * this class; getAiType is an alias for it.
     */
    public static int resolveAiType(int type) {
        return AIHelper.getType(type);
    }
}
