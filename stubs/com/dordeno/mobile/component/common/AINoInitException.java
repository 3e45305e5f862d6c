package com.dordeno.mobile.component.common;

/** Stand-in for the face-AI SDK error thrown when a client is made before its SDK was initialised. */
public class AINoInitException extends Exception {
    public AINoInitException(String message) {
        super(message);
    }
}
