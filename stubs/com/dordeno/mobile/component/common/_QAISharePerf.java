package com.dordeno.mobile.component.common;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the face-AI SDK preference store (downloaded model paths, subtypes), kept in memory for the process. */
public class _QAISharePerf {
    private static final _QAISharePerf INSTANCE = new _QAISharePerf();

    private final Map<Integer, String> modelPaths = new HashMap<>();
    private final Map<Integer, String[]> subtypes = new HashMap<>();

    public static _QAISharePerf getInstance() {
        return INSTANCE;
    }

    /** Saved model path of an algorithm type, or null. */
    public synchronized String a(int aiType) {
        return modelPaths.get(aiType);
    }

    /** Saved subtypes of an algorithm type, or null. */
    public synchronized String[] b(int realType) {
        return subtypes.get(realType);
    }

    public synchronized void saveModelPath(int aiType, String path) {
        modelPaths.put(aiType, path);
    }
}
