package com.dordeno.mobile.component.common;

/** Stand-in for the face-AI SDK init result: the native engine handle (0: none) and its result code. */
public class AIInitResult {
    public long handle;
    public int result;

    public AIInitResult() {
    }

    public AIInitResult(long handle, int result) {
        this.handle = handle;
        this.result = result;
    }
}
