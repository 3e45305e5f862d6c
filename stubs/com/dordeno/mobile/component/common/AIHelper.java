package com.dordeno.mobile.component.common;

/** Stand-in for the face-AI SDK type helper: an algorithm's subtype is wrapped as realType * 10000 + subtype. */
public class AIHelper {
    private static final int SUBTYPE_BASE = 10000;

    public static int getType(int aiType) {
        return aiType >= SUBTYPE_BASE ? aiType / SUBTYPE_BASE : aiType;
    }

    public static int wrapType(int realType, int subType) {
        return realType * SUBTYPE_BASE + subType;
    }

    public static boolean hasSubtype(int aiType) {
        return _QAISharePerf.getInstance().b(getType(aiType)) != null;
    }

    /** An algorithm is usable once a model api for it is cached. */
    public static boolean isAvailable(int aiType) {
        return _QModelManager.getCacheModelApi(aiType) != null;
    }

    /** The algorithm types whose client the app ships, with the client class that loads each model. */
    private static final java.util.Map<Integer, String> CLIENTS = java.util.Collections.singletonMap(
            16, "com.dordeno.mobile.component.galberio.QEGalbeRioClient");

    public static java.util.Set<Integer> getAlgoList() {
        return CLIENTS.keySet();
    }

    /** The client class of an algorithm type, or null. */
    public static String getClient(int aiType) {
        return CLIENTS.get(getType(aiType));
    }

    public static String getName(int aiType) {
        return "algo_" + getType(aiType);
    }
}
