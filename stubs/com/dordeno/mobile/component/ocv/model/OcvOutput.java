package com.dordeno.mobile.component.ocv.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the one-click-video SDK's template output (served by no registry): an error code and one material part per clip. */
public class OcvOutput {
    private final int errorCode;
    private final List<Output> outputs = new ArrayList<>();

    public OcvOutput(int errorCode) {
        this.errorCode = errorCode;
    }

    public int errorCode() {
        return errorCode;
    }

    public int size() {
        return outputs.size();
    }

    public Output get(int index) {
        return outputs.get(index);
    }

    public static class Output {
        public String fileName;
        public int startTime;
        public int endTime;
        public int supportedScript;
    }
}
