/*
 * Unchecked, so callers need not declare it, and its message is always the same fixed text.
 */
package com.dordeno.mobile.engine.error;

/**
 * Thrown when the engine context is used before it was initialised.
 */
public class QENoInitException extends RuntimeException {

    public QENoInitException() {
        super("engine context is not initialized");
    }
}
