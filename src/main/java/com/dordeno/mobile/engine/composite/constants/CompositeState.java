/*
 * Thirteen constants: the idle state, eight working steps from PRE_HANDLE to SAVE_PROJECT, then
 * four outcome states.
 */
package com.dordeno.mobile.engine.composite.constants;

/** The states a composite task goes through (IDEL is the idle state). */
public enum CompositeState {
    IDEL,
    PRE_HANDLE,
    COMPRESS,
    UPLOAD,
    CREATE_PROJECT,
    COMPOSITE,
    EXPORT,
    QUERY,
    SAVE_PROJECT,
    SUCCESS,
    FAILURE,
    TIMEOUT,
    CANCEL
}
