package com.dordeno.mobile.component.common;

/** Stand-in for the face-AI SDK call wrapper: runs doCall once and keeps its result, so a reporter and the caller share one call. */
public abstract class Caller<T> {
    private boolean called;
    private T result;

    public abstract T doCall();

    /** What the call is about (e.g. a native handle), for reports. */
    public Object token() {
        return null;
    }

    public final synchronized T get() {
        if (!called) {
            result = doCall();
            called = true;
        }
        return result;
    }
}
