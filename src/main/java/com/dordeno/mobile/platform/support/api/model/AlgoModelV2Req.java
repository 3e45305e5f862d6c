/*
 * Request body that describes the device's CPU, GPU, model and OS version, plus one AlgoData entry
 * for each algorithm whose model files are wanted.
 */
package com.dordeno.mobile.platform.support.api.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** An AI-model query of the support server: the device and the algorithms it asks models for. */
@Keep
public class AlgoModelV2Req {
    public String cpuName;
    public String gpuName;
    public String phoneModel;
    public String osVersion;
    /**
     * Starts as an empty list rather than null, so callers can add entries to it directly.
     */
    public List<AlgoData> typeList = new ArrayList<>();

    @Keep
    public static class AlgoData {
        public int algoType;
        public String platform;
        /** -1 leaves it out of the request. */
        public int modelAccuracy = -1;
        /** -1 leaves it out of the request. */
        public int algoSupportVer = -1;
    }
}
