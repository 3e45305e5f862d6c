/*
 * Holds one model's metadata as public mutable fields, each also reachable through a plain getter
 * and setter; XYAIBridge.GetModelInfo returns this type from native code. No field is validated or
 * given a default here, so any of the strings may be null.
 */
package com.dordeno.algo.base.bridge;

public class ModelInfo {
    /**
     * Shape, names and version are kept as the raw strings supplied; nothing in this class parses
     * them.
     */
    public String inputShape;
    public String inputName;
    public String outputName;
    public String version;
    /**
     * These int fields hold whatever codes the creator passes; the class defines no constants or
     * ranges for them.
     */
    public int targetOutputChannelType;
    public int modelAccuracy;
    public int modelBackend;
    public int modelRuntime;
    public int modelThreads;
    public int modelInputResizable;
    public String extraInfo;

    /**
     * Takes all eleven values positionally in field order, so swapping two adjacent int arguments
     * still compiles but stores them in the wrong fields.
     */
    public ModelInfo(String inputShape, String inputName, String outputName, String version, int targetOutputChannelType, int modelAccuracy,
                     int modelBackend, int modelRuntime, int modelThreads, int modelInputResizable, String extraInfo) {
        this.inputShape = inputShape;
        this.inputName = inputName;
        this.outputName = outputName;
        this.version = version;
        this.targetOutputChannelType = targetOutputChannelType;
        this.modelAccuracy = modelAccuracy;
        this.modelBackend = modelBackend;
        this.modelRuntime = modelRuntime;
        this.modelThreads = modelThreads;
        this.modelInputResizable = modelInputResizable;
        this.extraInfo = extraInfo;
    }

    /**
     * Getters and setters read and write the same public fields, so a change made directly on a
     * field is seen through them and vice versa.
     */
    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getInputName() {
        return this.inputName;
    }

    public String getInputShape() {
        return this.inputShape;
    }

    public int getModelAccuracy() {
        return this.modelAccuracy;
    }

    public int getModelBackend() {
        return this.modelBackend;
    }

    public int getModelInputResizable() {
        return this.modelInputResizable;
    }

    public int getModelRuntime() {
        return this.modelRuntime;
    }

    public int getModelThreads() {
        return this.modelThreads;
    }

    public String getOutputName() {
        return this.outputName;
    }

    public int getTargetOutputChannelType() {
        return this.targetOutputChannelType;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Setters assign directly with no check, so null or any int value is accepted.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public void setInputShape(String inputShape) {
        this.inputShape = inputShape;
    }

    public void setModelAccuracy(int modelAccuracy) {
        this.modelAccuracy = modelAccuracy;
    }

    public void setModelBackend(int modelBackend) {
        this.modelBackend = modelBackend;
    }

    public void setModelInputResizable(int modelInputResizable) {
        this.modelInputResizable = modelInputResizable;
    }

    public void setModelRuntime(int modelRuntime) {
        this.modelRuntime = modelRuntime;
    }

    public void setModelThreads(int modelThreads) {
        this.modelThreads = modelThreads;
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    public void setTargetOutputChannelType(int targetOutputChannelType) {
        this.targetOutputChannelType = targetOutputChannelType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
