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

    /** Records that a downloaded model of this type is a subtype of its algorithm. */
    public synchronized void markSubtype(int aiType) {
        int realType = AIHelper.getType(aiType);
        String[] known = subtypes.get(realType);
        String name = String.valueOf(aiType % 10000);
        if (known != null && java.util.Arrays.asList(known).contains(name)) {
            return;
        }
        String[] next = known == null ? new String[1] : java.util.Arrays.copyOf(known, known.length + 1);
        next[next.length - 1] = name;
        subtypes.put(realType, next);
    }
}
