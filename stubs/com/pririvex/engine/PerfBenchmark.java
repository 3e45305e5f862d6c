package com.pririvex.engine;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the absent camera engine SDK class PerfBenchmark (device camera engine: nothing is captured or rendered): only what the tree uses. */
public class PerfBenchmark {
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static synchronized void startBenchmark(String name) {
        STARTS.put(name, System.nanoTime());
    }

    public static synchronized void endBenchmark(String name) {
        STARTS.remove(name);
    }

    public static synchronized void release(String name) {
        STARTS.remove(name);
    }
}
